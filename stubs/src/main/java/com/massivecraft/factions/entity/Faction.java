// Stand-in for the Factions plug-in's Faction: a faction known by its id; "none" is the wilderness
// of players without a faction.
package com.massivecraft.factions.entity;

public class Faction {
	public static final String ID_NONE = "none";
	private final String id;

	public Faction(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public boolean isNone() {
		return ID_NONE.equals(id);
	}
}
