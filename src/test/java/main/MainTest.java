/*
 * Runs each plugin feature end to end by feeding typed lines to the console Server, then checks
 * what it printed, what players hold, what the first world contains and what config.yml stores.
 * Every test gets a fresh temporary plugins folder and a fresh server, so config.yml starts absent
 * and no state carries over between tests. The helpers share the printed buffer and the server:
 * run slices off only the new output, while item, config, spawned and dropped read state directly
 * after the lines have run. Steve is made an operator before each test, and other names such as
 * Alex and Bob join as non-operators the first time a line mentions them.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the plugin, run as the stand-in server runs it: lines typed, then what it printed and holds. */
class MainTest
{
	/**
	 * JUnit creates a new empty folder for each test, so the plugin's data folder and config.yml
	 * never survive from an earlier test.
	 */
	@TempDir
	File plugins;
	/**
	 * Collects every line the server logs for the whole test; run uses its size to separate old
	 * output from new.
	 */
	ByteArrayOutputStream printed;
	Server server;
	
	@BeforeEach
	void start() throws Exception
	{
		// Server's constructor also points Bukkit's static server at this instance, so calling
		// start again replaces the server that Bukkit calls reach.
		printed = new ByteArrayOutputStream();
		server = new Server(new PrintStream(printed, true, "UTF-8"));
		server.start(plugins);
		// Without operator status Steve would get the permission refusal that
		// nonOperatorsAreRefused expects for Alex.
		run("op Steve");
	}
	
	/** Runs the lines and returns what they printed. */
	String run(String... lines) throws Exception
	{
		// Taken before any line runs, so the returned text holds only the output these lines
		// added, even if the buffer already holds earlier output.
		int from = printed.size();
		for (String line : lines)
			server.perform(line);
		return new String(printed.toByteArray(), "UTF-8").substring(from);
	}
	
	String item(String player, int slot)
	{
		ItemStack is = server.player(player).getInventory().getItem(slot);
		// Gives null for an empty slot; otherwise the text has the form the assertions match, such
		// as "2 x Mythical Boost Apple [...]".
		return is == null ? null : is.toString();
	}
	
	FileConfiguration config()
	{
		// Reads the file from disk on each call, so assertions see only what the plugin actually
		// saved; the folder name comes from the plugin name that Server.start uses for the data
		// folder.
		return FileConfiguration.load(new File(plugins, "FantasticApples/config.yml"));
	}
	
	World world()
	{
		// Index 0 is "world", the first entry in the server's world list and the world new players
		// join.
		return Bukkit.getWorlds().get(0);
	}
	
	List<Entity> spawned(EntityType type)
	{
		List<Entity> found = new ArrayList<Entity>();
		// Only the first world is searched, so entities spawned in another world are not counted.
		for (Entity e : world().entities)
		{
			if (e.getType() == type)
				found.add(e);
		}
		return found;
	}
	
	List<String> dropped()
	{
		List<String> names = new ArrayList<String>();
		// The "item" state is the clone that dropItemNaturally stores, so its text is the dropped
		// stack as it was at the moment of the drop.
		for (Entity e : spawned(EntityType.DROPPED_ITEM))
			names.add(e.state.get("item").toString());
		return names;
	}
	
	@Test
	void startLoadsThePluginAndGivesTheFirstApple() throws Exception
	{
		// Server.start logs the enabling line before onEnable runs, so the buffer begins with it.
		assertTrue(printed.toString("UTF-8").startsWith("Enabling FantasticApples v1.5.0"));
		run("Steve /apple get 1");
		assertTrue(item("Steve", 0).startsWith("1 x Mythical Rising Apple [This mythical apple will make you defy gravity"));
	}
	
	@Test
	void helpUnderBothCommands() throws Exception
	{
		assertTrue(run("Steve /apple").contains("Steve: - /Apple lore ID 1OR2 LORE"));
		assertTrue(run("Steve /fantasticapples").contains("Steve: - /Apple get ID"));
		// Only labels declared in plugin.yml are matched, so an undeclared label reaches the
		// "Unknown command" reply.
		assertTrue(run("Steve /apples").contains("Unknown command"));
	}
	
	@Test
	void getAndItsErrors() throws Exception
	{
		// The second get of ID 3 stacks onto the first in slot 0, which gives the "2 x" count.
		run("Steve /apple get 3", "Steve /apple get 3");
		assertTrue(item("Steve", 0).startsWith("2 x Mythical Boost Apple"));
		assertTrue(run("Steve /apple get 20").contains("Steve: [Fantastic Apples]: Invalid ID!"));
		// A word, a decimal and 99999999999, which is larger than Java's int maximum of
		// 2147483647, each get the same ID prompt.
		for (String id : new String[] {"x", "1.5", "99999999999"})
			assertTrue(run("Steve /apple get " + id).contains("Specify the ID of the apple by checking /apple applelist"), id);
		// Slot 1 is still empty, so none of the refused gets gave an item.
		assertNull(item("Steve", 1));
	}
	
	@Test
	void dropsSwitchOffAndOn() throws Exception
	{
		// The reply and the stored flag run opposite ways: "Disabled drops" stores canDrop true,
		// and enabling stores false.
		assertTrue(run("Steve /apple drops").contains("Disabled drops"));
		assertTrue(config().getBoolean("canDrop"));
		assertTrue(run("Steve /apple drops").contains("Enabled drops"));
		assertFalse(config().getBoolean("canDrop"));
	}
	
	@Test
	void toggleOneApple() throws Exception
	{
		assertTrue(run("Steve /apple toggle 2").contains("Disabled Mythical Leap Apple"));
		// The key is the apple's colour code, its name and "Toggled", and it holds true while the
		// apple is disabled.
		assertTrue(config().getBoolean(ChatColor.AQUA + "Mythical Leap AppleToggled"));
		assertTrue(run("Steve /apple toggle 2").contains("Enabled Mythical Leap Apple"));
		assertFalse(config().getBoolean(ChatColor.AQUA + "Mythical Leap AppleToggled"));
		assertTrue(run("Steve /apple toggle 20").contains("Invalid ID!"));
		assertTrue(run("Steve /apple toggle often").contains("Specify the ID of the apple"));
	}
	
	@Test
	void toggleAGroup() throws Exception
	{
		// The rare group covers the red Thunderstorm apple and the yellow Noble Steed apple; the
		// aqua Rising Apple keeps its key absent, which reads as false.
		assertTrue(run("Steve /apple toggle rare").contains("Succesfully toggled apple group rares off"));
		assertTrue(config().getBoolean(ChatColor.RED + "Mythical Apple Of ThunderstormToggled"));
		assertTrue(config().getBoolean(ChatColor.YELLOW + "Mythical Apple of the Noble SteadToggled"));
		assertFalse(config().getBoolean(ChatColor.AQUA + "Mythical Rising AppleToggled"));
	}
	
	@Test
	void dropRateOfOneAppleAndItsErrors() throws Exception
	{
		assertTrue(run("Steve /apple dropRate 2 7").contains("Succesfully changed dropRate of apple Mythical Leap Apple to 7"));
		assertEquals(7, config().getInt(ChatColor.AQUA + "Mythical Leap ApplestoredRarity"));
		// A rate of 0, a rate of 999999 and an ID of 20 are each rejected as invalid values; text
		// and decimal rates get the numeric-rate message instead.
		for (String wrong : new String[] {"2 0", "2 999999", "20 5"})
			assertTrue(run("Steve /apple dropRate " + wrong).contains("Invalid value!"), wrong);
		for (String wrong : new String[] {"2 x", "2 3.5"})
			assertTrue(run("Steve /apple dropRate " + wrong).contains("Droprate must be a numeric value!"), wrong);
		assertTrue(run("Steve /apple dropRate often 5").contains("ID must be a numeric value!"));
		// The rejected attempts leave the earlier value of 7 unchanged.
		assertEquals(7, config().getInt(ChatColor.AQUA + "Mythical Leap ApplestoredRarity"));
	}
	
	@Test
	void dropRateOfAGroup() throws Exception
	{
		assertTrue(run("Steve /apple dropRate uncommon 9").contains("Succesfully changed dropRate of apple group uncommons to 9"));
		assertEquals(9, config().getInt(ChatColor.RED + "Mythical Apocalypse ApplestoredRarity"));
		// The Rising Apple is not in the uncommon group, so its key stays absent and getInt
		// returns 0 for it, while the list still shows it at 1 out of 100.
		assertEquals(0, config().getInt(ChatColor.AQUA + "Mythical Rising ApplestoredRarity"));
		assertTrue(run("Steve /apple dropRate uncommon 0").contains("Invalid value!"));
	}
	
	@Test
	void appleList() throws Exception
	{
		// Apple 3 gets rate 5 and is then disabled, so its list line shows both changes:
		// "Disabled" and "1 out 5".
		String list = run("Steve /apple dropRate 3 5", "Steve /apple toggle 3", "Steve /apple appleList");
		assertTrue(list.contains("-1: Mythical Rising Apple - Enabled -Drops: 1 out 100"));
		assertTrue(list.contains("-3: Mythical Boost Apple - Disabled -Drops: 1 out 5"));
		assertTrue(list.contains("-19: Not So Helpful Mythical Apple - Enabled"));
	}
	
	@Test
	void appleMenu() throws Exception
	{
		String menu = run("Steve /apple appleMenu");
		assertTrue(menu.contains("Steve opened AppleMenu:"));
		// Menu slots are the apple ID minus one (slot 0 is ID 1, slot 18 is ID 19), and menu items
		// carry extra lore lines for status, droprate and ID.
		assertTrue(menu.contains("  0: 1 x Mythical Rising Apple [This mythical apple will make you defy gravity, If you want it or not..., Status: Enabled, Droprate: 1 out of 100, ID: 1]"));
		assertTrue(menu.contains("  18: 1 x Not So Helpful Mythical Apple"));
	}
	
	@Test
	void menuClickGivesThePlainApple() throws Exception
	{
		run("Steve /apple appleMenu", "Steve click 4");
		// The player receives the apple with only its two plain lore lines, while the menu keeps
		// its item; that shows the click event was cancelled, because Server removes the clicked
		// item only when the event is not cancelled.
		assertEquals("1 x Mythical Flight Apple [This mythical apple will allow you to glide..., Eat in mid-air]", item("Steve", 0));
		assertTrue(server.player("Steve").openInventory.getItem(4).toString().contains("ID: 5"));
		run("op Alex", "Alex /apple appleMenu");
		// Alex opens the menu while still an operator and then loses that status, so the click
		// comes from a non-operator.
		server.player("Alex").op = false;
		run("Alex click 4");
		// Alex receives nothing, and slot 4 is emptied, which means the plugin did not cancel this
		// click and Server took the item out.
		assertNull(item("Alex", 0));
		assertNull(server.player("Alex").openInventory.getItem(4));
	}
	
	@Test
	void worldListAndToggle() throws Exception
	{
		// World IDs follow the server's world order: 1 is world, 2 is world_nether and 3 is
		// world_the_end. The stored "<name>Enabled" flag is true while the world is disabled.
		assertTrue(run("Steve /apple world toggle 2").contains("Disabled world_nether"));
		assertTrue(config().getBoolean("world_netherEnabled"));
		String list = run("Steve /apple world list");
		assertTrue(list.contains("-1: world - Enabled") && list.contains("-2: world_nether - Disabled") && list.contains("-3: world_the_end - Enabled"));
		assertTrue(run("Steve /apple world toggle 2").contains("Enabled world_nether"));
		assertFalse(config().getBoolean("world_netherEnabled"));
		assertTrue(run("Steve /apple world toggle 4").contains("Invalid ID!"));
		assertTrue(run("Steve /apple world toggle x").contains("Specify the ID of the world"));
	}
	
	@Test
	void loreChangesTheAppleGiven() throws Exception
	{
		assertTrue(run("Steve /apple lore 3 2 very fast indeed").contains("Succesfully changed Tip lore of apple: 'Mythical Boost Apple' to 'very fast indeed'"));
		run("Steve /apple get 3");
		assertEquals("1 x Mythical Boost Apple [This mythical apple will make you go quite fast, very fast indeed]", item("Steve", 0));
		assertTrue(run("Steve /apple lore 3 3 slow").contains("Write either '1' or '2' instead of 3"));
		assertTrue(run("Steve /apple lore 20 1 slow").contains("Invalid ID!"));
		assertTrue(run("Steve /apple lore x 1 slow").contains("ID must be a numeric value!"));
	}
	
	@Test
	void usagePrompts() throws Exception
	{
		assertTrue(run("Steve /apple get").contains("- /Apple toggle ID"));
		assertTrue(run("Steve /apple toggle").contains("- /Apple toggle COMMON/UNCOMMON/RARE/UNSPECIFIED"));
		assertTrue(run("Steve /apple dropRate").contains("- /Apple dropRate ID NEWRATE"));
		assertTrue(run("Steve /apple dropRate rare").contains("Please specify the new droprate!"));
		assertTrue(run("Steve /apple dropRate 1").contains("Please specify the new dropRate!"));
		assertTrue(run("Steve /apple world").contains("- /Apple world toggle ID"));
		assertTrue(run("Steve /apple world toggle").contains("Specify the ID of the world by checking /apple world list"));
		assertTrue(run("Steve /apple lore").contains("Specify the ID of the apple"));
		assertTrue(run("Steve /apple lore 1").contains("Please specify what line of lore you want to customize (1 or 2)"));
		assertTrue(run("Steve /apple lore 1 2").contains("Please specify the lore!"));
		// appleList takes no arguments, so any extra word is refused.
		assertTrue(run("Steve /apple appleList now").contains("Too many arguments!"));
	}
	
	@Test
	void nonOperatorsAreRefused() throws Exception
	{
		assertTrue(run("Alex /apple get 1").contains("Alex: You do not have the permissions to perform that command!"));
		assertTrue(run("Alex /apple drops").contains("You do not have the permissions"));
		assertNull(item("Alex", 0));
		// The refused drops command never wrote canDrop, so the absent key still reads false.
		assertFalse(config().getBoolean("canDrop"));
	}
	
	@Test
	void leafDropsAtRateOne() throws Exception
	{
		// With a rate of 1 the Rising Apple drops on every leaf break, so one break is enough to
		// see a drop.
		run("Steve /apple dropRate 1 1");
		for (Material leaves : new Material[] {Material.LEAVES, Material.LEAVES_2})
		{
			// Clearing the entities makes dropped() count only this loop's break.
			world().entities.clear();
			run("Steve place 1 64 1 " + leaves, "Steve break 1 64 1");
			// The block became air, so the break event was not cancelled.
			assertEquals(Material.AIR, new Location(world(), 1, 64, 1).getBlock().getType());
			assertTrue(dropped().contains("1 x Mythical Rising Apple [This mythical apple will make you defy gravity, If you want it or not...]"));
			assertEquals(1, spawned(EntityType.DROPPED_ITEM).get(0).getLocation().getBlockX());
		}
	}
	
	@Test
	void whatStopsALeafDrop() throws Exception
	{
		// Setting every group to rate 1 makes every enabled apple drop on each leaf break.
		run("Steve /apple dropRate common 1", "Steve /apple dropRate uncommon 1", "Steve /apple dropRate rare 1", "Steve /apple dropRate unspecified 1");
		String[][] cases = {{"Steve place 1 64 1 DIRT", "Steve break 1 64 1"}, {"Steve /apple toggle 1", "Steve place 1 64 1 LEAVES", "Steve break 1 64 1", "Steve /apple toggle 1"}, {"Steve /apple drops", "Steve place 1 64 1 LEAVES", "Steve break 1 64 1", "Steve /apple drops"},
				{"Steve /apple world toggle 1", "Steve place 1 64 1 LEAVES", "Steve break 1 64 1", "Steve /apple world toggle 1"}, {"Alex place 1 64 1 LEAVES", "Alex break 1 64 1"}};
		// Dirt drops nothing. With apple 1 off, the other 18 of the 19 apples each drop once.
		// Drops switched off, the first world disabled or a non-operator breaker (Alex) each give
		// 0. Each case undoes its own toggle at the end.
		int[] expected = {0, 18, 0, 0, 0};
		for (int i = 0; i < cases.length; i++)
		{
			world().entities.clear();
			run(cases[i]);
			assertEquals(expected[i], dropped().size(), cases[i][0]);
		}
	}
	
	@Test
	void eatingNeedsThePermission() throws Exception
	{
		// The Rising Apple applies levitation at level 2 for 200 ticks, and the bite goes ahead,
		// which empties the one-item slot.
		assertTrue(run("Steve /apple get 1", "Steve eat 0").contains("Steve: potion effect LEVITATION level 2 for 200 ticks"));
		assertNull(item("Steve", 0));
		run("Steve /apple get 1");
		server.player("Steve").op = false;
		// Without operator status the consume event is cancelled, so there is no effect and the
		// apple stays in slot 0.
		String refused = run("Steve eat 0");
		assertTrue(refused.contains("Steve: [Fantastic Apples]: This apple is beyond your reach <-- Insufficient Permissions"));
		assertFalse(refused.contains("LEVITATION"));
		assertTrue(item("Steve", 0).startsWith("1 x Mythical Rising Apple"));
	}
	
	@Test
	void flightGlideLastsUntilLanding() throws Exception
	{
		// Eaten on the ground, the Flight Apple does not start a glide.
		run("Steve /apple get 5", "Steve eat 0");
		assertFalse(server.player("Steve").isGliding());
		// After a jump the apple starts a glide. Server tries to end every glide after each
		// action, and the glide stays on through the next line only because that end event is
		// cancelled while the player is in the air.
		run("Steve /apple get 5", "Steve jump", "Steve eat 0", "Steve /apple appleList");
		assertTrue(server.player("Steve").isGliding());
		// Once the player has landed, the end event goes through and "gliding false" is logged.
		assertTrue(run("Steve land").contains("Steve: gliding false"));
		assertFalse(server.player("Steve").isGliding());
		// A glide started in the air stays on past that tick's attempt to end it.
		run("Steve jump", "Steve glide");
		assertTrue(server.player("Steve").isGliding());
	}
	
	@Test
	void whatEatingDoes() throws Exception
	{
		// Setup: Alex at x 10 sets a bed spawn there, Bob is in the nether, and four blocks are
		// placed near Steve at 0 64 0.
		run("Alex tp world 10 64 0", "Bob tp world_nether 5 64 5", "Alex sleep", "Steve place 3 63 0 GRASS", "Steve place 0 60 2 WATER", "Steve place 7 64 0 SAND", "Steve place 0 64 -8 DIRT");
		// Each of the six apples goes into the next free slot, 0 to 5, in this order.
		for (int id : new int[] {4, 15, 14, 9, 7, 19})
			run("Steve /apple get " + id);
		String ate = run("Steve eat 0", "Steve eat 1", "Steve eat 2", "Steve eat 3");
		Entity skeleton = spawned(EntityType.SKELETON).get(0);
		// Steve stands at y 64, so the skeleton appears 5 blocks above him.
		assertEquals(69, skeleton.getLocation().getBlockY());
		Entity horse = spawned(EntityType.HORSE).get(0);
		assertTrue(horse.state.get("passenger") == server.player("Steve") && horse.state.get("tamed").equals(true));
		assertEquals(Material.SADDLE, ((ItemStack) horse.state.get("saddle")).getType());
		assertEquals(Material.SOUL_SAND, new Location(world(), 3, 63, 0).getBlock().getType());
		assertEquals(Material.LAVA, new Location(world(), 0, 60, 2).getBlock().getType());
		// The sand at x 7 and the dirt at z -8 stay unchanged, while the grass and water closer to
		// Steve are converted.
		assertEquals(Material.SAND, new Location(world(), 7, 64, 0).getBlock().getType());
		assertEquals(Material.DIRT, new Location(world(), 0, 64, -8).getBlock().getType());
		assertTrue(ate.contains("Steve: sound ITEM_FLINTANDSTEEL_USE"));
		Entity zombie = spawned(EntityType.ZOMBIE).get(0);
		// The zombie appears at x 10, where Alex stands.
		assertEquals(10, zombie.getLocation().getBlockX());
		run("Steve eat 4");
		// Steve and Alex trade places (Steve goes to x 10 and Alex to x 0), and Bob in the nether
		// is left where he is.
		assertEquals(10, server.player("Steve").getLocation().getBlockX());
		assertEquals(0, server.player("Alex").getLocation().getBlockX());
		assertEquals("world_nether", server.player("Bob").getLocation().getWorld().getName());
		String helpful = run("Steve eat 5");
		// The last apple gives one of two outcomes, so either text is accepted.
		assertTrue(helpful.contains("Steve: [Apple]: ") || helpful.contains("Steve was kicked: I don't like you ~Apple"));
	}
	
	@Test
	void restartKeepsWhatWasSaved() throws Exception
	{
		run("Steve /apple dropRate 2 7", "Steve /apple toggle 3", "Steve /apple lore 1 1 up and away", "Steve /apple world toggle 3", "Steve /apple drops");
		// Starting again builds a new server and a new buffer over the same plugins folder, so
		// only what was saved to config.yml survives the restart.
		start();
		String shown = run("Steve /apple appleList", "Steve /apple world list", "Steve /apple appleMenu", "Steve /apple drops", "Steve /apple get 1");
		assertTrue(shown.contains("-2: Mythical Leap Apple - Enabled -Drops: 1 out 7"));
		assertTrue(shown.contains("-3: Mythical Boost Apple - Disabled"));
		assertTrue(shown.contains("-3: world_the_end - Disabled"));
		assertTrue(shown.contains("Droprate: 1 out of 7, ID: 2]"));
		// Drops were off before the restart, so this toggle turns them back on.
		assertTrue(shown.contains("Enabled drops"));
		assertTrue(item("Steve", 0).startsWith("1 x Mythical Rising Apple [up and away, If you want it or not...]"));
	}
}
