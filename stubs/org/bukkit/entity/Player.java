// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;

/** A player of the console server: operator flag, inventory, ground, bed spawn and the inventory he has open. */
public class Player extends Entity implements CommandSender
{
	private final String name;
	private final Inventory inventory = new Inventory("Inventory", 36, this);
	public boolean op;
	public boolean onGround = true;
	public Location bedSpawn;
	public Inventory openInventory = inventory;
	
	public Player(String name, Location location)
	{
		super(EntityType.PLAYER, location);
		this.name = name;
	}
	
	public boolean isOp()
	{
		return op;
	}
	
	/**
	 * Any permission is granted exactly when op is set in this stub, whereas Bukkit resolves each
	 * permission from its defaults and attachments.
	 */
	public boolean hasPermission(String permission)
	{
		return op;
	}
	
	/**
	 * The message is only logged to the server console here, not delivered to a client.
	 */
	public void sendMessage(String message)
	{
		Bukkit.getServer().log(name + ": " + ChatColor.stripColor(message));
	}
	
	public Inventory getInventory()
	{
		return inventory;
	}
	
	public void openInventory(Inventory opened)
	{
		openInventory = opened;
		opened.print(name + " opened " + opened.getName() + ":");
	}
	
	public boolean isOnGround()
	{
		return onGround;
	}
	
	public boolean isGliding()
	{
		return Boolean.TRUE.equals(state.get("gliding"));
	}
	
	public void setGliding(boolean gliding)
	{
		set("gliding", gliding);
	}
	
	public void addPotionEffect(PotionEffect effect)
	{
		set("potion effect " + effect.getType(), effect);
	}
	
	public Location getBedSpawnLocation()
	{
		return bedSpawn == null ? null : bedSpawn.clone();
	}
	
	public void playSound(Location loc, Sound sound, float volume, float pitch)
	{
		Bukkit.getServer().log(name + ": sound " + sound + " at " + loc + " volume " + volume + " pitch " + pitch);
	}
	
	public void kickPlayer(String reason)
	{
		Bukkit.getServer().log(name + " was kicked: " + reason);
		Bukkit.getServer().players.remove(name);
	}
	
	public void setAllowFlight(boolean flight)
	{
		set("allow flight", flight);
	}
	
	public String toString()
	{
		return name;
	}
}
