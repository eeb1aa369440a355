package bountyhunter.commands;

import bountyhunter.BountyHunter;
import bountyhunter.Config;
import bountyhunter.events.PlayerDie;
import bountyhunter.events.custom.BountyListInventoryOpenEvent;
import bountyhunter.object.PlayerInfos;
import bountyhunter.object.Type;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Executor for the bounty command. Every branch answers the sender itself, so onCommand always
 * returns true and Bukkit never prints the command's usage text on its own.
 */
public class BountyHunterCommand implements CommandExecutor {
	
	/**
	 * This method will handle all the commands of the plugin, it's just an interface
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(args.length < 1) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.MISSING_ARGUMENT));
			return true;
		}
		else {
			// The subcommand is matched without regard to case. Any word that is not a known
			// subcommand falls through to cmdBounty and is taken as a target player name.
			switch(args[0].toLowerCase()) {
				case "addmultiplier":
					this.cmdAddMultiplier(args, sender);
					break;
				
				case "cfg":
					cmdCfg(sender, args);
					break;
					
				case "list":
					cmdList(sender);
					break;
					
				case "help":
					cmdHelp(sender);
					break;
					
				// Because of this fallback, a player whose name is "list", "help", "cfg" or
				// "addmultiplier" cannot be given a bounty through this command.
				default:
					this.cmdBounty(sender, args, command);
					break;
					
			}
			return true;
		}
	}
	
	
	
	/**
	 * - /bounty help
	 * @param sender
	 */
	private void cmdHelp(CommandSender sender) {
		sender.sendMessage(ChatColor.BLUE + "Command list :");
		if(BountyHunter.perms.has(sender, "bountyhunter.list")) {
			sender.sendMessage(ChatColor.AQUA + "- /bounty list : show all wanted players");
		}
		if(BountyHunter.perms.has(sender, "bountyhunter.addmultiplier")) {
			sender.sendMessage(ChatColor.AQUA + "- /bounty addmultiplier [multiplier-node] : add a multiplier node to the config");
		}
		if(BountyHunter.perms.has(sender, "bountyhunter.modify")) {
			sender.sendMessage(ChatColor.AQUA + "- /bounty cfg [path] : modify the value of [path] in the config file");
		}
		sender.sendMessage(ChatColor.AQUA + "- /bounty [player] [ammount]");
		sender.sendMessage(ChatColor.RED + "Please note that only command wich you can access are displayed");
		sender.sendMessage(ChatColor.RED + "You can find all commands on BountyHunter spigot page");
	}
	
	
	
	/**
	 * - /bounty list
	 * @param sender
	 */
	private void cmdList(CommandSender sender) {
		if(!BountyHunter.perms.has(sender, "bountyhunter.list")) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.NO_PERMISSION));
			return;
		}
		else {
			// An empty list is reported before the console or inventory branches, so neither of
			// them has to handle zero entries.
			if(BountyHunter.playerInfosList.isEmpty()) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.BOUNTY_LIST_EMPTY));
				return;
			}
			
			// Only a player can open an inventory, so the console or a command block gets a
			// comma-separated line of names instead. The last name keeps a trailing comma, for
			// example "Alex,Sam,".
			if (!(sender instanceof Player)) {
				String str = "";
				for(PlayerInfos p : BountyHunter.playerInfosList) {
					str += p.getPlayer().getName() + ",";
				}
				String message = BountyHunter.messages.LIST_BOUNTY;
				// replaceAll reads its pattern as a regex and treats '$' and '\' in the
				// replacement as special. Names or amounts placed into messages this way must not
				// contain those characters.
				message = message.replaceAll("%c", str);
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
				return;
			}
			
			// Every other sender has been answered above, so this cast holds.
			Player player = (Player) sender;
			// The pages are handed to a custom event rather than opened here, so whichever
			// listener handles BountyListInventoryOpenEvent decides what the player sees.
			Bukkit.getServer().getPluginManager().callEvent(new BountyListInventoryOpenEvent(this.createInventoryList(player), player));		
		}
	}
	
	
	
	/**
	 * - /bounty addmultiplier [multiplier]
	 * @param args
	 * @param sender
	 */
	private void cmdAddMultiplier(String[] args, CommandSender sender) {
		if(args.length < 2) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.MISSING_ARGUMENT));
			return;
		}
		
		if(!BountyHunter.perms.has(sender, "bountyhunter.addmultiplier")) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.NO_PERMISSION));
			return;
		}
		
		/*
		 * bounty addmultiplier bountyhunter.default.5:5.5
		 */
		String perm = args[1];
		// Only the presence of ':' is checked here, for example "bountyhunter.default.5:5.5".
		// Splitting the node from the multiplier and parsing the number are left to
		// Config.addPerms.
		if(!perm.contains(":")) {
			sender.sendMessage(ChatColor.RED + "[BountyHunter] Wrong usage, correct syntax is /bounty addperm permissionnode:multiplier");
			return;
		}
		
		// A false return means nothing was written. The sender is pointed to editing the file by
		// hand.
		if(!Config.addPerms(perm)) {
			sender.sendMessage(ChatColor.RED + "[BountyHunter] Failed to add permission. Try to do this manually into the permissions.yml file");
			return;
		}
		sender.sendMessage(ChatColor.GOLD + "[BountyHunter] The permission " + perm + " was successfully added");
	}
	
	
	
	/**
	 * - /bounty cfg [path] [value]
	 * path : modified path
	 * vlaue : modified value
	 * @param sender
	 * @param args
	 */
	private void cmdCfg(CommandSender sender, String[] args) {
		//Check perms
		if(!BountyHunter.perms.has(sender, "bountyhunter.modify")) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.NO_PERMISSION));
			return;
		}
		
		//if there's 3 or less args
		if(args.length < 4) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.MISSING_ARGUMENT));
			return;
		}
		
		// This flag is shared by every boolean path below. Each of those paths either assigns it
		// from booleanFromString or returns early.
		boolean toSet = false;
		
		// Both the section and the key are matched without regard to case. The setting names
		// written to the config keep their own fixed case.
		if(args[1].equalsIgnoreCase("bounty")) {
			switch(args[2].toLowerCase()) {
				/* ====================================================================
				 * bounty minamount [amount]
				 ====================================================================== */
				case "minamount":
					// Only whole numbers are accepted; for example "5.5" is rejected with "Wrong
					// amount set". Negative values pass the parse and are stored as given.
					int newAmount = 0;
					try {
						 newAmount = Integer.parseInt(args[3]);
					}
					catch(NumberFormatException e) {
						sender.sendMessage("Wrong amount set");
						return;
					}
					
					if(!Config.modifyParameter("Bounty.minAmount", newAmount)) {
						sender.sendMessage(ChatColor.RED +"[BountyHunter] Unable to change the configuration");
						return;
					}
					
					break;
					
				case "database":
					// The database and autoset keys need a fifth argument, so their length check
					// is stricter than the four-argument minimum checked above.
					if(args.length < 5) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.MISSING_ARGUMENT));
						return;
					}
					switch(args[3].toLowerCase()) {
						/* ====================================================================
						 * bounty database use [true/false]
						 ====================================================================== */
						case "use":
							try {
								toSet = this.booleanFromString(args[4]);
							}
							catch(IllegalArgumentException e) {
								sender.sendMessage(ChatColor.RED + "[BountyHunter] Illegal argument, try again");
								return;
							}
							// When enabling, the connection is opened before the setting is saved.
							// A failed connection returns early, so the config is left unchanged.
							if(toSet) {
								if(!BountyHunter.setupDatabase()) {
									sender.sendMessage(ChatColor.RED + "[BountyHunter] Unable to connect to the database, canceling changes");
									return;
								}
								else {
									sender.sendMessage(ChatColor.BLUE + "[BountyHunter] Successfully connected");
								}
							}
							else {
								// When disabling, the live connection is closed first. If closing
								// throws, the method returns before the setting is changed.
								try {
									if(BountyHunter.con != null && !BountyHunter.con.isClosed()) {
										BountyHunter.con.close();
									}
								}
								catch (SQLException e) {
									e.printStackTrace();
									sender.sendMessage(ChatColor.RED + "[BountyHunter] Unable to close database connection");
									return;
								}
								// The connection is set to null so that any later null check
								// treats the database as unused.
								BountyHunter.con = null;
							}
							// Only this step writes the use flag. It runs only after the
							// connection state has been changed to match the new value.
							if(!Config.modifyParameter("Bounty.database.use", toSet)) {
								sender.sendMessage(ChatColor.RED + "[BountyHunter] Unable to change the configuration");
								return;
							}
							
							
						
							break;	
						/* ====================================================================
						 * bounty database name [name]
						 ====================================================================== */
						case "name":
							// The name, host, user and password values are stored exactly as
							// typed. Only the single word in args[4] is used, so a value
							// containing spaces is cut off at the first space.
							if(!Config.modifyParameter("Bounty.database.name", args[4])) {
								sender.sendMessage(ChatColor.RED + "[BountyHunter] Unable to change the configuration");
								return;
							}
							break;
							
						/* ====================================================================
						 * bounty database host [hostname]
						 ====================================================================== */
						case "host":
							if(!Config.modifyParameter("Bounty.database.host", args[4])) {
								sender.sendMessage(ChatColor.RED + "[BountyHunter] Unable to change the configuration");
								return;
							}
							break;
							
						/* ====================================================================
						 * bounty database user [username]
						 ====================================================================== */
						case "user":
							if(!Config.modifyParameter("Bounty.database.user", args[4])) {
								sender.sendMessage(ChatColor.RED + "[BountyHunter] Unable to change the configuration");
								return;
							}
							break;
							
						/* ====================================================================
						 * bounty database password [password]		
						 ====================================================================== */
						case "password":
							if(!Config.modifyParameter("Bounty.database.password", args[4])) {
								sender.sendMessage(ChatColor.RED + "[BountyHunter] Unable to change the configuration");
								return;
							}
							break;
					
						default:
							sender.sendMessage(ChatColor.RED + "[BountyHunter] This path doesn't exist");
							return;

					}
					break;
					
					
				/* ====================================================================
				 * bounty autoset [enabled/amount] [true/false/amount]
				 ====================================================================== */
				case "autoset":
					if(args.length < 5) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.MISSING_ARGUMENT));
						return;
					}
					if(args[3].equalsIgnoreCase("enabled")) {
						toSet = false;
						try {
							toSet = this.booleanFromString(args[4]);
						}
						catch(IllegalArgumentException e) {
							sender.sendMessage(ChatColor.RED + "[BountyHunter] Illegal argument, try again");
							return;
						}
						if(!Config.modifyParameter("Bounty.autoset.enabled", toSet)) {
							sender.sendMessage(ChatColor.RED + "[BountyHunter] Unable to change the configuration");
							return;
						}
						
					}
					else if(args[3].equalsIgnoreCase("amount")) {
						int newAutoSetAmount = 0;
						try {
							newAutoSetAmount = Integer.parseInt(args[4]);
						}
						catch(NumberFormatException e) {
							sender.sendMessage("Wrong amount set");
							return;
						}
						if(!Config.modifyParameter("Bounty.autoset.amount", newAutoSetAmount)) {
							sender.sendMessage(ChatColor.RED +"[BountyHunter] Unable to change the configuration");
							return;
						}
					}
					else {
						sender.sendMessage(ChatColor.RED + "[BountyHunter] This path doesn't exist");
						return;
					}
					
					break;
					
					
				/* ====================================================================
				 * bounty drophead [true/false]
				 ====================================================================== */
				case "drophead":
					// Boolean keys that take their value from args[3] need only four arguments,
					// which the length check above already guarantees.
					toSet = false;
					try {
						toSet = this.booleanFromString(args[3]);
					}
					catch(IllegalArgumentException e) {
						sender.sendMessage(ChatColor.RED + "[BountyHunter] Illegal argument, try again");
						return;
					}
					if(!Config.modifyParameter("Bounty.dropHead", toSet)) {
						sender.sendMessage(ChatColor.RED + "[BountyHunter] Unable to change the configuration");
						return;
					}
					break;
					
				default:
					sender.sendMessage(ChatColor.RED + "[BountyHunter] This path doesn't exist");
					return;

			}
		}
		/* ====================================================================
		 * FACTION SECTION
		 ====================================================================== */
		else if(args[1].equalsIgnoreCase("faction")) {
			
			switch(args[2].toLowerCase()) {
				/* ====================================================================
				 * faction preventautoset [true/false]
				 ====================================================================== */
				case "preventautoset":
					toSet = false;
					try {
						toSet = this.booleanFromString(args[3]);
					}
					catch(IllegalArgumentException e) {
						sender.sendMessage(ChatColor.RED + "[BountyHunter] Illegal argument, try again");
						return;
					}
					if(!Config.modifyParameter("Faction.preventAutoset", toSet)) {
						sender.sendMessage(ChatColor.RED + "[BountyHunter] Unable to change the configuration");
						return;
					}
					
					break;
					
				/* ====================================================================
				 * faction [preventbountyclaim/preventbountyset] [true/false]
				 ====================================================================== */
				case "preventbountyclaim":
					toSet = false;
					try {
						toSet = this.booleanFromString(args[3]);
					}
					catch(IllegalArgumentException e) {
						sender.sendMessage(ChatColor.RED + "[BountyHunter] Illegal argument, try again");
						return;
					}
					if(!Config.modifyParameter("Faction.preventBountyClaim", toSet)) {
						sender.sendMessage(ChatColor.RED + "[BountyHunter] Unable to change the configuration");
						return;
					}
										
					break;
				
				case "preventbountyset":
					try {
						toSet = this.booleanFromString(args[3]);
					}
					catch(IllegalArgumentException e) {
						sender.sendMessage(ChatColor.RED + "[BountyHunter] Illegal argument, try again");
						return;
					}
					if(!Config.modifyParameter("Faction.preventBountySet", toSet)) {
						sender.sendMessage(ChatColor.RED + "[BountyHunter] Unable to change the configuration");
						return;
					}
										
					break;
					
				default:
					sender.sendMessage(ChatColor.RED + "[BountyHunter] This path doesn't exist");
					return;
			}
			
		}
		else {
			// An unknown section prints the list of valid paths and returns before the reload.
			sender.sendMessage(ChatColor.RED + "Wrong path");
			
			sender.sendMessage(ChatColor.GOLD + "Available path are");
			
			sender.sendMessage(ChatColor.GOLD + "bounty minamount");
			
			sender.sendMessage(ChatColor.GOLD + "bounty database use");
			sender.sendMessage(ChatColor.GOLD + "bounty database name");
			sender.sendMessage(ChatColor.GOLD + "bounty database host");
			sender.sendMessage(ChatColor.GOLD + "bounty database user");
			sender.sendMessage(ChatColor.GOLD + "bounty database password");
			
			sender.sendMessage(ChatColor.GOLD + "bounty autoset enabled");
			sender.sendMessage(ChatColor.GOLD + "bounty autoset amount");
			
			sender.sendMessage(ChatColor.GOLD + "bounty drophead");
			
			sender.sendMessage(ChatColor.GOLD + "faction preventbountyset");
			sender.sendMessage(ChatColor.GOLD + "faction preventbountyclaim");
			sender.sendMessage(ChatColor.GOLD + "faction preventautoset");

			sender.sendMessage(ChatColor.GREEN+ "Use this command like this");
			sender.sendMessage(ChatColor.GREEN + "/bounty cfg [path] [value]");
			return;
		}
		
		// The reload runs only after a successful write and is reached from every branch that did
		// not return. It makes the new value take effect without restarting the server.
		BountyHunter.plugin.reloadConfig();
		sender.sendMessage(ChatColor.GOLD + "[BountyHunter] Configuration saved !");
		
	}
	
	
	
	/**
	 * - /bounty [player] [amount]
	 * @param sender
	 * @param args
	 * @param command 
	 */
	private void cmdBounty(CommandSender sender, String[] args, Command command) {
		// Setting a bounty withdraws money from the sender's account, so the sender must be a
		// player.
		if(!(sender instanceof Player)) {
			sender.sendMessage("You must be a player");
			return;
		}
		
		Player player = (Player) sender;
		
		// The first argument is the target's name and the second is the amount.
		if(args.length < 2) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.MISSING_ARGUMENT));
			player.sendMessage(ChatColor.RED + command.getUsage());
			return;
		}
		
		/*
		 * Check perms
		 */
		if(!BountyHunter.perms.has(sender, "bountyhunter.setbounty") &&
				!BountyHunter.perms.has(sender, "bountyhunter.setbounty." + args[0])) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.NO_PERMISSION));
			return;
		}

		// The amount must parse as an int here. This makes the later Double.parseDouble calls on
		// the same string unable to throw. For example, "100" passes, while "100.5" is rejected as
		// invalid.
		try {
			//check if the ammount is superior or equal to the minamount
			if(Integer.parseInt(args[1]) < BountyHunter.config.minAmount) {
				String str = BountyHunter.messages.MIN_AMOUNT_NOT_RESPECTED;
				str = str.replaceAll("%d", BountyHunter.config.minAmount + "");
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', str));
				return;
			}
		}
		catch(NumberFormatException e1) {
			player.sendMessage(ChatColor.RED + "[BountyHunter] Invalid bounty amount");
			return;
		}
		
		//Check if player has enough money
		if(!BountyHunter.econ.has(player, Double.parseDouble(args[1]))) {
			//player has not money
			player.sendMessage(ChatColor.translateAlternateColorCodes('&' , BountyHunter.messages.NOT_ENOUGH_MONEY));
			return;
		}
		
		double bountyAmount = Double.parseDouble(args[1]);
		
		//Get the target player
		if(Bukkit.getServer().getPlayer(args[0]) == null) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.PLAYER_NOT_EXIST));
			return;
		}
		// getPlayer only finds online players. The UUID is then used to look the target up as an
		// OfflinePlayer.
		UUID targetPlayerId = Bukkit.getServer().getPlayer(args[0]).getUniqueId();
		OfflinePlayer targetPlayer =  Bukkit.getServer().getOfflinePlayer(targetPlayerId);
		
		//Check if targetPlayer and player are in the same faction
		if(BountyHunter.usingFaction) {
			// The faction check runs only when faction support is active, and only blocks the
			// bounty when preventBountyOnFaction is also set.
			if(PlayerInfos.checkSameFaction(player, targetPlayer) && BountyHunter.config.preventBountyOnFaction) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.SAME_FACTION));
				return;
			}
		}
		
		//if player is not online
		if(!targetPlayer.isOnline()) {
			// The target was already found through getPlayer, so this guard only matters if the
			// target logs off between those two lookups.
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.PLAYER_NOT_ONLINE));
			return;
		}
		
		//Check if player has exempt perm
		if(BountyHunter.perms.has((Player)targetPlayer, "bountyhunter.exempt")) {
			// The cast is valid because the online check above has passed.
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', BountyHunter.messages.PLAYER_EXEMPTED));
			return;
		}
		
		//Check if the player hasn't already a bounty
		PlayerInfos targetPlayerInfos = PlayerInfos.getPlayerInfos(targetPlayerId);
		// Each player can have at most one bounty at a time. A second request is refused and no
		// money is taken.
		if(targetPlayerInfos != null && targetPlayerInfos.hasBounty()) {
			//The player has already a bounty
			String str = BountyHunter.messages.PLAYER_ALREADY_HAVE_BOUNTY;
			// %d is the amount of the existing bounty, whose owner fills %p.
			str = str.replaceAll("%d", targetPlayerInfos.getBountyAmount() + "");
			// Server-set bounties have no owning player, so "Server" is shown in place of an owner
			// name.
			if(targetPlayerInfos.getBountyType() == Type.PLAYER) {
				str = str.replaceAll("%p", targetPlayerInfos.getBountyOwner().getName());
			}
			else {
				str = str.replaceAll("%p", "Server");
			}
			
			//send message to the player
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', str));
			return;
		}
		//Create bounty object
		targetPlayerInfos = new PlayerInfos(targetPlayer, player, bountyAmount);

		//Handle things
		BountyHunter.econ.withdrawPlayer(player, bountyAmount);
		// Storage follows the config: the database when it is in use, otherwise a per-player file.
		// The money has already been withdrawn when either save runs, so a failed save gives it
		// back and drops the unsaved bounty.
		if(BountyHunter.config.usingDatabase) {

			//Save bounty to database
			try {
				targetPlayerInfos.createSave();
			}
			catch(SQLException e) {
				e.printStackTrace();
				BountyHunter.econ.depositPlayer(player, bountyAmount);
				targetPlayerInfos.removeFromMemory();
				player.sendMessage(ChatColor.RED + "An error occured while saving");
				return;
			}	
		}
		else {
			//create the save file for targetPlayer
			try {
				targetPlayerInfos.createConfig();
			}
			catch(IOException e) {
				e.printStackTrace();
				BountyHunter.econ.depositPlayer(player, bountyAmount);
				targetPlayerInfos.removeFromMemory();
				player.sendMessage(ChatColor.RED + "An error occured while saving");
				return;
			}
		}

		//Tell everybody that a bounty has been set
		for(Player p : Bukkit.getServer().getOnlinePlayers()) {
			// The message is rebuilt for each online player. Every player receives the same text:
			// sender display name, target name and amount.
			String str = BountyHunter.messages.BOUNTY_SET;
			str = str.replaceAll("%p", player.getDisplayName());
			str = str.replaceAll("%c", targetPlayer.getName());
			str = str.replaceAll("%d", bountyAmount + "");
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', str));
		}
		
	}



	/**
	 * Function to get a boolean value from a string
	 * @param str
	 * @return
	 * @throws IllegalArgumentException
	 */
	private boolean booleanFromString(String str) throws IllegalArgumentException {
		// Only "true" or "false" are accepted, in any case. Values such as "yes" or "1" throw, and
		// every caller turns that into "Illegal argument". A null string throws a
		// NullPointerException instead.
		if(!str.equalsIgnoreCase("true") && !str.equalsIgnoreCase("false")) {
			throw new IllegalArgumentException();
		}
		if(str.equalsIgnoreCase("true")) {
			return true;
		}
		else {
			return false;
		}
	}
	
	
    private HashMap<Integer, Inventory> createInventoryList(Player player) {
        
    	// The inventory has 54 slots, which is six rows of a chest.
    	Inventory inventory = Bukkit.createInventory(player, 54, ChatColor.GOLD + "Bounty List");
        inventory.clear();
        
        // A page holds 52 heads beside its two banner slots, so 60 bounties give keys 0 and 1.
        int page = 1;
        
        //Get the number of category
        int nbPage = (BountyHunter.playerInfosList.size() + 51) / 52;
        
        //create the inventory category
        HashMap<Integer, Inventory> inventoryList = new HashMap<Integer, Inventory>();
        
        // Each page is an inventory of its own, the first one being the inventory made above.
        for(int index=0; index < nbPage; index++) {
        	inventoryList.put(index, index == 0 ? inventory : Bukkit.createInventory(player, 54, ChatColor.GOLD + "Bounty List"));
        }
        
        //Create basics items meta (necessary informations)
        //Ask to the player if he wants to go to other page
        for(page=0; page < nbPage; page++) {
        	// i is 0 for the Exit or Previous banner and 1 for the Next banner.
        	for(int i=0; i < 2; i++) {
        		if(i == 0) {
        			ItemStack item = new ItemStack(Material.BANNER, 1);
            		if(page > 0) {
            			ItemMeta itemMeta = item.getItemMeta();
        				itemMeta.setDisplayName("Previous");
        				item.setItemMeta(itemMeta);
            		}
            		else {
            			ItemMeta itemMeta = item.getItemMeta();
            			itemMeta.setDisplayName("Exit");
            			item.setItemMeta(itemMeta);
            		}

            	    // addItem places the item in the first free slot, so the banners come first on
            	    // each page.
            	    inventoryList.get(page).addItem(item);
        		}
        		else if(i == 1) {
        			if(page != nbPage - 1) {
        				ItemStack item = new ItemStack(Material.BANNER, 1);

    					ItemMeta itemMeta = item.getItemMeta();
    					itemMeta.setDisplayName("Next");
    					item.setItemMeta(itemMeta);
    	        	    
    	        	    inventoryList.get(page).addItem(item);
        			}
        		}
        	}
        }

        //start at page 0
        page = 0;
        int i = 0;
        // 52 heads: the 54 slots set when the inventory was created, less the two banner slots.
        int size = inventory.getSize() - 2;
        //add bounty in the inventory
        for(PlayerInfos p: BountyHunter.playerInfosList) {
        	
        	// The skull item is built by PlayerDie.Skull from the target's name, and the display
        	// name is then replaced with the name and amount.
        	ItemStack item = PlayerDie.Skull(p.getPlayer().getName());
			ItemMeta itemMeta = item.getItemMeta();
			//set the title at PLAYERNAME BOUNTYAMOUNT
			itemMeta.setDisplayName(p.getPlayer().getName() + " " + ChatColor.BLUE + p.getBountyAmount());
			item.setItemMeta(itemMeta);
			
			inventoryList.get(page).addItem(item);
			i++;
			
			/*
			 * if i is equal to the heads a page holds (52 ATM) then switch to next page
			 */
			if(i == size) {
				page++;
				i=0;
			}
        }
        
        
        
        // The map is keyed from 0 and has one inventory per page.
        return inventoryList;
    }
	
	
	
	

}
