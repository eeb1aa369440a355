/*
 * Loads the plugin's settings from config.yml, and a table that maps permission names to
 * multipliers from permissions.yml, into the public fields of one instance that BountyHunter keeps
 * in its static config field. The constructor runs in a fixed order: bundled defaults are written
 * if no file exists, checkConfig merges in any missing keys, loadConfig reads the fields, and
 * loadPerms parses the permission entries. The static helpers edit the files at runtime and then
 * update that shared instance, so the instance must exist before they are called.
 */
package bountyhunter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class Config {
	
	/**
	 * Static because modifyParameter needs it; each constructor call sets it, so the last Config
	 * built wins.
	 */
	private static Plugin plugin;
	/**
	 * Maps each permission name to its integer multiplier, while permissionList keeps the names in
	 * load order. A name listed twice keeps its last multiplier in the map but appears twice in
	 * the list.
	 */
	public HashMap<String, Integer> permissionNode;
	public List<String> permissionList;
	public int minAmount;
	public boolean usingDatabase;
	public boolean dropHeads;
	public boolean preventBountyOnFaction;
	public boolean preventBountyClaimOnFaction;
	public boolean preventBountyAutoSetOnFaction;
	public boolean messageOnJoin,messageOnLeave,multipleBounty;
	
	public Config(Plugin plugin) throws IOException {
		
		Config.plugin = plugin;
		permissionNode = new HashMap<String,Integer>();
		permissionList = new ArrayList<String>();
		// saveDefaultConfig copies the bundled config.yml only when no file exists yet;
		// reloadConfig then refreshes plugin.getConfig().
		plugin.saveDefaultConfig();
		plugin.reloadConfig();
		checkConfig();
		loadConfig();
		loadPerms();
		
	}
	
	private void checkConfig() throws IOException {
		
		File configFile = new File(plugin.getDataFolder() + "/config.yml");
		FileConfiguration actualConfiguration = YamlConfiguration.loadConfiguration(configFile);
		FileConfiguration newConfiguration = YamlConfiguration.loadConfiguration(plugin.getResource("config.yml"));

		List<String> parametersList = new ArrayList<String>();
		parametersList.add("Bounty.minAmount");
		parametersList.add("Bounty.database.use");
		parametersList.add("Bounty.database.name");
		parametersList.add("Bounty.database.host");
		parametersList.add("Bounty.database.port");
		parametersList.add("Bounty.database.user");
		parametersList.add("Bounty.database.password");
		parametersList.add("Bounty.autoset.enabled");
		parametersList.add("Bounty.autoset.amount");
		parametersList.add("Bounty.autoset.allowMultiple");
		parametersList.add("Bounty.dropHead");
		parametersList.add("Bounty.message.onJoin");
		parametersList.add("Bounty.message.onLeave");
		parametersList.add("Faction.preventBountySet");
		parametersList.add("Faction.preventBountyClaim");
		parametersList.add("Faction.preventAutoset");
		
		// If any listed key is missing, the bundled defaults are loaded, every listed key found on
		// disk is copied over them, and the result replaces config.yml. Keys outside this list
		// take the bundled value. The rebuild repeats once per missing key and writes the same
		// content each time.
		for(String param : parametersList) if(!actualConfiguration.contains(param)) {
			for(String param1 : parametersList) if(actualConfiguration.contains(param1)) {
				newConfiguration.set(param1, actualConfiguration.get(param1));
			}
			newConfiguration.save(configFile);
		}
		// Refreshes plugin.getConfig() so that setupDatabase in BountyHunter reads the merged
		// file.
		plugin.reloadConfig();
		
		
	}
	
	/**
	 * Reads config.yml straight from disk instead of through plugin.getConfig(); a missing key
	 * gives 0 or false.
	 */
	private void loadConfig() throws IOException {
		
		File configFile = new File(plugin.getDataFolder() + "/config.yml");
		FileConfiguration configuration = YamlConfiguration.loadConfiguration(configFile);
		minAmount = configuration.getInt("Bounty.minAmount");
		usingDatabase = configuration.getBoolean("Bounty.database.use");
		dropHeads = configuration.getBoolean("Bounty.dropHead");
		messageOnJoin = configuration.getBoolean("Bounty.message.onJoin");
		messageOnLeave = configuration.getBoolean("Bounty.message.onLeave");
		preventBountyOnFaction = configuration.getBoolean("Faction.preventBountySet");
		preventBountyClaimOnFaction = configuration.getBoolean("Faction.preventBountyClaim");
		preventBountyAutoSetOnFaction = configuration.getBoolean("Faction.preventAutoset");
		multipleBounty = configuration.getBoolean("Bounty.autoset.allowMultiple");
	}
	/**
	 * Copies the bundled permissions.yml on first run, then splits each Permission entry at its
	 * first colon into name and multiplier; for example, bounty.vip:2 maps bounty.vip to 2.
	 */
	private void loadPerms() throws IOException {
		
		File configFile = new File(plugin.getDataFolder() + "/permissions.yml");
		FileConfiguration config = new YamlConfiguration();
		if(!configFile.exists()) {
			config = YamlConfiguration.loadConfiguration(plugin.getResource("permissions.yml"));
			config.save(configFile);
		}
		config = YamlConfiguration.loadConfiguration(configFile);
		List<String> localPermissionList = config.getStringList("Permission");
		if(localPermissionList.isEmpty()) {
			return;
		}
		for(String s : localPermissionList) {
			// An entry without a colon makes substring throw StringIndexOutOfBoundsException, and
			// a non-numeric multiplier throws NumberFormatException; both exceptions are unchecked
			// and leave the constructor.
			String permission = s.substring(0, s.indexOf(":"));
			int multiplier = Integer.parseInt(s.substring(s.indexOf(":")+1,s.length()));
			permissionNode.put(permission, multiplier);
			permissionList.add(permission);
		}
	}
	
	/**
	 * Changes an existing key in config.yml and reruns loadConfig on BountyHunter.config. Returns
	 * false if the file or the key is missing or if a write fails. plugin.getConfig() is not
	 * reloaded, so code that reads it, such as setupDatabase, sees the old value until the next
	 * reload.
	 */
	public static boolean modifyParameter(String parameter,Object value) {
		File configFile = new File(plugin.getDataFolder() + "/config.yml");
		if(!configFile.exists()) {
			return false;
		}
		FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
		// Only keys that already exist can be changed, so a mistyped key is rejected instead of
		// added.
		if(!config.contains(parameter))
			return false;
		
		config.set(parameter, value);
		try {
			config.save(configFile);
		} catch (IOException e) {
			return false;
		}
		try {
			BountyHunter.config.loadConfig();
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Appends a name:multiplier entry to permissions.yml and to the in-memory collections. A
	 * malformed entry returns false before anything is saved or stored in memory. If the save
	 * fails, permissionList and permissionNode already hold the new entry but the file does not.
	 * Duplicates are not checked.
	 */
	public static boolean addPerms(String perm) {
		File configFile = new File(BountyHunter.plugin.getDataFolder() + "/permissions.yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
		List<String> perms = config.getStringList("Permission");
		perms.add(perm);
		config.set("Permission", perms);
		
		// expected format is "permission:multiplier"
		if(perm.indexOf(":") < 0)
			return false;
		String permission = perm.substring(0, perm.indexOf(":"));
		int multiplier;
		try {
			multiplier = Integer.parseInt(perm.substring(perm.indexOf(":")+1,perm.length()));
		}catch (NumberFormatException e1) {
			return false;
		}
		BountyHunter.config.permissionList.add(permission);
		BountyHunter.config.permissionNode.put(permission, multiplier);
		try {
			config.save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
