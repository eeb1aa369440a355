/*
 * A custom Bukkit event that carries the pages of the bounty list and the player to show them to;
 * BountyListInventory opens page 0 when it fires. Bukkit finds handlers through the static
 * getHandlerList, and getHandlers returns that same list.
 */
package bountyhunter.events.custom;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

/**
 * The pages of the bounty list, keyed from 0, for the player who asked for them.
 */
public class BountyListInventoryOpenEvent extends Event {
	
	/**
	 * A single list shared by every instance of this event, as Bukkit's event system expects.
	 */
	private static final HandlerList handlers = new HandlerList();
	private final HashMap<Integer, Inventory> inventoryList;
	private final Player player;
	
	public BountyListInventoryOpenEvent(HashMap<Integer, Inventory> inventoryList, Player player) {
		this.inventoryList = inventoryList;
		this.player = player;
	}
	
	public HashMap<Integer, Inventory> getInventoryList() {
		return inventoryList;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
		return handlers;
	}
}
