// Stand-in for the Factions plug-in's MPlayer: the faction of one player.
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class MPlayer {
	private static final Map<UUID, MPlayer> players = new HashMap<UUID, MPlayer>();
	private Faction faction = new Faction(Faction.ID_NONE);

	/** The MPlayer of a player or of a UUID. */
	public static MPlayer get(Object oid) {
		UUID id = oid instanceof OfflinePlayer ? ((OfflinePlayer) oid).getUniqueId() : (UUID) oid;
		MPlayer player = players.get(id);
		if (player == null)
			players.put(id, player = new MPlayer());
		return player;
	}

	public Faction getFaction() {
		return faction;
	}

	public void setFaction(Faction faction) {
		this.faction = faction;
	}

	public boolean hasFaction() {
		return !faction.isNone();
	}
}
