/*
 * Static helpers shared across the plug-in: event dispatch through the server's plug-in manager,
 * green chat messages, tolerant number parsing, next-tick scheduling, ranking a map by value, and
 * picking nearby entities by type.
 */
package GarriMex.Handler;

import GarriMex.GarriMex_2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class Util {
	public static void callEvent(Event event) {
		Bukkit.getServer().getPluginManager().callEvent(event);
	}

	/**
	 * Sends the text in green with & colour codes translated. A null sender, such as an offline
	 * player, gets nothing.
	 */
	public static void info(CommandSender sender, String msg) {
		if (sender != null) {
			// The pattern turns & plus one code character into §, so "&6gold" becomes "§6gold";
			// the leading §a sets green, and later codes override it.
			sender.sendMessage("§a" + msg.replaceAll("&([0-9a-fk-or])", "§$1"));
		}
	}

	public static boolean isPlayer(CommandSender sender) {
		return sender instanceof Player;
	}

	/**
	 * 0 when the text is no number.
	 */
	public static double getDouble(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	/**
	 * Runs the task on the next server tick.
	 */
	public static void runSyncDelayTask(Runnable task) {
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GarriMex_2.getInstance(), task);
	}

	/**
	 * The entries, highest value first.
	 */
	public static <K, V extends Comparable<V>> ArrayList<Map.Entry<K, V>> sortMapReverse(Map<K, V> map) {
		ArrayList<Map.Entry<K, V>> list = new ArrayList<Map.Entry<K, V>>(map.entrySet());
		// List.sort is stable, so entries with equal values keep the map's iteration order.
		list.sort(Collections.reverseOrder(Map.Entry.comparingByValue()));
		return list;
	}

	public static Collection<Entity> getNearbyEntities(Entity entity, double radius) {
		// The three half-sizes make a cube of side 2 × radius around the entity, not a sphere.
		return entity.getNearbyEntities(radius, radius, radius);
	}

	public static Collection<Entity> getEntitysByType(Collection<Entity> entities, EntityType type) {
		Collection<Entity> result = new ArrayList<Entity>();
		for (Entity entity : entities) {
			// The type must match exactly.
			if (entity.getType() == type) {
				result.add(entity);
			}
		}
		return result;
	}

	public static String notUseScientificNotation(double value) {
		// valueOf goes through Double.toString, so 1.0E7 prints as 10000000 and 1.0E-5 prints as
		// 0.000010.
		return BigDecimal.valueOf(value).toPlainString();
	}
}
