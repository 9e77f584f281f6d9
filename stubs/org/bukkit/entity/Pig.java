// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Pig extends Ageable
{
	public Pig(Location location)
	{
		super(EntityType.PIG, location);
	}
	
	public void setSaddle(boolean saddled)
	{
		set("saddle", saddled);
	}
}
