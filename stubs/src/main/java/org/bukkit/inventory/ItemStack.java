// Stand-in for Bukkit's ItemStack: an item type, amount and data value with its meta; getItemMeta
// hands out a copy that only setItemMeta stores.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Every item's meta here is a skull meta whatever its type, and setItemMeta always returns true,
 * where Bukkit gives a meta matched to the type and returns false when the meta does not fit it.
 */
public class ItemStack {
	private final Material type;
	private final int amount;
	private final short damage;
	private Meta meta = new Meta();

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = ((Meta) itemMeta).clone();
		return true;
	}

	@Override
	public String toString() {
		return type + (damage != 0 ? ":" + damage : "") + (meta.owner != null ? " of " + meta.owner : "")
				+ (meta.displayName != null ? " \"" + meta.displayName + "\"" : "") + (amount != 1 ? " x" + amount : "");
	}

	private static class Meta implements SkullMeta, Cloneable {
		private String displayName;
		private String owner;

		public String getDisplayName() {
			return displayName;
		}

		public void setDisplayName(String name) {
			displayName = name;
		}

		public boolean setOwner(String owner) {
			this.owner = owner;
			return true;
		}

		@Override
		public Meta clone() {
			try {
				return (Meta) super.clone();
			} catch (CloneNotSupportedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
