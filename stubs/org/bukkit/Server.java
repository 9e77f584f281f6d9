// Stand-in of a Bukkit server, written to run and test this plugin here (see README.md); not a real server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityToggleGlideEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A console server: loads the plugin that plugin.yml names, then runs one action a line (see README.md)
 * and prints every message and every change made to a world, a player or an entity.
 */
public class Server
{
	final List<World> worlds = Arrays.asList(new World("world"), new World("world_nether"), new World("world_the_end"));
	public final Map<String, Player> players = new LinkedHashMap<String, Player>();
	final PluginManager pluginManager = new PluginManager();
	private final PrintStream out;
	private final CommandSender console = new CommandSender()
	{
		public boolean isOp()
		{
			return true;
		}
		
		public void sendMessage(String message)
		{
			log("Console: " + ChatColor.stripColor(message));
		}
	};
	private Map<String, Object> commands;
	private JavaPlugin plugin;
	
	public Server(PrintStream out)
	{
		this.out = out;
		Bukkit.server = this;
	}
	
	public static void main(String[] args) throws Exception
	{
		Server server = new Server(System.out);
		server.start(new File(args.length > 0 ? args[0] : "target/plugins"));
		server.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}
	
	/** Reads plugin.yml, creates its main class with its data folder under pluginsFolder and enables it. */
	public JavaPlugin start(File pluginsFolder) throws Exception
	{
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")));
		log("Enabling " + description.get("name") + " v" + description.get("version"));
		plugin.onEnable();
		return plugin;
	}
	
	public void run(BufferedReader in) throws Exception
	{
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
		{
			if (!line.trim().isEmpty())
				perform(line.trim());
		}
	}
	
	/** Runs one action, then ticks once. */
	public void perform(String line)
	{
		try
		{
			act(line);
		}
		catch (Exception e)
		{
			log("Error in '" + line + "': " + e);
		}
		// Bukkit ends gliding only under game conditions, but here every gliding player gets a
		// glide-off event after every action, whatever their state, and stays gliding only if a
		// plugin cancels that event.
		for (Player p : Bukkit.getOnlinePlayers())
		{
			if (p.isGliding())
				toggleGlide(p, false);
		}
	}
	
	/** Calls the glide toggle event and, unless it is cancelled, makes the toggle; answers whether it did. */
	private boolean toggleGlide(Player p, boolean gliding)
	{
		EntityToggleGlideEvent event = new EntityToggleGlideEvent(p, gliding);
		pluginManager.callEvent(event);
		if (!event.isCancelled())
			p.setGliding(gliding);
		return !event.isCancelled();
	}
	
	private void act(String line)
	{
		String[] w = line.split("\\s+");
		if (w[0].startsWith("/"))
		{
			command(console, w);
			return;
		}
		Player p = player(w.length > 1 && w[0].equals("op") ? w[1] : w[0]);
		if (w[0].equals("op"))
		{
			p.op = true;
			log("Made " + p + " a server operator");
		}
		else if (w[1].startsWith("/"))
			command(p, Arrays.copyOfRange(w, 1, w.length));
		else if (w[1].equals("inv"))
			p.getInventory().print(p + "'s inventory:");
		else if (w[1].equals("eat"))
		{
			ItemStack item = p.getInventory().getItem(Integer.parseInt(w[2]));
			PlayerItemConsumeEvent event = new PlayerItemConsumeEvent(p, item);
			pluginManager.callEvent(event);
			if (!event.isCancelled())
			{
				log(p + " ate one of " + item);
				item.setAmount(item.getAmount() - 1);
				if (item.getAmount() == 0)
					p.getInventory().setItem(Integer.parseInt(w[2]), null);
			}
		}
		else if (w[1].equals("click"))
		{
			Inventory inv = p.openInventory;
			InventoryClickEvent event = new InventoryClickEvent(p, inv, inv.getItem(Integer.parseInt(w[2])));
			pluginManager.callEvent(event);
			if (!event.isCancelled() && event.getCurrentItem() != null)
			{
				inv.setItem(Integer.parseInt(w[2]), null);
				log(p + " took " + event.getCurrentItem() + " out of " + inv.getName());
			}
		}
		else if (w[1].equals("place"))
			block(p.getWorld(), w).setType(Material.valueOf(w[5].toUpperCase()));
		else if (w[1].equals("break"))
		{
			BlockBreakEvent event = new BlockBreakEvent(block(p.getWorld(), w), p);
			pluginManager.callEvent(event);
			if (!event.isCancelled())
				event.getBlock().setType(Material.AIR);
		}
		else if (w[1].equals("tp"))
		{
			World world = null;
			for (World each : worlds)
			{
				if (each.getName().equals(w[2]))
					world = each;
			}
			p.teleport(new Location(world, Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5])));
		}
		else if (w[1].equals("jump") || w[1].equals("land"))
		{
			p.onGround = w[1].equals("land");
			log(p + (p.onGround ? " is on the ground" : " is in the air"));
		}
		else if (w[1].equals("glide"))
		{
			if (!toggleGlide(p, true))
				log(p + " could not start gliding");
		}
		else if (w[1].equals("sleep"))
		{
			p.bedSpawn = p.getLocation();
			log(p + "'s bed spawn is " + p.bedSpawn);
		}
		else log("Unknown action: " + line);
	}
	
	/** Runs words[0] (a slash and a label) with the rest as its arguments, if plugin.yml declares that command. */
	private void command(CommandSender sender, String[] words)
	{
		// Only command names declared in plugin.yml match, ignoring case. Unlike Bukkit, declared
		// aliases are not matched, and the result of onCommand is ignored, so no usage text is
		// sent when it returns false.
		for (String name : commands.keySet())
		{
			if (name.equalsIgnoreCase(words[0].substring(1)))
			{
				plugin.onCommand(sender, new Command(name), words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}
	
	private Block block(World world, String[] w)
	{
		return new Block(world, Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
	}
	
	/** The online player of that name; one who is not online joins in the first world, at 0 64 0. */
	public Player player(String name)
	{
		if (!players.containsKey(name))
		{
			// The player appears on first mention, without the PlayerJoinEvent a Bukkit server
			// would call.
			players.put(name, new Player(name, new Location(worlds.get(0), 0, 64, 0)));
			log(name + " joined the game");
		}
		return players.get(name);
	}
	
	public void log(String line)
	{
		out.println(line);
	}
}
