// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit.block;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block
{
	private final World world;
	private final int x, y, z;
	
	public Block(World world, int x, int y, int z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public Material getType()
	{
		Material type = world.blocks.get(key());
		return type == null ? Material.AIR : type;
	}
	
	public void setType(Material type)
	{
		if (type == Material.AIR)
			world.blocks.remove(key());
		else world.blocks.put(key(), type);
		Bukkit.getServer().log(world.getName() + ": block " + x + " " + y + " " + z + " set to " + type);
	}
	
	public World getWorld()
	{
		return world;
	}
	
	public Location getLocation()
	{
		return new Location(world, x, y, z);
	}
	
	private List<Integer> key()
	{
		return Arrays.asList(x, y, z);
	}
}
