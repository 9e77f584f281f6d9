// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.HorseInventory;

public class Horse extends Ageable
{
	public enum Color
	{
		WHITE
	}
	
	public enum Style
	{
		WHITE
	}
	
	private final HorseInventory inventory = new HorseInventory(this);
	
	public Horse(Location location)
	{
		super(EntityType.HORSE, location);
	}
	
	public void setColor(Color color)
	{
		set("color", color);
	}
	
	public void setStyle(Style style)
	{
		set("style", style);
	}
	
	public void setOwner(Player owner)
	{
		set("owner", owner);
	}
	
	public void setTamed(boolean tamed)
	{
		set("tamed", tamed);
	}
	
	public void setJumpStrength(double strength)
	{
		set("jump strength", strength);
	}
	
	public void setRemoveWhenFarAway(boolean remove)
	{
		set("remove when far away", remove);
	}
	
	public HorseInventory getInventory()
	{
		return inventory;
	}
}
