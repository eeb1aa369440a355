/*
 * When a player who has a bounty in memory quits, that bounty is dropped from the shared map and
 * list, while its stored copy waits for the next join. With messageOnLeave set, the amount is
 * broadcast.
 */
package bountyhunter.events;

import bountyhunter.BountyHunter;
import bountyhunter.object.PlayerInfos;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * The bounty of a player who quits leaves memory and stays saved; with Bounty.message.onLeave,
 * everyone is told.
 */
public class PlayerDisconnect implements Listener {
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		PlayerInfos playerInfos = PlayerInfos.getPlayerInfos(player.getUniqueId());
		if(playerInfos == null)
			return;
		playerInfos.removeFromMemory();
		if(!BountyHunter.config.messageOnLeave)
			return;
		String str = BountyHunter.messages.BOUNTY_PLAYER_LEAVE;
		// The amount is still readable after removeFromMemory, because only the shared map and
		// list forget the object.
		str = str.replace("%p", player.getName()).replace("%d", playerInfos.getBountyAmount() + "");
		Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', str));
	}
}
