// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Finds a listener's @EventHandler methods and calls each for every event of its parameter's type. */
public class PluginManager
{
	private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();
	
	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		for (Method m : listener.getClass().getMethods())
		{
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0]))
				handlers.put(m, listener);
		}
	}
	
	public void callEvent(Event event)
	{
		for (Map.Entry<Method, Listener> handler : handlers.entrySet())
		{
			if (!handler.getKey().getParameterTypes()[0].isInstance(event))
				continue;
			try
			{
				handler.getKey().invoke(handler.getValue(), event);
			}
			catch (InvocationTargetException | IllegalAccessException e)
			{
				Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
				Bukkit.getServer().log("Could not pass " + event.getClass().getSimpleName() + " to the plugin: " + cause);
			}
		}
	}
}
