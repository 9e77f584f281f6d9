// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** The plugin's config.yml: one flat map of keys to values. */
public class FileConfiguration
{
	/**
	 * Unlike Bukkit's configuration, keys are never split at dots into nested sections, and getInt
	 * gives 0 for a numeric string that Bukkit would parse.
	 */
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	
	public static FileConfiguration load(File file)
	{
		FileConfiguration config = new FileConfiguration();
		if (file.exists())
		{
			try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))
			{
				Map<String, Object> read = new Yaml().load(in);
				if (read != null)
					config.values.putAll(read);
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
	
	public void save(File file)
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
		{
			new Yaml(options).dump(values, out);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
	
	public boolean getBoolean(String key)
	{
		return Boolean.TRUE.equals(values.get(key));
	}
	
	public int getInt(String key)
	{
		Object value = values.get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
	
	public String getString(String key)
	{
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}
	
	public void set(String key, Object value)
	{
		if (value == null)
			values.remove(key);
		else values.put(key, value);
	}
}
