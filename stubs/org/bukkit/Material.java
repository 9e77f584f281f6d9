// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit;

public enum Material
{
	AIR, DIAMOND, DIRT, FIRE, GOLD_INGOT, GOLD_NUGGET, GOLDEN_APPLE, GRASS, GRAVEL, LAVA, LEAVES, LEAVES_2, NETHERRACK, SADDLE, SAND, SOUL_SAND, WATER
}
