package bountyhunter.events;

import bountyhunter.events.custom.BountyListInventoryOpenEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Shows the bounty list: opens its first page, moves between pages with the Previous and Next
 * banners, closes it with Exit, and lets no item be taken out.
 */
public class BountyListInventory implements Listener {
	
	/**
	 * Who has a list open. Closing a list removes its player, also while onDisable walks this
	 * list, hence a copy-on-write list.
	 */
	public static List<Player> players = new CopyOnWriteArrayList<Player>();
	/**
	 * For each viewer, the pages they are browsing, keyed from 0. The entry is dropped when the
	 * list closes.
	 */
	private static HashMap<Player, HashMap<Integer, Inventory>> pages = new HashMap<Player, HashMap<Integer, Inventory>>();
	
	@EventHandler
	public void onOpen(BountyListInventoryOpenEvent event) {
		open(event.getPlayer(), event.getInventoryList(), 0);
	}
	
	private static void open(Player player, HashMap<Integer, Inventory> inventoryList, int page) {
		// Opening a page closes the one before, which forgets the player, so the player is
		// remembered after the page is open.
		player.openInventory(inventoryList.get(page));
		players.add(player);
		pages.put(player, inventoryList);
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent event) {
		Player player = (Player) event.getWhoClicked();
		if(!players.contains(player))
			return;
		// Every click in an open list is cancelled, not only clicks on banners, so no item can be
		// taken out.
		event.setCancelled(true);
		ItemStack item = event.getCurrentItem();
		if(item == null || item.getType() != Material.BANNER)
			return;
		// Finds the page shown by matching the clicked inventory by identity. It stays 0 when no
		// page matches.
		HashMap<Integer, Inventory> inventoryList = pages.get(player);
		int page = 0;
		for(Map.Entry<Integer, Inventory> entry : inventoryList.entrySet())
			if(entry.getValue() == event.getInventory())
				page = entry.getKey();
		String name = item.getItemMeta().getDisplayName();
		// Banners are told apart only by their display name. Heads and other items do nothing.
		if(name.equals("Exit"))
			player.closeInventory();
		else if(name.equals("Next"))
			open(player, inventoryList, page + 1);
		else if(name.equals("Previous"))
			open(player, inventoryList, page - 1);
	}
	
	@EventHandler
	public void onClose(InventoryCloseEvent event) {
		// This also runs when open switches pages; open adds the player back afterwards.
		players.remove(event.getPlayer());
		pages.remove(event.getPlayer());
	}
}
