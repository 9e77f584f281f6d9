// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit.inventory;

import org.bukkit.entity.Horse;

public class HorseInventory
{
	private final Horse horse;
	
	public HorseInventory(Horse horse)
	{
		this.horse = horse;
	}
	
	public void setSaddle(ItemStack saddle)
	{
		horse.set("saddle", saddle.clone());
	}
}
