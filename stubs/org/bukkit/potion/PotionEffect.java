// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit.potion;

public class PotionEffect
{
	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;
	private final boolean ambient;
	
	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient)
	{
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
	}
	
	public PotionEffect(PotionEffectType type, int duration, int amplifier)
	{
		this(type, duration, amplifier, false);
	}
	
	public PotionEffectType getType()
	{
		return type;
	}
	
	public String toString()
	{
		return "level " + (amplifier + 1) + " for " + duration + " ticks" + (ambient ? ", ambient" : "");
	}
}
