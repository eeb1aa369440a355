/*
 * Runs two admin commands from one executor, told apart by the command's name: wiping every stored
 * bounty, or deleting the bounty of one named player. Both paths check a permission first. They
 * then work on whichever storage the config selects, either the Bounty table or the per-player
 * YAML files. Each ends by telling the sender and broadcasting to everyone. SQL errors from either
 * path are caught in onCommand, which returns true on every path.
 */
package bountyhunter.commands;

import bountyhunter.BountyHunter;
import bountyhunter.object.PlayerInfos;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Executor of /resetbountydb, which deletes every bounty, and of /deletebounty <player>, which
 * deletes one, also of an offline player; the command's name tells them apart.
 */
public class ClearDataBaseCommand implements CommandExecutor {
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Any command name other than resetbountydb falls to the single-bounty path, not only
		// deletebounty.
		boolean reset = command.getName().equalsIgnoreCase("resetbountydb");
		if(!BountyHunter.perms.has(sender, reset ? "bountyhunter.resetdb" : "bountyhunter.deletebounty")) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.NO_PERMISSION));
			return true;
		}
		try {
			if(reset)
				cmdReset(sender);
			else
				cmdDelete(sender, args);
		} catch (SQLException e) {
			e.printStackTrace();
			sender.sendMessage(ChatColor.RED + "An error occured while saving");
		}
		// Returning true tells Bukkit the command was handled, so its usage text is not shown,
		// even after an error.
		return true;
	}
	
	private void cmdReset(CommandSender sender) throws SQLException {
		if(BountyHunter.config.usingDatabase) {
			try(PreparedStatement statement = BountyHunter.con.prepareStatement("DELETE FROM Bounty")) {
				statement.executeUpdate();
			}
		}
		else {
			// listFiles returns null when the players folder is missing or unreadable, and the
			// null check then skips the loop.
			File[] files = new File(BountyHunter.plugin.getDataFolder(), "players").listFiles();
			if(files != null)
				for(File file : files)
					file.delete();
		}
		BountyHunter.resetValue();
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.DATABASE_RESET));
		Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.BROADCAST_BOUNTY_RESET));
	}
	
	private void cmdDelete(CommandSender sender, String[] args) throws SQLException {
		if(args.length < 1) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.MISSING_ARGUMENT));
			return;
		}
		// Lookup by name also yields a UUID for a name that was never online; such a name finds no
		// saved bounty and ends at NO_BOUNTY.
		OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
		PlayerInfos playerInfos = PlayerInfos.getPlayerInfos(target.getUniqueId());
		// An offline target is not in memory, so its saved copy is loaded. The PlayerInfos
		// constructor registers the loaded copy in memory, and delete removes it again along with
		// the stored copy.
		if(playerInfos == null)
			playerInfos = PlayerInfos.load(target);
		if(playerInfos == null) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.NO_BOUNTY.replace("%c", args[0])));
			return;
		}
		playerInfos.delete();
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.BOUNTY_RESET.replace("%c", args[0])));
		Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.BROADCAST_BOUNTY_DELETED.replace("%c", args[0])));
	}
}
