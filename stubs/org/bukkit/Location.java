// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit;

import org.bukkit.block.Block;

public class Location implements Cloneable
{
	private final World world;
	private double x, y, z;
	
	public Location(World world, double x, double y, double z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public World getWorld()
	{
		return world;
	}
	
	public double getY()
	{
		return y;
	}
	
	public int getBlockX()
	{
		return (int) Math.floor(x);
	}
	
	public int getBlockY()
	{
		return (int) Math.floor(y);
	}
	
	public int getBlockZ()
	{
		return (int) Math.floor(z);
	}
	
	public Block getBlock()
	{
		return new Block(world, getBlockX(), getBlockY(), getBlockZ());
	}
	
	public Location add(double x, double y, double z)
	{
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}
	
	public Location subtract(double x, double y, double z)
	{
		return add(-x, -y, -z);
	}
	
	/**
	 * Unlike Bukkit's Location, which throws when the two locations lie in different worlds, this
	 * stub measures across worlds without checking.
	 */
	public double distance(Location other)
	{
		return Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
	}
	
	public Location clone()
	{
		return new Location(world, x, y, z);
	}
	
	public String toString()
	{
		return world.getName() + " " + x + " " + y + " " + z;
	}
}
