// Stand-in for Bukkit's Server (an interface there): the console's server, its players, plug-ins,
// services and commands; everything it says is printed on one stream.
package org.bukkit;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Map<UUID, Player> players = new LinkedHashMap<UUID, Player>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	public Server(PrintStream out) {
		this.out = out;
	}

	/** Prints a line without its colour codes. */
	public void print(String line) {
		out.println(ChatColor.stripColor(line));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public Collection<Player> getOnlinePlayers() {
		List<Player> online = new ArrayList<Player>();
		for (Player player : players.values())
			if (player.isOnline())
				online.add(player);
		return online;
	}

	/** Players who have joined once, online or not. */
	public Collection<Player> getOfflinePlayers() {
		// Returns the live collection of players added here, not an array of every player with
		// saved data as Bukkit does.
		return players.values();
	}

	public void addPlayer(Player player) {
		players.put(player.getUniqueId(), player);
	}

	/** The online player of that name, else the first whose name starts with it. */
	public Player getPlayer(String name) {
		Player found = null;
		for (Player player : getOnlinePlayers()) {
			if (player.getName().equalsIgnoreCase(name))
				return player;
			// Keeps the first online prefix match in join order, whereas Bukkit picks the match
			// whose name is closest in length.
			if (found == null && player.getName().toLowerCase().startsWith(name.toLowerCase()))
				found = player;
		}
		return found;
	}

	public Player getOfflinePlayer(UUID id) {
		Player player = players.get(id);
		return player != null ? player : new Player(null, id);
	}

	/** A known player, or one with the offline-mode UUID of that name. */
	public Player getOfflinePlayer(String name) {
		for (Player player : players.values())
			if (player.getName().equalsIgnoreCase(name))
				return player;
		// Unknown names get the offline-mode UUID here, with no profile lookup such as a server in
		// online mode does.
		return new Player(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(owner, size, title);
	}

	public int broadcastMessage(String message) {
		Collection<Player> online = getOnlinePlayers();
		for (Player player : online)
			player.sendMessage(message);
		console.sendMessage(message);
		return online.size();
	}

	public void addCommand(PluginCommand command) {
		commands.put(command.getName(), command);
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		return command.execute(sender, words[0], args);
	}
}
