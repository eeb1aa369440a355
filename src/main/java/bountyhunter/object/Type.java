package bountyhunter.object;

/**
 * Who set a bounty: a player, or the server through autoset.
 */
public enum Type {
	/**
	 * getBountyType derives the type from whether an owner id is set. The type itself is not
	 * saved.
	 */
	PLAYER, SERVER
}
