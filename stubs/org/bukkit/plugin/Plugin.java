// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.plugin;

public interface Plugin {
	PluginDescriptionFile getDescription();
}
