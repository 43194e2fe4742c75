/*
 * Lists the terror event kinds, each with a lowercase id and a display name, and fromId turns a
 * string back into a kind by matching ids case-insensitively. HOWLER's id is "hound", so both
 * "hound" and "howler" resolve to it.
 */
package net.mcreator.backroomslifeform.terror;

public enum TerrorEventType {
	PARTYGOER("partygoer", "Partygoer"),
	PARTYGOER_STALKER("partygoer_stalker", "Partygoer Stalker"),
	PARTYGOER_HORDE("partygoer_horde", "Partygoer Horde"),
	PARTYGOER_CAKE("partygoer_cake", "Partygoer Cake"),
	LIFEFORM("lifeform", "Bacteria"),
	LIFEFORM_STALKER("lifeform_stalker", "Removed"),
	HOWLER("hound", "Hound"),
	SMILER("smiler", "Smiler"),
	SKINSTEALER_WATCH("skinstealer_watch", "Skinstealer Watch"),
	SKINSTEALER_ATTACK("skinstealer_attack", "Skinstealer Attack");

	private final String id;
	private final String displayName;

	TerrorEventType(String id, String displayName) {
		this.id = id;
		this.displayName = displayName;
	}

	public String id() {
		return this.id;
	}

	public String displayName() {
		return this.displayName;
	}

	public static TerrorEventType fromId(String s) {
		// Lifeform ids never resolve to an event type.
		if ("bacteria".equalsIgnoreCase(s) || "lifeform".equalsIgnoreCase(s))
			return null;
		// These checks run before the loop, so LIFEFORM and LIFEFORM_STALKER can never be returned
		// by fromId even though their ids are in the list.
		if ("lifeform_stalker".equalsIgnoreCase(s))
			return null;
		for (TerrorEventType type : values()) {
			if (type.id.equalsIgnoreCase(s))
				return type;
		}
		// "howler" is accepted as an alias for the hound event.
		if ("howler".equalsIgnoreCase(s))
			return HOWLER;
		// Unknown strings and null both end here, because equalsIgnoreCase returns false for a
		// null argument.
		return null;
	}
}
