// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Reads its plugin.yml from the class path; the data folder is plugins/<name> under the server's
 * folder.
 */
public abstract class JavaPlugin implements Plugin {
	private final PluginDescriptionFile description = new PluginDescriptionFile(this.getClass().getClassLoader().getResourceAsStream("plugin.yml"));
	private final File dataFolder = new File(this.getServer().getWorldContainer(), "plugins/" + this.description.getName());
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final Server getServer() {
		return Bukkit.getServer();
	}

	public final String getName() {
		return this.description.getName();
	}

	@Override
	public final PluginDescriptionFile getDescription() {
		return this.description;
	}

	public final File getDataFolder() {
		return this.dataFolder;
	}

	public FileConfiguration getConfig() {
		if (this.config == null) {
			this.reloadConfig();
		}
		return this.config;
	}

	public void reloadConfig() {
		// No defaults from the jar's config.yml are attached, as Bukkit's reloadConfig does, so a
		// key missing from the file stays missing.
		this.config = YamlConfiguration.loadConfiguration(new File(this.dataFolder, "config.yml"));
	}

	public void saveDefaultConfig() {
		File file = new File(this.dataFolder, "config.yml");
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				Files.copy(this.getClass().getClassLoader().getResourceAsStream("config.yml"), file.toPath());
			} catch (IOException ex) {
				throw new UncheckedIOException(ex);
			}
		}
	}

	/**
	 * Null for a command that plugin.yml doesn't declare.
	 */
	public PluginCommand getCommand(String name) {
		if (!this.description.getCommands().containsKey(name)) {
			return null;
		}
		return this.commands.computeIfAbsent(name, key -> new PluginCommand(key, this));
	}
}
