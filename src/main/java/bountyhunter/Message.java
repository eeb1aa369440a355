/*
 * Loads the text shown to players from messages.yml in the plugin's data folder, one public field
 * per key. The constructor creates the file from the bundled messages.yml when it is absent,
 * checkMessageFile then fills in any missing keys, and loadMessageFile reads every field. Because
 * of this order, the fields always come from the merged file.
 */
package bountyhunter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class Message {
	
	private File messageFile;
	private FileConfiguration messageConfiguration;
	private final Plugin plugin;
	
	/**
	 * Each field holds the raw text for its key, or null if the key is absent from the file.
	 */
	public String MISSING_ARGUMENT;
	public String PLAYER_NOT_EXIST;
	public String PLAYER_NOT_ONLINE;
	public String MIN_AMOUNT_NOT_RESPECTED;
	public String NOT_ENOUGH_MONEY;
	public String BOUNTY_SET;
	public String PLAYER_ALREADY_HAVE_BOUNTY;
	public String PLAYER_KILLED;
	public String KILLER_BOUNTY;
	public String NO_PERMISSION;
	public String DATABASE_RESET;
	public String BOUNTY_RESET;
	public String BROADCAST_BOUNTY_RESET;
	public String BROADCAST_BOUNTY_DELETED;
	public String CANNOT_SET_BOUNTY_ON_HIMSELF;
	public String LIST_BOUNTY;
	public String BOUNTY_LIST_EMPTY;
	public String NO_BOUNTY;
	public String BROADCAST_AUTOSET_KILL;
	public String PLAYER_EXEMPTED;
	public String SAME_FACTION;
	public String BOUNTY_PLAYER_JOIN;
	public String BOUNTY_PLAYER_LEAVE;

	public Message(Plugin plugin) throws IOException {
		
		this.plugin = plugin;
		messageFile = new File(plugin.getDataFolder() + "/messages.yml");
		// The bundled file is written only on first run, so edited text is kept on later starts.
		if(!messageFile.exists()) {
			createMessageFile(plugin);
		}
		checkMessageFile();
		loadMessageFile();
		
	}
	
	/**
	 * mkdirs creates the data folder if needed; the empty file made by createNewFile is then
	 * overwritten with the bundled messages.
	 */
	private void createMessageFile(Plugin plugin) throws IOException {
		messageFile.getParentFile().mkdirs();
		messageFile.createNewFile();
		FileConfiguration temporaryConfig = YamlConfiguration.loadConfiguration(plugin.getResource("messages.yml"));
		temporaryConfig.save(messageFile);
	}
	
	/**
	 * Uses the same merge as Config.checkConfig: when any listed key is missing, the bundled
	 * messages become the base, every listed key already on disk keeps its text from disk, and the
	 * result replaces messages.yml. The list must name every key that loadMessageFile reads; a
	 * missing key left out of it would not start the merge, and its field would stay null.
	 */
	private void checkMessageFile() throws IOException {
		FileConfiguration actualConfiguration = YamlConfiguration.loadConfiguration(messageFile);
		FileConfiguration newConfiguration = YamlConfiguration.loadConfiguration(plugin.getResource("messages.yml"));

		List<String> parametersList = new ArrayList<String>();
		parametersList.add("MISSING_ARGUMENT");
		parametersList.add("PLAYER_NOT_EXIST");
		parametersList.add("PLAYER_NOT_ONLINE");
		parametersList.add("MIN_AMOUNT_NOT_RESPECTED");
		parametersList.add("NOT_ENOUGH_MONEY");
		parametersList.add("PLAYER_ALREADY_HAVE_BOUNTY");
		parametersList.add("BOUNTY_SET");
		parametersList.add("PLAYER_KILLED");
		parametersList.add("KILLER_BOUNTY");
		parametersList.add("NO_PERMISSION");
		parametersList.add("DATABASE_RESET");
		parametersList.add("BOUNTY_RESET");
		parametersList.add("BROADCAST_BOUNTY_RESET");
		parametersList.add("BROADCAST_BOUNTY_DELETED");
		parametersList.add("CANNOT_SET_BOUNTY_ON_HIMSELF");
		parametersList.add("LIST_BOUNTY");
		parametersList.add("BOUNTY_LIST_EMPTY");
		parametersList.add("NO_BOUNTY");
		parametersList.add("BROADCAST_AUTOSET_KILL");
		parametersList.add("PLAYER_EXEMPTED");
		parametersList.add("SAME_FACTION");
		parametersList.add("BOUNTY_PLAYER_JOIN");
		parametersList.add("BOUNTY_PLAYER_LEAVE");
		
		for(String param : parametersList) if(!actualConfiguration.contains(param)) {
			for(String param1 : parametersList) if(actualConfiguration.contains(param1)) {
				newConfiguration.set(param1, actualConfiguration.get(param1));
			}
			newConfiguration.save(messageFile);
		}
		

		
		
	}
	
	/**
	 * Reads the file from disk after the merge, so it picks up the keys that checkMessageFile has
	 * just written.
	 */
	private void loadMessageFile() {
		
		messageConfiguration = YamlConfiguration.loadConfiguration(messageFile);

		MISSING_ARGUMENT = messageConfiguration.getString("MISSING_ARGUMENT");
		PLAYER_NOT_EXIST = messageConfiguration.getString("PLAYER_NOT_EXIST");
		PLAYER_NOT_ONLINE = messageConfiguration.getString("PLAYER_NOT_ONLINE");
		MIN_AMOUNT_NOT_RESPECTED = messageConfiguration.getString("MIN_AMOUNT_NOT_RESPECTED");
		NOT_ENOUGH_MONEY = messageConfiguration.getString("NOT_ENOUGH_MONEY");
		BOUNTY_SET = messageConfiguration.getString("BOUNTY_SET");
		PLAYER_ALREADY_HAVE_BOUNTY = messageConfiguration.getString("PLAYER_ALREADY_HAVE_BOUNTY");
		PLAYER_KILLED = messageConfiguration.getString("PLAYER_KILLED");
		KILLER_BOUNTY = messageConfiguration.getString("KILLER_BOUNTY");
		NO_PERMISSION = messageConfiguration.getString("NO_PERMISSION");
		DATABASE_RESET = messageConfiguration.getString("DATABASE_RESET");
		BOUNTY_RESET = messageConfiguration.getString("BOUNTY_RESET");
		BROADCAST_BOUNTY_RESET = messageConfiguration.getString("BROADCAST_BOUNTY_RESET");
		BROADCAST_BOUNTY_DELETED = messageConfiguration.getString("BROADCAST_BOUNTY_DELETED");
		CANNOT_SET_BOUNTY_ON_HIMSELF = messageConfiguration.getString("CANNOT_SET_BOUNTY_ON_HIMSELF");
		LIST_BOUNTY = messageConfiguration.getString("LIST_BOUNTY");
		BOUNTY_LIST_EMPTY = messageConfiguration.getString("BOUNTY_LIST_EMPTY");
		NO_BOUNTY = messageConfiguration.getString("NO_BOUNTY");
		BROADCAST_AUTOSET_KILL = messageConfiguration.getString("BROADCAST_AUTOSET_KILL");
		PLAYER_EXEMPTED = messageConfiguration.getString("PLAYER_EXEMPTED");
		SAME_FACTION = messageConfiguration.getString("SAME_FACTION");
		BOUNTY_PLAYER_JOIN = messageConfiguration.getString("BOUNTY_PLAYER_JOIN");
		BOUNTY_PLAYER_LEAVE = messageConfiguration.getString("BOUNTY_PLAYER_LEAVE");
		
	}
}
