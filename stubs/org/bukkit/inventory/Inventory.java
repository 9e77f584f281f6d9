// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/** Slots holding copies of the stacks given to them; a player's own inventory prints each item given. */
public class Inventory
{
	private final String name;
	private final ItemStack[] slots;
	private final Player owner;
	
	public Inventory(String name, int size, Player owner)
	{
		this.name = name;
		this.slots = new ItemStack[size];
		this.owner = owner;
	}
	
	public String getName()
	{
		return name;
	}
	
	public ItemStack getItem(int slot)
	{
		return slots[slot];
	}
	
	public void setItem(int slot, ItemStack item)
	{
		slots[slot] = item;
	}
	
	public void addItem(ItemStack... items)
	{
		for (ItemStack item : items)
		{
			int slot = Arrays.asList(slots).indexOf(null);
			for (int s = 0; s < slots.length; s++)
			{
				if (item.isSimilar(slots[s]) && slots[s].getAmount() + item.getAmount() <= 64)
				{
					slot = s;
					break;
				}
			}
			if (owner != null)
				Bukkit.getServer().log(owner + ": given " + item + (slot < 0 ? ", but the inventory is full" : ""));
			if (slot < 0)
				continue;
			if (slots[slot] == null)
				slots[slot] = item.clone();
			else slots[slot].setAmount(slots[slot].getAmount() + item.getAmount());
		}
	}
	
	public void print(String title)
	{
		Bukkit.getServer().log(title);
		for (int slot = 0; slot < slots.length; slot++)
		{
			if (slots[slot] != null)
				Bukkit.getServer().log("  " + slot + ": " + slots[slot]);
		}
	}
}
