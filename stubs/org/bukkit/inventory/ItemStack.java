// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit.inventory;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable
{
	private final Material type;
	private int amount;
	private ItemMeta meta;
	
	public ItemStack(Material type, int amount)
	{
		this.type = type;
		this.amount = amount;
	}
	
	public Material getType()
	{
		return type;
	}
	
	public int getAmount()
	{
		return amount;
	}
	
	public void setAmount(int amount)
	{
		this.amount = amount;
	}
	
	public boolean hasItemMeta()
	{
		return meta != null;
	}
	
	/**
	 * This is never null here, while Bukkit gives null for air.
	 */
	public ItemMeta getItemMeta()
	{
		return meta == null ? new ItemMeta() : meta.clone();
	}
	
	public void setItemMeta(ItemMeta meta)
	{
		this.meta = meta == null ? null : meta.clone();
	}
	
	/**
	 * Durability is ignored here, though Bukkit also compares it.
	 */
	public boolean isSimilar(ItemStack other)
	{
		return other != null && other.type == type && getItemMeta().equals(other.getItemMeta());
	}
	
	public ItemStack clone()
	{
		ItemStack copy = new ItemStack(type, amount);
		copy.setItemMeta(meta);
		return copy;
	}
	
	public String toString()
	{
		String name = meta == null || meta.getDisplayName() == null ? type.toString() : ChatColor.stripColor(meta.getDisplayName());
		return amount + " x " + name + (meta == null || meta.getLore() == null ? "" : " " + ChatColor.stripColor(meta.getLore().toString()));
	}
}
