// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit;

public enum Sound
{
	ITEM_FLINTANDSTEEL_USE
}
