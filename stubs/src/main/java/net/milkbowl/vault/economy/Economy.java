// Stand-in for Vault's Economy service (an interface there): the console's in-memory economy, one
// balance per player, lost when the console stops.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class Economy {
	private final Map<UUID, Double> balances = new HashMap<UUID, Double>();

	public double getBalance(OfflinePlayer player) {
		Double balance = balances.get(player.getUniqueId());
		return balance == null ? 0 : balance;
	}

	public boolean has(OfflinePlayer player, double amount) {
		return getBalance(player) >= amount;
	}

	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		if (amount < 0 || !has(player, amount))
			return new EconomyResponse(0, getBalance(player));
		balances.put(player.getUniqueId(), getBalance(player) - amount);
		return new EconomyResponse(amount, getBalance(player));
	}

	public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		if (amount < 0)
			return new EconomyResponse(0, getBalance(player));
		balances.put(player.getUniqueId(), getBalance(player) + amount);
		return new EconomyResponse(amount, getBalance(player));
	}
}
