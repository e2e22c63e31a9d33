// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit;

import java.io.File;
import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	Player getPlayerExact(String name);

	Collection<? extends Player> getOnlinePlayers();

	World getWorld(String name);

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	ServicesManager getServicesManager();

	File getWorldContainer();
}
