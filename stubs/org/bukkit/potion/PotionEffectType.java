// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit.potion;

public enum PotionEffectType
{
	BLINDNESS, DAMAGE_RESISTANCE, INVISIBILITY, LEVITATION, SPEED
}
