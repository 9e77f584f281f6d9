// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/** An entity's type, place and every property that was set on it, each change printed; nothing moves it. */
public class Entity
{
	private static int count;
	private final EntityType type;
	private final int id = ++count;
	private Location location;
	public final Map<String, Object> state = new LinkedHashMap<String, Object>();
	
	public Entity(EntityType type, Location location)
	{
		this.type = type;
		this.location = location.clone();
	}
	
	public EntityType getType()
	{
		return type;
	}
	
	public Location getLocation()
	{
		return location.clone();
	}
	
	public World getWorld()
	{
		return location.getWorld();
	}
	
	public void teleport(Location to)
	{
		location = to.clone();
		set("teleported to", location);
	}
	
	public void teleport(Entity to)
	{
		teleport(to.getLocation());
	}
	
	public void setPassenger(Entity passenger)
	{
		set("passenger", passenger);
	}
	
	public void setVelocity(Vector velocity)
	{
		set("velocity", velocity);
	}
	
	public void setFireTicks(int ticks)
	{
		set("fire ticks", ticks);
	}
	
	public void set(String property, Object value)
	{
		state.put(property, value);
		Bukkit.getServer().log(this + ": " + property + " " + value);
	}
	
	public String toString()
	{
		return type + "#" + id;
	}
}
