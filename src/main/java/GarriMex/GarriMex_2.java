package GarriMex;

import GarriMex.Handler.UGAPI;
import GarriMex.Listeners.CmdExecutor;
import GarriMex.Listeners.PlayerListener;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: loads the config and the stored guilds and players, and sets up /ug
 * and the listener.
 */
public class GarriMex_2 extends JavaPlugin {
	private static GarriMex_2 instance;

	public static GarriMex_2 getInstance() {
		return instance;
	}

	@Override
	public void onEnable() {
		instance = this;
		this.saveDefaultConfig();
		UGAPI.loadFiles();
		this.getCommand("ug").setExecutor(new CmdExecutor());
		this.getServer().getPluginManager().registerEvents(new PlayerListener(), this);
	}
}
