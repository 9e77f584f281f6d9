// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Ageable extends Entity
{
	public Ageable(EntityType type, Location location)
	{
		super(type, location);
	}
	
	public void setAdult()
	{
		set("adult", true);
	}
}
