/*
 * Brings a joining player's saved bounty back into memory, where quitting dropped it, and
 * broadcasts the player's name and amount when messageOnJoin is on. A load error is printed and
 * the join goes on without a message.
 */
package bountyhunter.events;

import bountyhunter.BountyHunter;
import bountyhunter.object.PlayerInfos;

import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Loads the saved bounty of a player who joins and, with Bounty.message.onJoin, tells everyone.
 */
public class PlayerConnect implements Listener {
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		PlayerInfos playerInfos;
		try {
			// load registers the loaded bounty in the shared map and list, so later UUID lookups
			// find it; null means nothing was saved.
			playerInfos = PlayerInfos.load(player);
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}
		if(playerInfos == null || !BountyHunter.config.messageOnJoin)
			return;
		String str = BountyHunter.messages.BOUNTY_PLAYER_JOIN;
		str = str.replace("%p", player.getName()).replace("%d", playerInfos.getBountyAmount() + "");
		Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', str));
	}
}
