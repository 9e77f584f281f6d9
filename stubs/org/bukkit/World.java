// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Pig;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/** Blocks that are not air, by their x, y and z, and the entities spawned; it renders and simulates nothing. */
public class World
{
	private final String name;
	public final Map<List<Integer>, Material> blocks = new HashMap<List<Integer>, Material>();
	public final List<Entity> entities = new ArrayList<Entity>();
	
	public World(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
	
	public Entity spawnEntity(Location loc, EntityType type)
	{
		Entity e = type == EntityType.HORSE ? new Horse(loc) : type == EntityType.PIG ? new Pig(loc) : new Entity(type, loc);
		entities.add(e);
		Bukkit.getServer().log(name + ": spawned " + e + " at " + loc);
		return e;
	}
	
	public void dropItemNaturally(Location loc, ItemStack item)
	{
		Entity e = new Entity(EntityType.DROPPED_ITEM, loc);
		e.state.put("item", item.clone());
		entities.add(e);
		Bukkit.getServer().log(name + ": dropped " + item + " at " + loc);
	}
	
	public void spawnArrow(Location loc, Vector direction, float speed, float spread)
	{
		Entity e = new Entity(EntityType.ARROW, loc);
		e.state.put("velocity", direction);
		entities.add(e);
		Bukkit.getServer().log(name + ": arrow at " + loc + " towards " + direction + " speed " + speed + " spread " + spread);
	}
	
	public void createExplosion(Location loc, float power, boolean setFire)
	{
		Bukkit.getServer().log(name + ": explosion of power " + power + (setFire ? " with fire" : "") + " at " + loc);
	}
	
	public void strikeLightning(Location loc)
	{
		Bukkit.getServer().log(name + ": lightning at " + loc);
	}
}
