// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit
{
	static Server server;
	
	public static Server getServer()
	{
		return server;
	}
	
	public static Inventory createInventory(Player owner, int size, String title)
	{
		return new Inventory(title, size, null);
	}
	
	public static List<World> getWorlds()
	{
		return server.worlds;
	}
	
	public static Collection<Player> getOnlinePlayers()
	{
		return new ArrayList<Player>(server.players.values());
	}
	
	public static PluginManager getPluginManager()
	{
		return server.pluginManager;
	}
}
