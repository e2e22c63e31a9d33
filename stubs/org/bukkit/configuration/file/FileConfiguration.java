// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Values under dotted paths, each dot a level of nested maps.
 */
public abstract class FileConfiguration {
	protected Map<String, Object> map = new LinkedHashMap<>();

	public Object get(String path, Object def) {
		Object node = this.map;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return def;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node == null ? def : node;
	}

	/**
	 * A null value removes the path, with all that lies under it.
	 */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> node = this.map;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(node.get(keys[i]) instanceof Map)) {
				if (value == null) {
					return;
				}
				node.put(keys[i], new LinkedHashMap<String, Object>());
			}
			node = (Map<String, Object>) node.get(keys[i]);
		}
		if (value == null) {
			node.remove(keys[keys.length - 1]);
		} else {
			node.put(keys[keys.length - 1], value);
		}
	}

	public String getString(String path) {
		Object value = this.get(path, null);
		return value == null ? null : value.toString();
	}

	public int getInt(String path, int def) {
		Object value = this.get(path, null);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public double getDouble(String path) {
		Object value = this.get(path, null);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = this.get(path, null);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				// Every item becomes text here, even a map or null, whereas Bukkit keeps only
				// strings and primitive wrapper values.
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), this.saveToString());
	}

	public void load(File file) throws IOException {
		this.loadFromString(Files.readString(file.toPath()));
	}

	public abstract String saveToString();

	public abstract void loadFromString(String contents);
}
