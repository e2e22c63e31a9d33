// Stand-in for the Vault economy API, which no registry here serves: only what this project calls.
package net.milkbowl.vault.economy;

public class EconomyResponse {
	public final ResponseType type;

	public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
		this.type = type;
	}

	public boolean transactionSuccess() {
		return this.type == ResponseType.SUCCESS;
	}

	public enum ResponseType {
		SUCCESS, FAILURE
	}
}
