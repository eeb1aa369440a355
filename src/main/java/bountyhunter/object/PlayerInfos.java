package bountyhunter.object;

import bountyhunter.BountyHunter;

import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import com.massivecraft.factions.entity.MPlayer;

/**
 * One player's bounty: its target, its owner (none for a server bounty) and its amount. Every
 * instance is kept in BountyHunter.playerInfos and playerInfosList, and saved either as
 * players/<uuid>.yml in the data folder or as a row of the Bounty table.
 */
public class PlayerInfos {
	
	private final OfflinePlayer player;
	private final UUID bountyOwnerId;
	private double bountyAmount;
	
	public PlayerInfos(OfflinePlayer target, Player owner, double amount) {
		// Only the owner's UUID is kept, so the owner may later be offline.
		this(target, owner.getUniqueId(), amount);
	}
	
	/**
	 * A null owner makes a server bounty. The new bounty replaces any entry of the same player in
	 * memory, in the map and in the list alike.
	 */
	public PlayerInfos(OfflinePlayer target, UUID ownerId, double amount) {
		player = target;
		bountyOwnerId = ownerId;
		bountyAmount = amount;
		// put returns the earlier instance for this player, or null. That instance is removed from
		// the list, so the map and the list hold one entry per player.
		BountyHunter.playerInfosList.remove(BountyHunter.playerInfos.put(target.getUniqueId(), this));
		BountyHunter.playerInfosList.add(this);
	}
	
	public static PlayerInfos getPlayerInfos(UUID playerId) {
		return BountyHunter.playerInfos.get(playerId);
	}
	
	public OfflinePlayer getPlayer() {
		return player;
	}
	
	public OfflinePlayer getBountyOwner() {
		// A server bounty has no owner and gives null.
		return bountyOwnerId == null ? null : Bukkit.getOfflinePlayer(bountyOwnerId);
	}
	
	public Type getBountyType() {
		return bountyOwnerId == null ? Type.SERVER : Type.PLAYER;
	}
	
	public double getBountyAmount() {
		return bountyAmount;
	}
	
	public void setBountyAmount(double amount) {
		bountyAmount = amount;
	}
	
	public boolean hasBounty() {
		// An amount of zero or less counts as no bounty, and PlayerDie pays only above 0.
		return bountyAmount > 0;
	}
	
	/**
	 * Two players without a faction are not in one faction.
	 */
	public static boolean checkSameFaction(OfflinePlayer first, OfflinePlayer second) {
		MPlayer firstPlayer = MPlayer.get(first);
		// Only the first player is checked for a faction. The two are then compared by faction id.
		return firstPlayer.hasFaction() && firstPlayer.getFaction().getId().equals(MPlayer.get(second).getFaction().getId());
	}
	
	/* ====================================================================
	 * Local files
	 ====================================================================== */
	private static File getFile(OfflinePlayer player) {
		// The file is named by UUID, so a renamed player keeps the same file.
		return new File(BountyHunter.plugin.getDataFolder(), "players/" + player.getUniqueId() + ".yml");
	}
	
	public static boolean exist(OfflinePlayer player) {
		return getFile(player).exists();
	}
	
	public static PlayerInfos loadConfig(OfflinePlayer player) {
		FileConfiguration config = YamlConfiguration.loadConfiguration(getFile(player));
		String ownerId = config.getString("bountyownerid");
		// A missing bountyownerid key reads as a server bounty, and a missing bountyamount reads
		// as 0.0.
		return new PlayerInfos(player, ownerId == null ? null : UUID.fromString(ownerId), config.getDouble("bountyamount"));
	}
	
	public void createConfig() throws IOException {
		FileConfiguration config = new YamlConfiguration();
		config.set("name", player.getName());
		config.set("uid", player.getUniqueId().toString());
		// For a server bounty the key is left out, as the file written by autoset shows.
		if(bountyOwnerId != null)
			config.set("bountyownerid", bountyOwnerId.toString());
		config.set("bountyamount", bountyAmount);
		config.save(getFile(player));
	}
	
	/* ====================================================================
	 * Database
	 ====================================================================== */
	public static boolean isInDb(OfflinePlayer player) throws SQLException {
		try(PreparedStatement statement = BountyHunter.con.prepareStatement("SELECT uid FROM Bounty WHERE uid = ?")) {
			statement.setString(1, player.getUniqueId().toString());
			// True when any row has this uid.
			return statement.executeQuery().next();
		}
	}
	
	public static PlayerInfos loadPlayerFromDb(OfflinePlayer player) throws SQLException {
		try(PreparedStatement statement = BountyHunter.con.prepareStatement("SELECT bountyownerid, bountyamount FROM Bounty WHERE uid = ?")) {
			statement.setString(1, player.getUniqueId().toString());
			ResultSet result = statement.executeQuery();
			// With no row, null is returned and nothing enters memory.
			if(!result.next())
				return null;
			String ownerId = result.getString(1);
			return new PlayerInfos(player, ownerId == null ? null : UUID.fromString(ownerId), result.getDouble(2));
		}
	}
	
	/**
	 * Writes the row of this player, replacing the one it may have (uid is unique).
	 */
	public void createSave() throws SQLException {
		try(PreparedStatement statement = BountyHunter.con.prepareStatement("REPLACE INTO Bounty(name, uid, bountyownerid, bountyamount) VALUES (?, ?, ?, ?)")) {
			statement.setString(1, player.getName());
			statement.setString(2, player.getUniqueId().toString());
			// A server bounty is written as SQL NULL, which getString reads back as null.
			if(bountyOwnerId == null)
				statement.setNull(3, Types.VARCHAR);
			else
				statement.setString(3, bountyOwnerId.toString());
			statement.setDouble(4, bountyAmount);
			statement.executeUpdate();
		}
	}
	
	/* ====================================================================
	 * Whichever storage the config uses
	 ====================================================================== */
	/**
	 * Loads the saved bounty of a player into memory; null when there is none.
	 */
	public static PlayerInfos load(OfflinePlayer player) throws SQLException {
		if(BountyHunter.config.usingDatabase)
			return isInDb(player) ? loadPlayerFromDb(player) : null;
		return exist(player) ? loadConfig(player) : null;
	}
	
	public void save() throws IOException, SQLException {
		if(BountyHunter.config.usingDatabase)
			createSave();
		else
			createConfig();
	}
	
	/**
	 * Removes the bounty from memory and from storage.
	 */
	public void delete() throws SQLException {
		// Memory is cleared first, so the bounty leaves memory even if removing it from storage
		// fails.
		removeFromMemory();
		if(!BountyHunter.config.usingDatabase) {
			getFile(player).delete();
			return;
		}
		try(PreparedStatement statement = BountyHunter.con.prepareStatement("DELETE FROM Bounty WHERE uid = ?")) {
			statement.setString(1, player.getUniqueId().toString());
			statement.executeUpdate();
		}
	}
	
	public void removeFromMemory() {
		BountyHunter.playerInfos.remove(player.getUniqueId());
		// PlayerInfos does not override equals, so this removes this exact instance.
		BountyHunter.playerInfosList.remove(this);
	}
}
