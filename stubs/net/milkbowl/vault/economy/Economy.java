// Stand-in for the Vault economy API, which no registry here serves: only what this project calls.
package net.milkbowl.vault.economy;

public interface Economy {
	boolean has(String playerName, double amount);

	EconomyResponse withdrawPlayer(String playerName, double amount);

	EconomyResponse depositPlayer(String playerName, double amount);
}
