// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ItemMeta implements Cloneable
{
	private String displayName;
	private List<String> lore;
	
	public String getDisplayName()
	{
		return displayName;
	}
	
	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}
	
	public List<String> getLore()
	{
		return lore == null ? null : new ArrayList<String>(lore);
	}
	
	public void setLore(List<String> lore)
	{
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}
	
	public ItemMeta clone()
	{
		ItemMeta copy = new ItemMeta();
		copy.displayName = displayName;
		copy.setLore(lore);
		return copy;
	}
	
	/**
	 * Only name and lore are compared, while Bukkit meta also compares enchantments and other
	 * data.
	 */
	public boolean equals(Object other)
	{
		return other instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) other).displayName) && Objects.equals(lore, ((ItemMeta) other).lore);
	}
	
	public int hashCode()
	{
		return Objects.hash(displayName, lore);
	}
}
