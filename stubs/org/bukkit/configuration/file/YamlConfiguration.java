// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(this.map);
	}

	@Override
	public void loadFromString(String contents) {
		Map<String, Object> loaded = new Yaml().load(contents);
		this.map = loaded == null ? new LinkedHashMap<>() : loaded;
	}

	/**
	 * A file that is missing or can't be read gives an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (Exception ex) {
		}
		return config;
	}
}
