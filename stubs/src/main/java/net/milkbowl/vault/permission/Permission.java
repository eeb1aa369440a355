// Stand-in for Vault's Permission service: asks the sender for the permission.
package net.milkbowl.vault.permission;

import org.bukkit.command.CommandSender;

public class Permission {
	public boolean has(CommandSender sender, String permission) {
		return sender.hasPermission(permission);
	}
}
