// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event
{
	private final Player whoClicked;
	private final Inventory inventory;
	private final ItemStack currentItem;
	
	public InventoryClickEvent(Player whoClicked, Inventory inventory, ItemStack currentItem)
	{
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.currentItem = currentItem;
	}
	
	public Player getWhoClicked()
	{
		return whoClicked;
	}
	
	public Inventory getInventory()
	{
		return inventory;
	}
	
	public ItemStack getCurrentItem()
	{
		return currentItem;
	}
}
