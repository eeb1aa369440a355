// Stand-in for Bukkit's Inventory (an interface there): a titled row of slots.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

public class Inventory {
	private final String title;
	private final ItemStack[] contents;

	public Inventory(InventoryHolder holder, int size, String title) {
		this.title = title;
		contents = new ItemStack[size];
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return contents.length;
	}

	public ItemStack getItem(int index) {
		return contents[index];
	}

	public void setItem(int index, ItemStack item) {
		contents[index] = item;
	}

	public void clear() {
		Arrays.fill(contents, null);
	}

	/** Puts each item in the first free slot; returns those that found none, by their index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			// Only empty slots are filled here; Bukkit first tops up matching stacks.
			int slot = Arrays.asList(contents).indexOf(null);
			if (slot < 0)
				leftover.put(i, items[i]);
			else
				contents[slot] = items[i];
		}
		return leftover;
	}
}
