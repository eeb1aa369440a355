/*
 * Bukkit plugin entry point that connects to Vault's economy, chat and permission services, loads
 * settings and messages, then loads bounty data for players already online, either from local
 * files or from a MySQL database, before it registers listeners and commands. State lives in
 * public static fields so that listeners, commands and the Config class can reach the economy, the
 * player caches, the shared JDBC connection and statement, and the loaded settings. onEnable runs
 * its steps in a fixed order: Vault services, then Config and Message, then storage, and only then
 * listeners and commands. A failure at any step disables the plugin and returns early, so nothing
 * after it is registered.
 */
package bountyhunter;

import bountyhunter.commands.BountyHunterCommand;
import bountyhunter.commands.ClearDataBaseCommand;
import bountyhunter.events.BountyListInventory;
import bountyhunter.events.PlayerConnect;
import bountyhunter.events.PlayerDie;
import bountyhunter.events.PlayerDisconnect;
import bountyhunter.object.PlayerInfos;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class BountyHunter extends JavaPlugin {
	public static Economy econ = null;
	public static Permission perms = null;
	public static Chat chat = null;
	/**
	 * Created in onEnable and replaced by new empty collections in resetValue, together with
	 * playerInfosList, which holds the same entry type as a list.
	 */
	public static HashMap<UUID,PlayerInfos> playerInfos = null;
	public static List<PlayerInfos> playerInfosList = null;
	public static Message messages = null;
	public static Plugin plugin = null;
	public static Config config = null;
	/**
	 * Set once in onEnable from whether a plugin named Factions is enabled at that moment; it is
	 * not updated if Factions is loaded or unloaded later.
	 */
	public static boolean usingFaction;
	/**
	 * Shared JDBC statement and connection, null until setupDatabase succeeds; they stay null when
	 * local saving is used.
	 */
	public static Statement dbStatement = null;
	public static Connection con = null;
	
    @Override
    public void onEnable(){
    	
    	// New collections are made on every enable, so a reload starts with empty caches.
    	playerInfos = new HashMap<UUID,PlayerInfos>();
    	playerInfosList = new ArrayList<PlayerInfos>();
    	plugin = this;
    	
    	// This check only logs; the plugin is disabled by the setup chain below.
    	if(!getServer().getPluginManager().isPluginEnabled("Vault")) {
    		Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"[BountyHunter] Vault not found, disabling");
    	}
    	
    	// check vault with loading BountyHunter 
    	if(!setupEconomy() || !setupChat() || !setupPermissions() ) {
    		Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"[BountyHunter]"+"\u00a0Unable to load Vault, disabling");
    		getServer().getPluginManager().disablePlugin(this);
    		return;
    	}
		// Config must be built before the storage choice below reads config.usingDatabase, and its
		// reloadConfig call makes getConfig() current for setupDatabase.
		try {
			config = new Config(this);
			messages = new Message(this);
		} catch (IOException e1) {
			e1.printStackTrace();
    		Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"[BountyHunter] Can not load config.yml or messages.yml, disabling BountyHunter");
    		getServer().getPluginManager().disablePlugin(this);
			return;
		}
		
		// check if user use faction 
		if(Bukkit.getServer().getPluginManager().isPluginEnabled("Factions")){
			usingFaction = true;
		}else {
			usingFaction = false;
		}
		
		// Load online players from local files or from the database
		if(!config.usingDatabase) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD+"[BountyHunter] Using local saving");
			// Players for which PlayerInfos.exist is false are skipped, so only players with saved
			// data are loaded.
			for(OfflinePlayer player : getServer().getOnlinePlayers()) {
				if(!(player.isOnline()) || !PlayerInfos.exist(player))
					continue;
				PlayerInfos.loadConfig(player);
			}
		}else {
			Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD+"[BountyHunter] Using database");
			// The connection is opened before the per-player lookups; if it fails, nothing is
			// loaded and no listener or command is registered.
			if(!setupDatabase()) {
	    		Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"[BountyHunter] Can not connect to database, disabling BountyHunter");
				getServer().getPluginManager().disablePlugin(this);
				return;
			}
			for(OfflinePlayer player : getServer().getOnlinePlayers()) {
				// One SQLException for any player ends the loop and disables the plugin, even when
				// earlier players have already been loaded.
				try {
					if(!(player.isOnline()))
						continue;
					if(PlayerInfos.isInDb(player))
						PlayerInfos.loadPlayerFromDb(player);
				} catch (SQLException e) {
					e.printStackTrace();
		    		Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"[BountyHunter] Can not load players, disabling BountyHunter");
	    			Bukkit.getPluginManager().disablePlugin(this);
					return;
				}
			}
		}
		
    	// register event
    	getServer().getPluginManager().registerEvents(new PlayerConnect(),this);
    	getServer().getPluginManager().registerEvents(new PlayerDisconnect(),this);
		getServer().getPluginManager().registerEvents(new PlayerDie(this),this);
		getServer().getPluginManager().registerEvents(new BountyListInventory(),this);
    	
    	// register Commands
    	getCommand("bounty").setExecutor(new BountyHunterCommand());
    	getCommand("resetbountydb").setExecutor(new ClearDataBaseCommand());
    	getCommand("deletebounty").setExecutor(new ClearDataBaseCommand());
    	
		Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD+"[BountyHunter] Enabled");
	}
	@Override
	public void onDisable() {
		
		// Closes the shared connection only when one was opened and is still open; con stays null
		// in local-saving mode.
		try {
			if(con != null && !con.isClosed()) {
				con.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// Closes the inventory of each player listed in BountyListInventory.players, so no player
		// keeps the bounty list open after the plugin stops.
		for(Player p : BountyListInventory.players) {
			p.closeInventory();
		}
		
		
	}
	
	/**
	 * Reads host, name, user, password and port from the Bounty.database section, opens or reuses
	 * the shared connection, stores a statement in dbStatement and makes sure the Bounty table
	 * exists. Returns false when the driver is missing or any SQL call fails.
	 */
	public static boolean setupDatabase() {
		Bukkit.getServer().getLogger().info("[BountyHunter] Setting up database");
		String host=plugin.getConfig().getString("Bounty.database.host");
		String database=plugin.getConfig().getString("Bounty.database.name");
		String user=plugin.getConfig().getString("Bounty.database.user");
		String paswd=plugin.getConfig().getString("Bounty.database.password");
		String port = plugin.getConfig().getString("Bounty.database.port");
		
		try {				  
			openConnection(host,database,user,port,paswd);
			dbStatement = con.createStatement();
			// Every call removes a table named Prime, together with any rows in it, before the
			// Bounty table is checked.
			dbStatement.execute("DROP TABLE IF EXISTS Prime");
			// uid is UNIQUE NOT NULL, so there is one row per player id, while bountyownerid may
			// be null; CREATE IF NOT EXISTS leaves an existing table and its rows untouched.
			String tableCreateQuery = "CREATE TABLE IF NOT EXISTS Bounty(name VARCHAR(40), uid VARCHAR(40) UNIQUE NOT NULL, bountyownerid VARCHAR(40) NULL, bountyamount DOUBLE)";
			dbStatement.execute(tableCreateQuery);
			
		} catch (ClassNotFoundException e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"[BountyHunter] Jdbc not found");
			return false;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
   }
	
	private static void openConnection(String host, String database, String user, String port, String paswd) throws ClassNotFoundException, SQLException {
		if (con != null && !con.isClosed())
			return;
		// Loading the driver class by name throws ClassNotFoundException when the MySQL driver is
		// not on the classpath, and setupDatabase reports this as Jdbc not found.
		Class.forName("com.mysql.jdbc.Driver");
		con = DriverManager.getConnection("jdbc:mysql://"+host+":"+port+"/"+database, user, paswd);
	}
	
	/**
	 * Puts in new empty collections instead of clearing the old ones, so code that still holds the
	 * previous map or list keeps seeing the old entries.
	 */
	public static void resetValue() {
		playerInfos = new HashMap<UUID,PlayerInfos>();
    	playerInfosList = new ArrayList<PlayerInfos>();
	}
	
 /**
  * Fails when the Vault plugin is absent or no economy provider is registered with Bukkit's
  * services manager; otherwise it stores the provider in econ and succeeds only if that provider
  * is non-null.
  */
 private boolean setupEconomy() {
	 
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
        	getServer().getConsoleSender().sendMessage(ChatColor.RED+"[BountyHunter] Vault not found");
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        
        if (rsp == null) {
        	getServer().getConsoleSender().sendMessage(ChatColor.RED+"[BountyHunter] Economy system not found");
            return false;
        }
        
        econ = rsp.getProvider();
        
        return econ != null;
    }
 
 private boolean setupChat() {
    	
     RegisteredServiceProvider<Chat> rsp = getServer().getServicesManager().getRegistration(Chat.class);
     
     if(rsp == null){
         getServer().getConsoleSender().sendMessage(ChatColor.RED+"[BountyHunter] Chat system not found");
         return false;
         
     }
     
     chat = rsp.getProvider();
     
     return chat != null;
     }
 
 /**
  * Follows the same pattern as setupChat, here for the Permission service; a missing provider is
  * logged and returns false, which makes onEnable disable the plugin.
  */
 private boolean setupPermissions() {
	 
     RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
     
     if (rsp == null) {
     	getServer().getConsoleSender().sendMessage(ChatColor.RED+"[BountyHunter] Permission system not found");
         return false;
     }
     
     perms = rsp.getProvider();
     
     return perms != null;
 }
 
 
}
