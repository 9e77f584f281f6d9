/*
 * Adds custom golden apples to a Bukkit server. Each apple can drop from broken leaves, can be
 * handed out by an op through a command or a menu, and triggers an effect when eaten. Each apple
 * is keyed by its exact coloured display name, and a numeric ID assigned in registration order
 * ties that name to commands and to the permission apple.<ID>. Settings live in the plugin config
 * under keys built from an apple or world name plus a suffix, and in one global canDrop flag. The
 * Toggled, Enabled and canDrop flags all mean off when true. onCommand writes these keys and saves
 * at once, and the drop handler, menu and list read them on each use, so changes apply without a
 * restart.
 */
package main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityToggleGlideEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class Main extends JavaPlugin implements Listener
{
	/**
	 * Accepts what Integer.parseInt accepts, since every caller parses the value as an int.
	 */
	public static boolean isNumeric(String str)
	{
	  try
	  {
	    // Only whether the parse succeeds matters, and its result is discarded. Signed text such
	    // as "-3" passes, while blank text, decimals and values beyond the int range fail. Callers
	    // can therefore call Integer.parseInt on the same string afterwards without it throwing.
	    Integer.parseInt(str);
	  }
	  catch(NumberFormatException nfe)
	  {
	    return false;
	  }
	  return true;
	}
	
	/**
	 * Handles clicks in the menu that appleMenu opens, found by comparing its title without regard
	 * to case. For an op who clicks a golden apple that has meta, the clicked item's display name
	 * is used to fetch the registered template from getItem, and the player receives that
	 * template. The template lacks the menu's status, droprate and ID lines. The event is
	 * cancelled only in that case, so the menu item stays in its slot.
	 */
	@EventHandler
	public void takeFromMenu(InventoryClickEvent event)
	{
		if (event.getInventory().getName().equalsIgnoreCase("AppleMenu"))
		{
			if (event.getCurrentItem() != null)
			{
				if (event.getCurrentItem().getType() != Material.AIR)
				{
					if (event.getWhoClicked().isOp())
					{
						if (event.getCurrentItem().getType() == Material.GOLDEN_APPLE)
						{
							if(event.getCurrentItem().hasItemMeta())
							{
								String name = event.getCurrentItem().getItemMeta().getDisplayName();
								Player p = (Player) event.getWhoClicked();
								// appleMenu gave the menu copy the template's own display name, so
								// this lookup finds the matching entry.
								p.getInventory().addItem(getItem.get(name));
								event.setCancelled(true);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Opens a 54-slot inventory titled AppleMenu that shows one display copy of each registered
	 * apple, in registration order. The copies are new stacks, so the lore added here never
	 * reaches the templates in getItem that commands and drops hand out.
	 */
	public void appleMenu(Player p)
	{
		// 54 slots is six rows. Every registered apple must fit, and there are currently 19.
		Inventory inv = Bukkit.createInventory(p, 54, "AppleMenu");
		// Counts from the same start and in the same order as nextID in addApple, so the ID shown
		// here matches the one used by the get, toggle, dropRate and lore commands.
		int ID = 1;
		for (String s : allApples)
		{
			ItemStack is = getItem.get(s);
			ItemStack tr = new ItemStack(is.getType(), is.getAmount());
			ArrayList<String> newLore = new ArrayList<String>();
			
			// Starts from the template's two lore lines, main and tip, and then appends the
			// menu-only lines below them.
			for (String d : is.getItemMeta().getLore())
				newLore.add(d);
			String status = null;
			
			// A missing Toggled key reads as false, so an apple shows as enabled until it is
			// toggled.
			if (!(this.getConfig().getBoolean(s + "Toggled")))
				status = ChatColor.GREEN + "Enabled";
			else status = ChatColor.RED + "Disabled";
			newLore.add("" + ChatColor.RESET+ ChatColor.ITALIC + "Status: " + status);
			int rarity = getRarity.get(s);
			
			// The same override rule as the drop handler and the apple list, so a rate changed by
			// command still shows after a restart.
			if (this.getConfig().getInt(s + "storedRarity") != 0)
				rarity = this.getConfig().getInt(s + "storedRarity");
			// The rate reads as 1 out of rarity, so a rarity of 100 shows "1 out of 100", matching
			// the 1% roll in the drop handler.
			newLore.add("" + ChatColor.RESET+ ChatColor.ITALIC + "Droprate: " + "1 out of " +  rarity);
			newLore.add("" + ChatColor.RESET+ ChatColor.ITALIC + "ID: " + ID);
			ItemMeta im = tr.getItemMeta();
			im.setLore(newLore);
			im.setDisplayName(is.getItemMeta().getDisplayName());
			tr.setItemMeta(im);
			inv.addItem(tr);
			ID++;
		}
		p.openInventory(inv);
	}
	
	/**
	 * Handles both command names, for ops only, and dispatches first on the number of arguments
	 * and then on the first word. Within one argument count the subcommand checks are mostly
	 * independent if statements, and each compares args[0] to a different word, so at most one of
	 * them matches. Every config change is followed at once by saveConfig. Returning false makes
	 * Bukkit also send the command's usage text from the plugin description.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("Apple") || cmd.getName().equalsIgnoreCase("FantasticApples"))
		{
			if (sender.isOp())
			{
				// With no arguments the command only prints the command summary.
				if (args.length == 0)
				{
					sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Below is a list of all commands:");
					sender.sendMessage(ChatColor.BOLD + "------------------ V1.5.0 -------------------");
					sender.sendMessage(ChatColor.YELLOW + "- " + ChatColor.GOLD + "/Apple" + ChatColor.YELLOW + " get " + ChatColor.GRAY + "ID" );
					sender.sendMessage(ChatColor.YELLOW + "- " + ChatColor.GOLD + "/Apple" + ChatColor.YELLOW + " drops " );
					sender.sendMessage(ChatColor.YELLOW + "- " + ChatColor.GOLD + "/Apple" + ChatColor.YELLOW + " toggle"  );
					sender.sendMessage(ChatColor.YELLOW + "- " + ChatColor.GOLD + "/Apple" + ChatColor.YELLOW + " toggle "  + ChatColor.GRAY + "ID" );
					sender.sendMessage(ChatColor.YELLOW + "- " + ChatColor.GOLD + "/Apple" + ChatColor.YELLOW + " toggle " + ChatColor.GRAY +  "RARITY" );
					sender.sendMessage(ChatColor.YELLOW + "- " + ChatColor.GOLD + "/Apple" + ChatColor.YELLOW + " dropRate " + ChatColor.GRAY +  "ID NEWRATE"  );
					sender.sendMessage(ChatColor.YELLOW + "- " + ChatColor.GOLD + "/Apple" + ChatColor.YELLOW + " dropRate " + ChatColor.GRAY +  "RARITY NEWRATE"  );
					sender.sendMessage(ChatColor.YELLOW + "- " + ChatColor.GOLD + "/Apple" + ChatColor.YELLOW + " appleList" );
					sender.sendMessage(ChatColor.YELLOW + "- " + ChatColor.GOLD + "/Apple" + ChatColor.YELLOW + " appleMenu" );
					sender.sendMessage(ChatColor.YELLOW + "- " + ChatColor.GOLD + "/Apple" + ChatColor.YELLOW + " world " +  ChatColor.GRAY + "list"  );
					sender.sendMessage(ChatColor.YELLOW + "- " + ChatColor.GOLD + "/Apple" + ChatColor.YELLOW + " world " +  ChatColor.GRAY + "toggle ID" );
					sender.sendMessage(ChatColor.YELLOW + "- " + ChatColor.GOLD + "/Apple" + ChatColor.YELLOW + " lore " +  ChatColor.GRAY + "ID 1OR2 LORE" );
					
					sender.sendMessage(" ");
					sender.sendMessage( ChatColor.ITALIC + "For a detailed description of the plugin see: " );
					sender.sendMessage(ChatColor.YELLOW + "https://www.spigotmc.org/resources/fantastic-apples.33873/");
					sender.sendMessage(ChatColor.BOLD + "-------------------------------------------");
				}
				else if (args.length == 1)
				{
					// canDrop true means drops are off, so flipping it from true to false turns
					// drops on, which is what the first message reports.
					if(args[0].equalsIgnoreCase("drops"))
					{
						// A missing canDrop key reads as false, so drops start enabled.
						boolean b = getConfig().getBoolean("canDrop");
						if (b)
						{
							getConfig().set("canDrop",false);
							saveConfig();
							sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Enabled drops, apples can now be found in leaves randomly!");
						}
						else
						{
							getConfig().set("canDrop",true);
							saveConfig();
							sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Disabled drops, apples can no longer be randomly found in leaves!");
						}
					}
					if (args[0].equalsIgnoreCase("appleMenu"))
					{
						// The sender is cast to Player, so this subcommand has to come from a
						// player rather than the console.
						appleMenu((Player) sender);
					}
					if (args[0].equalsIgnoreCase("lore"))
					{
						sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Specify the ID of the apple by checking /apple applelist");
					}
					if (args[0].equalsIgnoreCase("world"))
					{
						sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Below is a list of all world commands:");
						sender.sendMessage(ChatColor.BOLD + "------------------ V1.5.0 -------------------");
						sender.sendMessage(ChatColor.YELLOW + "- " + ChatColor.GOLD + "/Apple" + ChatColor.YELLOW + " world " +  ChatColor.GRAY + "list"  );
						sender.sendMessage(ChatColor.YELLOW + "- " + ChatColor.GOLD + "/Apple" + ChatColor.YELLOW + " world " +  ChatColor.GRAY + "toggle ID" );
						sender.sendMessage(ChatColor.BOLD + "-------------------------------------------");
					}
					if(args[0].equalsIgnoreCase("dropRate"))
					{
						sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Below is a list of all droprate commands:");
						sender.sendMessage(ChatColor.BOLD + "------------------ V1.5.0 -------------------");
						sender.sendMessage(ChatColor.YELLOW + "- " + ChatColor.GOLD + "/Apple" + ChatColor.YELLOW + " dropRate " + ChatColor.GRAY +  "ID NEWRATE"  );
						sender.sendMessage(ChatColor.YELLOW + "- " + ChatColor.GOLD + "/Apple" + ChatColor.YELLOW + " dropRate " + ChatColor.GRAY +  "COMMON/UNCOMMON/RARE/UNSPECIFIED NEWRATE"  );
						
						sender.sendMessage(ChatColor.BOLD + "-------------------------------------------");
					}
					// Prints every apple with its ID, group colour, status and effective drop
					// rate. Unlike the other one-word subcommands, it returns early.
					if (args[0].equalsIgnoreCase("appleList"))
					{
						sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Below is a list of all apples:");
						sender.sendMessage(ChatColor.BOLD + "-------------------------------------------");
						for (String s : allApples)
						{
							// addApple fills getID, getType and getRarity for every name in
							// allApples, so these unboxing lookups find an entry for each apple.
							int id = getID.get(s);
							boolean b = this.getConfig().getBoolean(s + "Toggled");
							ChatColor c = null;
							String status = null;
							if (b)
							{
								c = ChatColor.RED;
								status = "Disabled";
							}
							if (!b)
							{
								c = ChatColor.GREEN;
								status = "Enabled";
							}
							
							int rarity = getRarity.get(s);
							
							// A stored rate overrides the registered default. 0 is what getInt
							// returns for a missing key, so 0 means there is no override.
							if (this.getConfig().getInt(s + "storedRarity") != 0)
								rarity =this.getConfig().getInt(s + "storedRarity");
							
							// The group number passed to addApple picks the colour: 1 green, 2
							// aqua, 3 red, 4 gold.
							ChatColor d = null;
							int type = getType.get(s);
							if (type == 1)
								d = ChatColor.GREEN;
							if (type == 2)
								d = ChatColor.AQUA; 
							if (type ==3)
								d = ChatColor.RED; 
							if (type ==4)
								d = ChatColor.GOLD; 
							
							// stripColor removes the colour code built into the apple's name, so
							// the group colour d is the one shown.
							sender.sendMessage(ChatColor.YELLOW + "-" + ChatColor.BOLD + id + ChatColor.RESET + ChatColor.YELLOW +  ": " + ChatColor.RESET + ChatColor.ITALIC + d + ChatColor.stripColor(s) + ChatColor.RESET + ChatColor.YELLOW + " - " + c + status + ChatColor.RESET + ChatColor.ITALIC +  " -Drops: 1 out " +  rarity);
						}
						
						sender.sendMessage(ChatColor.BOLD + "-------------------------------------------");
						return true;
						
					}
					if(args[0].equalsIgnoreCase("toggle") || args[0].equalsIgnoreCase("get") )
					{
						sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Below is a list of all droprate commands:");
						sender.sendMessage(ChatColor.BOLD + "------------------ V1.5.0 -------------------");
						sender.sendMessage(ChatColor.YELLOW + "- " + ChatColor.GOLD + "/Apple" + ChatColor.YELLOW + " toggle " + ChatColor.GRAY +  "ID"  );
						sender.sendMessage(ChatColor.YELLOW + "- " + ChatColor.GOLD + "/Apple" + ChatColor.YELLOW + " toggle " + ChatColor.GRAY +  "COMMON/UNCOMMON/RARE/UNSPECIFIED"  );
						
						sender.sendMessage(ChatColor.BOLD + "-------------------------------------------");
					}
				}
				else if (args.length == 2)
				{
					if (args[0].equalsIgnoreCase("lore"))
					{
						// With only an ID, the lore command validates the ID and then asks for the
						// line number. Nothing is changed.
						if(isNumeric(args[1]))
						{
							if(getFromID.containsKey(Integer.parseInt(args[1])))
							{
								sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Please specify what line of lore you want to customize (1 or 2)");
							}
							else
							{
								sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Invalid ID!");
							}
							
						}
						else
						{
							sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "ID must be a numeric value!");
						}
					}
					if(args[0].equalsIgnoreCase("dropRate"))
					{
						// A non-numeric second word is taken as a group name. In both branches the
						// new rate is missing at this argument count, so only a prompt is sent.
						if (!isNumeric(args[1]))
						{
							if (args[1].equalsIgnoreCase("common") || args[1].equalsIgnoreCase("uncommon") || args[1].equalsIgnoreCase("rare") || args[1].equalsIgnoreCase("unspecified"))
								sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Please specify the new droprate!");
							else sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "ID must be a numeric value! OR write either 'Common','Uncommon','Rare' or 'Unspecified'");
						}
						else sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Please specify the new dropRate!");
					}
					if(args[0].equalsIgnoreCase("world"))
					{
						// World IDs are positions in Bukkit.getWorlds() starting at 1. World
						// toggle counts the same way, so an ID from this list refers to the same
						// world only while the loaded world list keeps its order.
						if(args[1].equalsIgnoreCase("list"))
						{
							sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Below is a list of all worlds:");
							sender.sendMessage(ChatColor.BOLD + "-------------------------------------------");
							int id = 1;
							for(World w : Bukkit.getWorlds())
							{
								ChatColor c = null;
								String status = null;
								// The Enabled key is inverted: true means apples do not drop in
								// that world. A missing key reads as false, so every world starts
								// enabled.
								boolean enabled = this.getConfig().getBoolean(w.getName() + "Enabled");
								if (!enabled)
								{
									c = ChatColor.GREEN;
									status = "Enabled";
								}
								else
								{
									c = ChatColor.RED;
									status = "Disabled";
								}
								sender.sendMessage(ChatColor.YELLOW + "-" + ChatColor.BOLD + id + ChatColor.RESET + ChatColor.YELLOW +  ": " + ChatColor.RESET + ChatColor.ITALIC + w.getName() + ChatColor.RESET + ChatColor.YELLOW +  " - " + c + status);
								id++;
							}
							sender.sendMessage(ChatColor.BOLD + "-------------------------------------------");
						}
						else if(args[1].equalsIgnoreCase("toggle"))
						{
							sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Specify the ID of the world by checking /apple world list");
						}
					}
					// Gives the sender the registered template for the ID. Because of the cast to
					// Player, the sender has to be a player.
					if (args[0].equalsIgnoreCase("get"))
					{
						if(isNumeric(args[1]))
						{
							// isNumeric has passed, so this parse cannot throw. Unknown IDs get
							// the Invalid ID reply.
							int ID = Integer.parseInt(args[1]);
							if (getFromID.containsKey(ID))
							{
								String name = getFromID.get(ID);
								Player p = (Player) sender;
								p.getInventory().addItem(getItem.get(name));
							}
							else sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Invalid ID!");
						}
						else
						{
							sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Specify the ID of the apple by checking /apple applelist");
						}
					
					}
					if (args[0].equalsIgnoreCase("appleList"))
					{
						sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Too many arguments!");
					}
					else if (args[0].equalsIgnoreCase("toggle"))
					{
						if(isNumeric(args[1]))
						{
							int ID = Integer.parseInt(args[1]);
							if (getFromID.containsKey(ID))
							{
								String name = getFromID.get(ID);
								// Toggled true means disabled, so flipping it to false re-enables
								// the apple, and the reply names the new state.
								boolean b = this.getConfig().getBoolean(name + "Toggled");
								if (b)
								{
									sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Enabled " + ChatColor.stripColor(name));
									this.getConfig().set(name + "Toggled", false);
									this.saveConfig();
								}
								else
								{
									sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Disabled " + ChatColor.stripColor(name));
									this.getConfig().set(name + "Toggled", true);
									this.saveConfig();
								}
								
							}
							else sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Invalid ID!");
						}
						else
						{
							// The group words map to the type numbers that onEnable passes to
							// addApple: common 1, uncommon 2, rare 3, unspecified 4.
							if (args[1].equalsIgnoreCase("common") || args[1].equalsIgnoreCase("uncommon") || args[1].equalsIgnoreCase("rare") || args[1].equalsIgnoreCase("unspecified"))
							{
								int r = 0;
								if (args[1].equalsIgnoreCase("common"))
									r = 1;
								if (args[1].equalsIgnoreCase("uncommon"))
									r = 2;
								if (args[1].equalsIgnoreCase("rare"))
									r = 3;
								if (args[1].equalsIgnoreCase("unspecified"))
									r = 4;
								// Each apple in the group is flipped separately, so apples in
								// mixed states stay mixed. on ends up holding the new state of the
								// last member flipped, and the reply reports only that. For
								// example, if the first common apple was disabled and the rest
								// enabled, the first becomes enabled, the rest become disabled,
								// and the reply says off.
								boolean on = true;
								for (String s : allApples)
								{
									int type = getType.get(s);
									if (type == r)
									{
										boolean b = this.getConfig().getBoolean(s + "Toggled");
										if(b)
										{
											on = true;
											this.getConfig().set(s + "Toggled", false);
											this.saveConfig();
										} else
										{
											on = false;
											this.getConfig().set(s + "Toggled", true);
											this.saveConfig();
										}
									}
								}
								
								if (on)
									sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Succesfully toggled apple group " + args[1] + "s " + "on");
								else sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Succesfully toggled apple group " + args[1] + "s " + "off");
								// Returning false here adds Bukkit's usage text after the reply.
								return false;
							}
							else sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Specify the ID of the apple by checking /apple applelist");
						}
						
					}
				}
				else if (args.length == 3)
				{
					if (args[0].equalsIgnoreCase("lore"))
					{
						if(isNumeric(args[1]) )
						{
							if(getFromID.containsKey(Integer.parseInt(args[1])))
							{
								// Because && binds tighter than ||, this reads as (numeric and
								// "1") or "2", which is true for exactly the text 1 or 2.
								if (isNumeric(args[2]) && args[2].equals("1") || args[2].equals("2"))
								{
									sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Please specify the lore!");
								}
								else
								{
									sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Write either '1' or '2' instead of " + args[2]);
								}
							}
							else sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Invalid ID!");
							
						}
						else sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "ID must be a numeric value!");
					}
					if(args[0].equalsIgnoreCase("dropRate"))
					{
						if (!isNumeric(args[1]))
						{
							if (args[1].equalsIgnoreCase("common") || args[1].equalsIgnoreCase("uncommon") || args[1].equalsIgnoreCase("rare") || args[1].equalsIgnoreCase("unspecified"))
							{
								if(isNumeric(args[2]))
								{
									int dropRate = Integer.parseInt(args[2]);
									// Rates from 1 to 999998 are accepted. The lower bound matters
									// because the drop handler passes the rate to Random.nextInt,
									// which needs a positive bound, and a stored 0 would read as
									// no override.
									if (dropRate > 0 && dropRate < 999999)
									{
										int r = 0;
										if (args[1].equalsIgnoreCase("common"))
											r = 1;
										if (args[1].equalsIgnoreCase("uncommon"))
											r = 2;
										if (args[1].equalsIgnoreCase("rare"))
											r = 3;
										if (args[1].equalsIgnoreCase("unspecified"))
											r = 4;
										for (String apple : allApples)
										{
											int type = getType.get(apple);
											if (type == r)
											{
												// Both the in-memory default and the stored override
												// are updated, so the new rate applies now and also
												// after a restart. On restart addApple puts the
												// original default back into getRarity, but the
												// stored key still takes precedence.
												getRarity.put(apple, dropRate);
												this.getConfig().set(apple + "storedRarity", dropRate);
												this.saveConfig();
											}
												
										}
										
										sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Succesfully changed dropRate of apple group " + args[1] +"s" + " to " + dropRate);
									}
									else sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Invalid value!");
								}
								else sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Droprate must be a numeric value!");
							}
							else sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "ID must be a numeric value! OR write 'Common','Uncommon','Rare' or 'Unspecified'");
						}
						else
						{
							if (isNumeric(args[2]))
							{
								int dropRate = Integer.parseInt(args[2]);
								// args[1] is parsed again on each use below. isNumeric already
								// passed for it in this branch, so none of these parses throws.
								if (dropRate > 0 && dropRate < 999999 && getFromID.containsKey(Integer.parseInt(args[1])) )
								{
									sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Succesfully changed dropRate of apple " + getFromID.get(Integer.parseInt(args[1])) + " to " + dropRate);
									getRarity.put(getFromID.get(Integer.parseInt(args[1])), dropRate);
									this.getConfig().set(getFromID.get(Integer.parseInt(args[1])) + "storedRarity" , dropRate);
									this.saveConfig();
								}
								else sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Invalid value!");
							}
							else sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Droprate must be a numeric value!");
						}
					}
					if (args[0].equalsIgnoreCase("world"))
					{
						if(args[1].equalsIgnoreCase("toggle"))
						{
							if(isNumeric(args[2]))
							{
								// IDs start at 1, and the loop walks the loaded worlds, counting
								// up until it reaches the requested position.
								int ID = Integer.parseInt(args[2]);
								if(ID > 0)
								{
									World world = null;
									int id = 1;
									for (World w : Bukkit.getWorlds())
									{
										if (id == ID)
										{
											world = w;
											break;
										}
										id++;
									}
									
									// The ID may be higher than the number of loaded worlds
									if (world == null)
									{
										sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Invalid ID!");
										return false;
									}
									
									// Flips the inverted flag, so true (disabled) becomes false
									// and is reported as Enabled.
									boolean b = this.getConfig().getBoolean(world.getName() + "Enabled");
									if (b)
									{
										sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Enabled " + ChatColor.stripColor(world.getName()));
										this.getConfig().set(world.getName() + "Enabled", false);
										this.saveConfig();
									}
									else
									{
										sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Disabled " + ChatColor.stripColor(world.getName()));
										this.getConfig().set(world.getName() + "Enabled", true);
										this.saveConfig();
									}
								}
								else sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Invalid ID!");
							}
							else
							{
								sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Specify the ID of the world by checking /apple world list");
							}
							
						}
					}
				}
				else if(args.length > 3)
				{
					if (args[0].equalsIgnoreCase("lore"))
					{
						if(isNumeric(args[1]) )
						{
							if(getFromID.containsKey(Integer.parseInt(args[1])))
							{
								// The line number has to be exactly 1 or 2, and here the
								// parentheses place both equals checks under the isNumeric test.
								if (isNumeric(args[2]) && (args[2].equals("1") || ( args[2].equals("2")  )))
								{
									int ID = Integer.parseInt(args[1]);
									int which = Integer.parseInt(args[2]);
									
									ArrayList<String> lore = new ArrayList<String>();
									// Every argument after the line number is a word of the lore.
									// Joining them with single spaces rebuilds the text, so /apple
									// lore 3 2 run very fast gives "run very fast".
									for (int i = 3; i < args.length; i++)
									{
										lore.add(args[i]);
									}
									
									String newLore = null;
									for (String s : lore)
									{
										if (newLore == null)
											newLore = s;
										else newLore+= " " + s;
									}
									
									// which is 1 or 2 in this branch, so what is always set. It
									// names the part in the reply and selects the config key
									// storedMainLore or storedTipLore, which addApple reads on the
									// next enable.
									String what = null;
									if (which == 1)
										what = "Main";
									if (which == 2)
										what = "Tip";
									// The apple name still carries its colour code, so RESET and
									// ITALIC bring back the reply style after it.
									sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Succesfully changed " + what + " lore of apple: '" + getFromID.get(ID) + ChatColor.RESET + ChatColor.ITALIC+ "' to '" + ChatColor.GRAY + newLore + ChatColor.RESET+ ChatColor.ITALIC + "'");
									
									this.getConfig().set(getFromID.get(ID) + "stored" + what + "Lore", newLore);
									this.saveConfig();
									
									// The template is rebuilt rather than edited. The changed line
									// comes from the command, and the other line is copied from
									// the current template's lore, index 0 for main and 1 for tip.
									// Only the getItem entry is replaced, so stacks already handed
									// out keep their old lore. Eating them still works, because
									// effects match on the unchanged display name.
									ItemStack old = getItem.get(getFromID.get(ID));
									
									ItemStack is = new ItemStack(Material.GOLDEN_APPLE, 1);
									ItemMeta im = is.getItemMeta();
									im.setDisplayName(getFromID.get(ID));
									ArrayList<String> lore1 = new ArrayList<String>();
									
									if (which == 1)
									{
										lore1.add(ChatColor.GRAY + newLore);
										lore1.add(ChatColor.GRAY + old.getItemMeta().getLore().get(1));
									}
									if (which == 2)
									{
										lore1.add(ChatColor.GRAY + old.getItemMeta().getLore().get(0));
										lore1.add(ChatColor.GRAY + newLore);
									}
									
									im.setLore(lore1);
									is.setItemMeta(im);
									getItem.put(getFromID.get(ID), is);
								}
								else
								{
									sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Write either '1' or '2' instead of " + args[2]);
								}
							}
							else sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "Invalid ID!");
							
						}
						else sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "ID must be a numeric value!");
					}
					
				}
			}
			else sender.sendMessage(ChatColor.RED + "You do not have the permissions to perform that command!");
		}
		return true;
	}
	
	/**
	 * The next ID that addApple hands out. IDs follow registration order from 1, so reordering the
	 * calls in onEnable changes which apple each ID and each apple.<ID> permission refers to.
	 * Stored settings are keyed by name and are not affected.
	 */
	public int nextID = 1;
	
	/**
	 * Registers one apple in every lookup collection under its display name and builds its
	 * template item. name has to be unique and include its colour code, since it is both the key
	 * everywhere and the item's display name. chance is the default 1-in-chance drop rate, and
	 * type is the group number, 1 to 4. Stored lore from the config replaces either default line,
	 * and both lines get a gray prefix.
	 */
	public void addApple(String name, int chance, String lore1, String tip, int type)
	{
		allApples.add(name);
		getRarity.put(name,chance);
		getID.put(name, nextID);
		getType.put(name, type);
		
		ItemStack is = new ItemStack(Material.GOLDEN_APPLE, 1);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(name);
		
		ArrayList<String> lore = new ArrayList<String>();
		// getString returns null for a missing key, which selects the default line.
		if (this.getConfig().getString(name + "storedMainLore") !=null)
			lore.add(ChatColor.GRAY + this.getConfig().getString(name + "storedMainLore"));
		else lore.add(ChatColor.GRAY + lore1);
		if (this.getConfig().getString(name + "storedTipLore") !=null)
			lore.add(ChatColor.GRAY + this.getConfig().getString(name + "storedTipLore"));
		else lore.add(ChatColor.GRAY +tip);
		im.setLore(lore);
		is.setItemMeta(im);
		getItem.put(name, is);
		getFromID.put(nextID, name);
		// Incremented only after both ID maps are filled, so the name and ID entries stay paired.
		nextID++;
	}
	
	/**
	 * Apple names in registration order. The menu, the list, the group commands and the drop
	 * handler all iterate this list, so its order is also the order of IDs and menu slots.
	 */
	ArrayList<String> allApples = new ArrayList<String>();
	/**
	 * The reverse of getID, mapping command IDs to names.
	 */
	HashMap<Integer, String> getFromID = new HashMap<Integer, String>();
	/**
	 * Group number for each name, from 1 to 4.
	 */
	HashMap<String, Integer> getType = new HashMap<String, Integer>();
	/**
	 * Template stack for each name, handed out by get, the menu and leaf drops. The lore command
	 * replaces entries.
	 */
	HashMap<String, ItemStack> getItem = new HashMap<String, ItemStack>();
	/**
	 * The default or command-set drop rate for each name, before the stored override is applied.
	 */
	HashMap<String , Integer> getRarity = new HashMap<String, Integer>();
	/**
	 * Name to command ID. eat also uses it to recognise apples, and the drop handler uses it to
	 * build permission nodes.
	 */
	HashMap<String, Integer> getID = new HashMap<String, Integer>();
	/**
	 * Registers this class as its own listener and then registers the apples. The names passed
	 * here, colour code included, have to match the comparisons in eat, which picks effects by
	 * display name.
	 */
	public void onEnable()
	{
		Bukkit.getPluginManager().registerEvents(this, this);
		
		//type 1 = common
		//type 2 = uncommon
		//type 3 = rare
		//type 4 = unspecified
		addApple(ChatColor.AQUA + "Mythical Rising Apple", 100, "This mythical apple will make you defy gravity", "If you want it or not...", 1);
		addApple(ChatColor.AQUA + "Mythical Leap Apple", 140, "This mythical apple will launch you up...", "The fall is worrying...", 1);
		addApple(ChatColor.AQUA + "Mythical Boost Apple", 280, "This mythical apple will make you go quite fast", "fast", 1);
		addApple(ChatColor.RED + "Mythical Enemy Apple", 100, "Summons a skeleton", "Who would need that?",1);
		addApple(ChatColor.AQUA + "Mythical Flight Apple", 280, "This mythical apple will allow you to glide...", "Eat in mid-air", 1);
		addApple(ChatColor.AQUA + "Mythical Apple Of Teleport Nearby", 300, "This mythical apple will teleport you to anyone nearby", "Would he be friendly?",1);
		
		addApple(ChatColor.AQUA + "Mythical Apple Of Swap Nearby", 500, "This mythical apple will swap you with anyone nearby", "Would they like that?",2);
		addApple(ChatColor.RED + "Mythical Apocalypse Apple", 400, "Pretty explosive...", "Don't try this at home...", 2);
		addApple(ChatColor.RED + "Mythical Apple of Nightmares", 800, "This mythical apple will bring nightmares to everyones bed...", "You won't see the result immediately!",2);
		addApple(ChatColor.RED + "Mythical Apple Of Arrow Rain", 450, "This mythical apple calls upon her friends", "run...", 2);
		
		addApple(ChatColor.AQUA + "Mythical Apple of Extreme Leap", 1240, "This mythical apple will launch you up high...", "The fall is very worrying...", 3);
		addApple(ChatColor.RED + "Mythical Apple of Extreme Enemy", 1500, "Summons lots of skeletons", "Who would need that?!",3);
		addApple(ChatColor.RED + "Mythical Apple Of Thunderstorm", 900, "This mythical apple calls upon her fears", "stand still...", 3);
		addApple(ChatColor.RED + "Mythical Apple Of Transformation", 1200, "This mythical apple reaches through into the nether", "don't perform in water...", 3);
		addApple(ChatColor.YELLOW + "Mythical Apple of the Noble Stead", 1800, "This mythical apple calls your best friend", "A nice horse",3);
		addApple(ChatColor.YELLOW + "Mythical Apple of the Not so Noble Stead", 1800, "This mythical apple calls your 'best' friend", "A nice pig",3);
		
		addApple(ChatColor.YELLOW + "Mythical Apple Of Luck", 200, "This mythical apple will reward or punish you depending on how it feels like", "Don't try this at home...", 4);
		addApple(ChatColor.YELLOW + "Niffler's Mythical Apple", 300, "This mythical apple belonged to a niffler", "you know what that means!", 4);
		addApple(ChatColor.YELLOW + "Not So Helpful Mythical Apple", 250, "This mythical apple will help you out", "Or so it says...", 4);
	}
	
	/**
	 * Cancels any attempt to end gliding for a player who is still off the ground, so a glide
	 * started by the flight apple in eat lasts until the player lands. It applies to every
	 * player's glide, including glides not started by an apple.
	 */
	@EventHandler
	public void cancel(EntityToggleGlideEvent event)
	{
		if (event.getEntity() instanceof Player)
		{
			Player p = (Player) event.getEntity();
			if (!p.isOnGround() && !event.isGliding())
				event.setCancelled(true);
		}
	}
	
	/**
	 * Runs the eaten apple's effect. An item counts as an apple only when its display name is
	 * registered in getID, and the player also needs the permission apple.<ID>; otherwise eating
	 * is cancelled. The effect is chosen by a chain of case-insensitive name comparisons that
	 * include the colour code, so a name changed in onEnable has to be changed here as well.
	 */
	@EventHandler
	public void eat(PlayerItemConsumeEvent event)
	{
		Player p = event.getPlayer();
		ItemStack is = event.getItem();
		
		// Items without meta, including ordinary golden apples, are skipped.
		if (is.hasItemMeta())
		{
			String s = is.getItemMeta().getDisplayName();
			
			// Items with meta that are not one of the apples are ignored
			if (!getID.containsKey(s))
				return;
			// The containsKey check above guarantees an entry, so this unboxing never sees null.
			int ID = getID.get(s);
			if (p.hasPermission("apple." + ID))
			{
				if (is.hasItemMeta() && is.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "Mythical Flight Apple"))
				{
					// Gliding is started only in mid-air, and the glide handler keeps it on until
					// landing. On the ground the apple has no effect.
					if (!p.isOnGround())
						p.setGliding(true);
				}
				else if (is.hasItemMeta() && is.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "Mythical Leap Apple"))
				{
					if (p.isOnGround())
					{
						// The upward push is applied only from the ground. The extreme version
						// below uses 40 instead of 20.
						p.setVelocity(new Vector(0,20,0));
					}
				}
				else if (is.hasItemMeta() && is.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "Mythical Apple of Extreme Leap"))
				{
					if (p.isOnGround())
					{
						p.setVelocity(new Vector(0,40,0));
					}
				}
				else if (is.hasItemMeta() && is.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "Mythical Rising Apple"))
				{
					// 200 ticks is 10 seconds at 20 ticks per second, and amplifier 1 is level II.
					// The last argument marks the effect as ambient.
					p.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 200, 1, true));
				}
				else if (is.hasItemMeta() && is.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "Mythical Boost Apple"))
				{
					// Speed for 10 seconds at amplifier 12, which is level XIII.
					p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 12, true));
				}
				else if (is.hasItemMeta() && is.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.RED + "Mythical Apocalypse Apple"))
				{
					// Resistance for 10 ticks, half a second, at level VI is added before the
					// power-2 explosion with fire at the player's spot, so it is already active
					// when the blast hits.
					p.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 10, 5, true));
					p.getWorld().createExplosion(p.getLocation(), 2F, true);
				}
				else if (is.hasItemMeta() && is.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.RED + "Mythical Apple of Transformation"))
				{
					// Radius 7 with exclusive upper bounds scans offsets -7 to +6 on each axis, a
					// 14 by 14 by 14 cube of 2744 blocks around the player's block.
					int radius = 7;
					p.playSound(p.getLocation(), Sound.ITEM_FLINTANDSTEEL_USE, 2F, 2F);
					for(int x = p.getLocation().getBlockX() - radius; x < p.getLocation().getBlockX() + radius; x++)
					{
						for(int z = p.getLocation().getBlockZ() - radius; z < p.getLocation().getBlockZ() + radius; z++)
						{
							for(int y = p.getLocation().getBlockY() - radius; y < p.getLocation().getBlockY() + radius; y++)
							{
								Location loc = new Location(p.getWorld(), x,y,z);
								if (loc.getBlock().getType() == Material.WATER)
									loc.getBlock().setType(Material.LAVA);
								else if (loc.getBlock().getType() == Material.DIRT)
									loc.getBlock().setType(Material.NETHERRACK);
								else if (loc.getBlock().getType() == Material.GRASS)
								{
									
									loc.getBlock().setType(Material.SOUL_SAND);
									// Grass becomes soul sand, and with a 1 in 10 chance
									// (nextInt(10) equal to 1) fire is placed on the block above
									// it.
									Random r  = new Random();
									int rn = r.nextInt(10);
									if (rn == 1)
									{
										// add moves loc itself rather than a copy, and subtract
										// moves it back.
										loc.add(0, 1, 0).getBlock().setType(Material.FIRE);
										loc.subtract(0, 1, 0);
									}
								}
								else if (loc.getBlock().getType() == Material.SAND)
									loc.getBlock().setType(Material.GRAVEL);
								else if (loc.getBlock().getType() == Material.LEAVES)
									loc.getBlock().setType(Material.AIR);
								else if (loc.getBlock().getType() == Material.LEAVES_2)
									loc.getBlock().setType(Material.AIR);
							}
						}
					}
	
				}
				else if (is.hasItemMeta() && is.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.RED + "Mythical Apple of Nightmares"))
				{

					// Every online player with a bed spawn gets a zombie there, in whatever world
					// the bed is in, whatever world the eater is in.
					for (Player p2 : Bukkit.getOnlinePlayers())
					{
							// Players without a bed have no bed spawn location
							Location bed = p2.getBedSpawnLocation();
							if (bed != null)
								bed.getWorld().spawnEntity(bed, EntityType.ZOMBIE);
		
					}
				}
				else if (is.hasItemMeta() && is.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.RED + "Mythical Enemy Apple"))
				{
					// One skeleton appears 5 blocks above the eater. add changes the Location
					// object returned here, not the player.
					p.getWorld().spawnEntity(p.getLocation().add(0,5,0), EntityType.SKELETON);
				}
				else if (is.hasItemMeta() && is.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.RED + "Mythical Apple of Extreme Enemy"))
				{
					// Each of the 64 by 64 = 4096 columns around the player has a 1 in 40 chance,
					// so about 102 skeletons appear on average, all at the player's height.
					for(int x = p.getLocation().getBlockX() - 32; x < p.getLocation().getBlockX() + 32; x++)
					{
						for(int z = p.getLocation().getBlockZ() - 32; z < p.getLocation().getBlockZ() + 32; z++)
						{
							Random r = new Random();
							int rn  = r.nextInt(40);
							if (rn == 1)
								p.getWorld().spawnEntity(new Location(p.getWorld(), x, p.getLocation().getY(),z), EntityType.SKELETON);
						}
					}
				}
				else if (is.hasItemMeta() && is.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "Mythical Apple Of Teleport Nearby"))
				{
					// For each other player in the same world within 150 blocks, the eater is
					// teleported to them in turn and ends at the last match in iteration order.
					// Distance is measured from wherever the eater is at that moment. The world
					// check comes first because Location.distance throws when the worlds differ.
					for (Player p2 : Bukkit.getOnlinePlayers())
					{
						if (p2 != p && p2.getWorld() == p.getWorld())
						{
							double distance = p2.getLocation().distance(p.getLocation());
							if (distance < 150)
							{
								p.teleport(p2);
							}
						}
					}
				}
				else if (is.hasItemMeta() && is.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.RED + "Mythical Apple Of Thunderstorm"))
				{
					// Same 64 by 64 area as the enemy apple, but with a 1 in 20 chance per column,
					// so about 205 lightning strikes on average at the player's height.
					for(int x = p.getLocation().getBlockX() - 32; x < p.getLocation().getBlockX() + 32; x++)
					{
						for(int z = p.getLocation().getBlockZ() - 32; z < p.getLocation().getBlockZ() + 32; z++)
						{
							Location loc = new Location(p.getWorld(), x, p.getLocation().getY(),z);
							Random r = new Random();
							int rn  = r.nextInt(20);
							if (rn == 1)
								loc.getWorld().strikeLightning(loc);
						}
					}
				}
				else if (is.hasItemMeta() && is.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.YELLOW + "Not So Helpful Mythical Apple"))
				{
					// rn runs from 0 to 9999. The value 1 grants flight (1 in 10000), 2 to 99 kick
					// the player (98 values), and 101 to 999 and 1001 to 2999 send the two middle
					// messages. Everything else, including 0, 100, 1000 and 3000 to 9999, gets the
					// last message.
					Random r = new Random();
					int rn = r.nextInt(10000);
					if (rn == 1)
					{
						p.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Apple" + ChatColor.YELLOW + "]" + ChatColor.RESET + ": " + ChatColor.ITALIC + "You are pretty cool, you are worthy of flight...");
						p.setAllowFlight(true);
					}
					else if (rn > 1 && rn < 100)
					{
						p.kickPlayer("I don't like you ~Apple");
					}
					else if (rn > 100 && rn < 1000)
					{
						p.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Apple" + ChatColor.YELLOW + "]" + ChatColor.RESET + ": " + ChatColor.ITALIC + "I am not helpful whatsoever!");
					}
					else if (rn > 1000 && rn < 3000)
					{
						p.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Apple" + ChatColor.YELLOW + "]" + ChatColor.RESET + ": " + ChatColor.ITALIC + "He who aids people in africa, and redoes the exams is handyman john... what?");
					}
					else p.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Apple" + ChatColor.YELLOW + "]" + ChatColor.RESET + ": " + ChatColor.ITALIC + "I ain't helpful, ain't I?.");
					
				}
				else if (is.hasItemMeta() && is.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.YELLOW + "Niffler's Mythical Apple"))
				{
					
					// About a fifth of the 4096 columns, some 819 on average, drop one gold nugget
					// at the player's height.
					for(int x = p.getLocation().getBlockX() - 32; x < p.getLocation().getBlockX() + 32; x++)
					{
						for(int z = p.getLocation().getBlockZ() - 32; z < p.getLocation().getBlockZ() + 32; z++)
						{
							Location loc = new Location(p.getWorld(), x, p.getLocation().getY(),z);
							Random r = new Random();
							int rn  = r.nextInt(5);
							if (rn == 1)
								loc.getWorld().dropItemNaturally(loc, new ItemStack(Material.GOLD_NUGGET ,1 ));
						}
					}
				}
				else if (is.hasItemMeta() && is.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.YELLOW + "Mythical Apple of the Not so Noble Stead"))
				{
					// The cast holds because spawnEntity was asked for a pig. The saddled adult
					// pig then takes the eater as its rider.
					Pig h = (Pig) p.getWorld().spawnEntity(p.getLocation(), EntityType.PIG);
					h.setAdult();
					h.setSaddle(true);
					h.setPassenger(p);
					
				}
				else if (is.hasItemMeta() && is.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.YELLOW + "Mythical Apple of the Noble Stead"))
				{
					// A tamed, owned, saddled white horse with high jump strength carries the
					// eater. setRemoveWhenFarAway lets the server remove it once no player is
					// near.
					Horse h = (Horse) p.getWorld().spawnEntity(p.getLocation(), EntityType.HORSE);
					h.setAdult();
					h.setColor(Horse.Color.WHITE);
					h.setOwner(p);
					h.setTamed(true);
					h.setJumpStrength(5.0);
					h.setPassenger(p);
					h.setStyle(Horse.Style.WHITE);
					h.setRemoveWhenFarAway(true);
					h.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
					
				}
				else if (is.hasItemMeta() && is.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.RED + "Mythical Apple Of Arrow Rain"))
				{
					// Spawns one arrow per column over a 32 by 32 area, 1024 arrows, 16 blocks
					// above the player. Each is launched upward at speed 4 with spread 1 and then
					// falls back down.
					for (int x = p.getLocation().getBlockX() - 16; x < p.getLocation().getBlockX()+16; x++)
					{
						for (int z = p.getLocation().getBlockZ() - 16; z < p.getLocation().getBlockZ()+16; z++)
						{
							Location loc = new Location(p.getWorld(), x,p.getLocation().getY()+16, z);
							loc.getWorld().spawnArrow(loc, new Vector(0,2,0), 4, 1);
						}
					}
				}
				else if (is.hasItemMeta() && is.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "Mythical Apple Of Swap Nearby"))
				{
					// For each other player in the same world within 150 blocks, that player's
					// location is saved before they are moved to the eater, and then the eater
					// goes to the saved spot. With several such players the swaps chain, each one
					// measured from the eater's current place.
					for (Player p2 : Bukkit.getOnlinePlayers())
					{
						if (p2 != p && p2.getWorld() == p.getWorld())
						{
							double distance = p2.getLocation().distance(p.getLocation());
							if (distance < 150)
							{
								Location loc = p2.getLocation();
								p2.teleport(p);
								p.teleport(loc);
							}
						}
					}
				}
				else if (is.hasItemMeta() && is.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.YELLOW + "Mythical Apple Of Luck"))
				{
					Random r = new Random();
					// rn is 0..10, so each of the eleven outcomes below has a 1 in 11 chance.
					int rn= r.nextInt(11);
	
					if (rn == 0)
					{
						p.getLocation().getWorld().spawnEntity(p.getLocation(), EntityType.CREEPER);
					}
					if (rn == 1)
					{
						p.getWorld().createExplosion(p.getLocation(), 2f, true);
					}
					if (rn == 2)
					{
						// 5000 ticks is 250 seconds of blindness and invisibility at level II.
						p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 5000, 1));
						p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 5000, 1));
					}
					if (rn ==3)
					{
						// nextInt(3)+1 gives 1 to 3 items. The dirt case uses nextInt(64)+1 for 1
						// to 64.
						p.getInventory().addItem(new ItemStack(Material.DIAMOND, r.nextInt(3)+1));
					}
					if (rn ==4)
					{
						p.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, r.nextInt(3)+1));
					}
					if (rn ==5)
					{
						p.getInventory().addItem(new ItemStack(Material.DIRT, r.nextInt(64)+1));
					}
					if (rn == 6)
					{
						// Fire ticks of 200, 300 and 400 are 10, 15 and 20 seconds of burning.
						p.setFireTicks(200);
					}
					if (rn == 7)
					{
						p.setFireTicks(300);
					}
					if (rn == 8)
					{
						p.setFireTicks(400);
					}
					if (rn == 9)
					{
						p.getWorld().strikeLightning(p.getLocation());
					}
					if (rn == 10)
					{
						p.setVelocity(new Vector(0,25,0));
					}
				}
			}
			else
			{
				p.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "Fantastic Apples" + ChatColor.YELLOW + "]" + ChatColor.WHITE + ": " + ChatColor.ITALIC + "This apple is beyond your reach <-- Insufficient Permissions");
				// Cancelling the consume event keeps the apple in hand and also skips its normal
				// golden apple effects.
				event.setCancelled(true);
			}
		}
	}
	
	/**
	 * When a leaf block is broken in a world whose Enabled flag is not set, every apple is rolled
	 * once. An apple that wins drops at the block only if the breaker has its permission, it is
	 * not toggled off, and canDrop is not set. The roll is made for every apple even when these
	 * later checks then fail.
	 */
	@EventHandler
	public void dropFromLeaves(BlockBreakEvent event)
	{
		// The world used here is the breaking player's world.
		boolean b = this.getConfig().getBoolean(event.getPlayer().getWorld().getName() + "Enabled");
		if (!b)
		{
			if (event.getBlock().getType() == Material.LEAVES || event.getBlock().getType() == Material.LEAVES_2)
			{
				Random r  = new Random();
				for (String s : allApples)
				{
					// This is the same default-then-override lookup as in the menu and the list.
					// Defaults from addApple are positive, and the dropRate command stores only
					// rates from 1 upward.
					int rarity = getRarity.get(s);
					if (this.getConfig().getInt(s + "storedRarity") !=0)
						rarity = this.getConfig().getInt(s + "storedRarity");
					// nextInt(rarity) returns 0..rarity-1 and only 0 counts, so each apple drops
					// with a chance of 1 in rarity. For example, a rarity of 100 gives 1%. Every
					// apple is rolled separately, so one leaf block can drop several apples.
					int rn = r.nextInt(rarity);
					if (rn == 0)
					{
						// The apple's ID forms its permission node, apple.<ID>, which is the same
						// node eat checks.
						int ID = getID.get(s);
						
						if (event.getPlayer().hasPermission("apple." + ID))
						{
							boolean toggled = this.getConfig().getBoolean(s + "Toggled");
							if (!toggled)
							{
								ItemStack is = getItem.get(s);
								// "canDrop" set to true means drops are turned off
								boolean bx = this.getConfig().getBoolean("canDrop");
								if (!bx)
									event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), is);
							}
						}
						
					}
				}
			}
		}
		
	}
	
}
