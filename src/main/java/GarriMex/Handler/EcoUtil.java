package GarriMex.Handler;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Money through Vault's Economy.
 */
public class EcoUtil {
	private static Economy economy() {
		return Bukkit.getServer().getServicesManager().load(Economy.class);
	}

	/**
	 * Takes the amount only when the player's account holds enough.
	 */
	public static boolean payMoney(Player player, double money) {
		Economy economy = economy();
		return economy.has(player.getName(), money) && economy.withdrawPlayer(player.getName(), money).transactionSuccess();
	}

	public static void giveMoney(String playerName, double money) {
		economy().depositPlayer(playerName, money);
	}
}
