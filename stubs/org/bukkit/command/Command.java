// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit.command;

public class Command
{
	private final String name;
	
	public Command(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
}
