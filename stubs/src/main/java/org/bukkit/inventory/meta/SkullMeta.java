// Stand-in for Bukkit 1.8's SkullMeta: the player whose head an item is.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
	boolean setOwner(String owner);
}
