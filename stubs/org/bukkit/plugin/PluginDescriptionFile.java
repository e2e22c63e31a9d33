// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
	private final Map<String, Object> map;

	public PluginDescriptionFile(InputStream stream) {
		this.map = new Yaml().load(stream);
	}

	public String getName() {
		return (String) this.map.get("name");
	}

	public String getVersion() {
		return (String) this.map.get("version");
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) this.map.get("commands");
	}
}
