// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit;

public enum ChatColor
{
	AQUA('b'), BOLD('l'), GOLD('6'), GRAY('7'), GREEN('a'), ITALIC('o'), RED('c'), RESET('r'), WHITE('f'), YELLOW('e');
	
	private final char code;
	
	ChatColor(char code)
	{
		this.code = code;
	}
	
	public String toString()
	{
		return "\u00a7" + code;
	}
	
	public static String stripColor(String text)
	{
		return text == null ? null : text.replaceAll("\u00a7[0-9a-fk-or]", "");
	}
}
