// The console of the host stand-in: it does a server's part for the plug-in and no more. It loads
// the plug-in that plugin.yml on the class path names, with its data in plugins/<name> under its
// folder, keeps the players it has seen in players.txt there, gives Vault's services (with an
// in-memory economy) when Vault is among the host plug-ins named, and runs typed lines (README).
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

public class Console {
	private final File folder;
	private final File names;
	private final Server server;
	private final PluginManager plugins;
	private final Economy economy = new Economy();
	private final Map<String, Object> description;
	private JavaPlugin plugin;

	/** Starts a server in folder with the host plug-ins named, then loads and enables the plug-in. */
	public Console(File folder, PrintStream out, String... hostPlugins) throws IOException, ReflectiveOperationException {
		this.folder = folder;
		names = new File(folder, "players.txt");
		server = new Server(out);
		plugins = server.getPluginManager();
		Bukkit.setServer(server);
		for (String name : hostPlugins) {
			JavaPlugin host = new JavaPlugin() {
			};
			host.init(name, new File(folder, "plugins/" + name));
			plugins.addPlugin(host);
			plugins.enablePlugin(host);
			if (name.equals("Vault")) {
				server.getServicesManager().register(Economy.class, economy, host);
				server.getServicesManager().register(Permission.class, new Permission(), host);
				server.getServicesManager().register(Chat.class, new Chat(), host);
			}
		}
		if (names.exists())
			for (String line : Files.readAllLines(names.toPath()))
				server.addPlayer(new Player(line.substring(37), UUID.fromString(line.substring(0, 36))));
		try (InputStream stream = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(stream);
		}
		load();
	}

	@SuppressWarnings("unchecked")
	private void load() throws ReflectiveOperationException {
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(folder, "plugins/" + name));
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : commands.entrySet())
			server.addCommand(new PluginCommand(command.getKey(), (String) command.getValue().get("usage"), plugin));
		plugins.addPlugin(plugin);
		plugins.enablePlugin(plugin);
	}

	/** Runs one typed line; false once the server has stopped. */
	public boolean run(String line) throws IOException, ReflectiveOperationException {
		String[] words = line.trim().split(" +");
		Player player = words.length > 1 ? server.getOfflinePlayer(words[1]) : null;
		switch (words[0]) {
		case "join":
			player.setPermissions(Arrays.asList(words).subList(2, words.length));
			player.setOnline(true);
			server.addPlayer(player);
			StringBuilder known = new StringBuilder();
			for (Player each : server.getOfflinePlayers())
				known.append(each.getUniqueId()).append(' ').append(each.getName()).append('\n');
			Files.write(names.toPath(), known.toString().getBytes("UTF-8"));
			server.print(player.getName() + " joined");
			plugins.callEvent(new PlayerJoinEvent(player));
			break;
		case "quit":
			player.closeInventory();
			plugins.callEvent(new PlayerQuitEvent(player));
			player.setOnline(false);
			server.print(player.getName() + " left");
			break;
		case "die":
			player.setKiller(words.length > 2 ? server.getOfflinePlayer(words[2]) : null);
			List<ItemStack> drops = new ArrayList<ItemStack>();
			// The drops list starts empty here, whereas a Bukkit server fills it with the dead
			// player's items before it calls the event.
			plugins.callEvent(new PlayerDeathEvent(player, drops));
			server.print(player.getName() + " died and dropped " + drops);
			break;
		case "click":
			Inventory inventory = player.getOpenInventory();
			int slot = Integer.parseInt(words[2]);
			InventoryClickEvent click = new InventoryClickEvent(player, inventory, slot);
			plugins.callEvent(click);
			if (!click.isCancelled() && inventory.getItem(slot) != null) {
				server.print(player.getName() + " takes " + inventory.getItem(slot));
				inventory.setItem(slot, null);
			}
			break;
		case "close":
			player.closeInventory();
			break;
		case "faction":
			MPlayer.get(player).setFaction(new Faction(words[2]));
			break;
		case "give":
			economy.depositPlayer(player, Double.parseDouble(words[2]));
			// and show the new balance
		case "balance":
			server.print(player.getName() + " has " + economy.getBalance(player));
			break;
		case "reload":
			plugins.disablePlugin(plugin);
			load();
			break;
		case "stop":
			plugins.disablePlugin(plugin);
			return false;
		default:
			Player sender = server.getOfflinePlayer(words[0]);
			if (line.startsWith("/"))
				server.dispatchCommand(server.getConsoleSender(), line.substring(1));
			else if (words.length > 1 && words[1].startsWith("/") && sender.isOnline())
				server.dispatchCommand(sender, line.substring(line.indexOf('/') + 1));
			else
				server.print("Unknown line: " + line);
		}
		return true;
	}

	/** Arguments: the host plug-ins present, for example Vault Factions. */
	public static void main(String[] args) throws Exception {
		Console console = new Console(new File("."), System.out, args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!line.trim().isEmpty() && !console.run(line))
					System.exit(0);
			} catch (RuntimeException e) {
				System.out.println("Cannot run: " + line + " (" + e + ")");
			}
		}
		console.run("stop");
		System.exit(0);
	}
}
