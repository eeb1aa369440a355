// Stand-in for Bukkit's ConsoleCommandSender (an interface there): the server console, which holds
// every permission.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
	public void sendMessage(String message) {
		Bukkit.getServer().print(message);
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean hasPermission(String permission) {
		return true;
	}
}
