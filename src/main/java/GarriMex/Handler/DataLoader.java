package GarriMex.Handler;

import GarriMex.GarriMex_2;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One record in the YAML file <data folder>/<folder>/<name>.yml, loaded when it exists.
 */
public class DataLoader extends YamlConfiguration {
	private final File file;

	public DataLoader(String folder, String name) {
		this.file = new File(new File(GarriMex_2.getInstance().getDataFolder(), folder), name + ".yml");
		try {
			if (this.file.exists()) {
				this.load(this.file);
			}
		} catch (Exception ex) {
		}
	}

	public File getFile() {
		return this.file;
	}

	public void forceSave() {
		try {
			this.save(this.file);
		} catch (Exception ex) {
		}
	}

	/**
	 * A Location is stored as its world name, x, y, z, yaw and pitch under the path.
	 */
	public void setProperty(String path, Object value) {
		if (value instanceof Location) {
			Location loc = (Location)value;
			this.set(path + ".world", loc.getWorld().getName());
			this.set(path + ".x", loc.getX());
			this.set(path + ".y", loc.getY());
			this.set(path + ".z", loc.getZ());
			this.set(path + ".yaw", (double)loc.getYaw());
			this.set(path + ".pitch", (double)loc.getPitch());
		} else {
			this.set(path, value);
		}
	}

	/**
	 * Null when no location is stored under the path.
	 */
	public Location getLocation(String path, Server server) {
		String world = this.getString(path + ".world");
		if (world == null) {
			return null;
		}
		return new Location(server.getWorld(world), this.getDouble(path + ".x"), this.getDouble(path + ".y"),
				this.getDouble(path + ".z"), (float)this.getDouble(path + ".yaw"), (float)this.getDouble(path + ".pitch"));
	}
}
