// Stand-in for Bukkit's Player (an interface there): one player the console's server knows, with
// the permissions given when joining, the inventory open and the last player who killed it.
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class Player implements OfflinePlayer, CommandSender, InventoryHolder {
	private final String name;
	private final UUID id;
	private final Set<String> permissions = new HashSet<String>();
	private boolean online;
	private Inventory openInventory;
	private Player killer;

	public Player(String name, UUID id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public UUID getUniqueId() {
		return id;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setPermissions(Collection<String> permissions) {
		this.permissions.clear();
		this.permissions.addAll(permissions);
	}

	public boolean hasPermission(String permission) {
		// Only the names given when joining count here, whereas Bukkit also applies permission
		// defaults and operator status.
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("to " + name + ": " + message);
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	/** The top inventory of what the player looks at, or null. */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		closeInventory();
		// No InventoryOpenEvent is called here, unlike Bukkit, so listeners cannot cancel the
		// opening.
		openInventory = inventory;
		Bukkit.getServer().print(name + " opens " + inventory.getTitle());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null)
				Bukkit.getServer().print("  " + slot + ": " + item);
		}
	}

	public void closeInventory() {
		Inventory inventory = openInventory;
		if (inventory == null)
			return;
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, inventory));
		openInventory = null;
		Bukkit.getServer().print(name + " closes " + inventory.getTitle());
	}
}
