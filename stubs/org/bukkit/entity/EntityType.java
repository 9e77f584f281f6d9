// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit.entity;

public enum EntityType
{
	ARROW, CREEPER, DROPPED_ITEM, HORSE, PIG, PLAYER, SKELETON, ZOMBIE
}
