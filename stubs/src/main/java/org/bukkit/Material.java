// Stand-in for Bukkit 1.8's Material: the item types the plug-in uses.
package org.bukkit;

public enum Material {
	BANNER, SKULL_ITEM
}
