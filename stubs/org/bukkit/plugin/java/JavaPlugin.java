// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin
{
	private File dataFolder;
	private FileConfiguration config;
	
	/** Called by the server before onEnable. */
	public final void init(File dataFolder)
	{
		this.dataFolder = dataFolder;
	}
	
	public FileConfiguration getConfig()
	{
		if (config == null)
			config = FileConfiguration.load(new File(dataFolder, "config.yml"));
		return config;
	}
	
	public void saveConfig()
	{
		getConfig().save(new File(dataFolder, "config.yml"));
	}
	
	public void onEnable()
	{
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		return false;
	}
}
