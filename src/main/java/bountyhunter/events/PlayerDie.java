package bountyhunter.events;

import bountyhunter.BountyHunter;
import bountyhunter.object.PlayerInfos;

import java.io.IOException;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;

/**
 * A player killed by another: the killer collects the victim's bounty, times the largest
 * multiplier they hold, and with autoset the server puts a bounty on the killer. Killer and victim
 * in one faction can be kept from either by the Faction settings.
 */
public class PlayerDie implements Listener {
	
	private final Plugin plugin;
	
	public PlayerDie(Plugin plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		Player victim = event.getEntity();
		Player killer = victim.getKiller();
		// Deaths without a player killer neither pay out nor trigger autoset.
		if(killer == null)
			return;
		// Factions is asked only when it is in use.
		boolean sameFaction = BountyHunter.usingFaction && PlayerInfos.checkSameFaction(killer, victim);
		PlayerInfos victimInfos = PlayerInfos.getPlayerInfos(victim.getUniqueId());
		try {
			// With preventBountyClaimOnFaction set, a kill within one faction leaves the victim's
			// bounty in place.
			if(victimInfos != null && victimInfos.hasBounty() && !(sameFaction && BountyHunter.config.preventBountyClaimOnFaction)) {
				// For example, a bounty of 100 and a killer holding vip:2 pays 200.
				double amount = victimInfos.getBountyAmount() * getMultiplier(killer);
				// The bounty is deleted before the deposit, so if the delete fails, nothing is
				// paid.
				victimInfos.delete();
				BountyHunter.econ.depositPlayer(killer, amount);
				String str = BountyHunter.messages.KILLER_BOUNTY.replace("%c", victim.getName()).replace("%d", amount + "");
				killer.sendMessage(ChatColor.translateAlternateColorCodes('&', str));
				str = BountyHunter.messages.PLAYER_KILLED.replace("%p", killer.getName()).replace("%c", victim.getName()).replace("%d", amount + "");
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', str));
				if(BountyHunter.config.dropHeads)
					event.getDrops().add(Skull(victim.getName()));
			}
			// Autoset is checked after a claim, and also when the victim had no bounty.
			if(plugin.getConfig().getBoolean("Bounty.autoset.enabled") && !(sameFaction && BountyHunter.config.preventBountyAutoSetOnFaction))
				autoset(killer);
		} catch (IOException | SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A server bounty of Bounty.autoset.amount on the killer, added to one they already have only
	 * when Bounty.autoset.allowMultiple is set.
	 */
	private void autoset(Player killer) throws IOException, SQLException {
		int amount = plugin.getConfig().getInt("Bounty.autoset.amount");
		PlayerInfos killerInfos = PlayerInfos.getPlayerInfos(killer.getUniqueId());
		if(killerInfos == null)
			killerInfos = new PlayerInfos(killer, (UUID) null, amount);
		else if(BountyHunter.config.multipleBounty)
			killerInfos.setBountyAmount(killerInfos.getBountyAmount() + amount);
		else
			return;
		killerInfos.save();
		String str = BountyHunter.messages.BROADCAST_AUTOSET_KILL.replace("%p", killer.getName()).replace("%d", amount + "");
		Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', str));
	}
	
	/**
	 * The largest multiplier of permissions.yml that the killer holds, 1 when none.
	 */
	private static int getMultiplier(Player killer) {
		Integer multiplier = null;
		for(String permission : BountyHunter.config.permissionList) {
			// permissionNode holds the number for each permission in permissionList.
			int value = BountyHunter.config.permissionNode.get(permission);
			if(BountyHunter.perms.has(killer, permission) && (multiplier == null || value > multiplier))
				multiplier = value;
		}
		// For example, holding both vip:2 and vip:3 gives 3.
		return multiplier == null ? 1 : multiplier;
	}
	
	/**
	 * A player head of that name.
	 */
	public static ItemStack Skull(String name) {
		// Data value 3 of SKULL_ITEM is the player head.
		ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta meta = (SkullMeta) skull.getItemMeta();
		meta.setOwner(name);
		meta.setDisplayName(name);
		skull.setItemMeta(meta);
		return skull;
	}
}
