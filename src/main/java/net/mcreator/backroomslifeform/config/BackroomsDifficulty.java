/*
 * Defines the four difficulty levels. Each has a stable id used for storage and transfer, a
 * display name, and the pressure and fear multipliers that BackroomsServerConfig applies.
 */
package net.mcreator.backroomslifeform.config;

import java.util.Locale;

public enum BackroomsDifficulty {
	CALM("calm", "Calm", 0.72D, 0.90F),
	NORMAL("normal", "Normal", 1.0D, 1.35F),
	NIGHTMARE("nightmare", "Nightmare", 1.32D, 1.75F),
	ABYSS("abyss", "Abyss", 1.65D, 2.15F);

	private final String id;
	private final String displayName;
	private final double pressureMultiplier;
	private final float fearMultiplier;

	BackroomsDifficulty(String id, String displayName, double pressureMultiplier, float fearMultiplier) {
		this.id = id;
		this.displayName = displayName;
		this.pressureMultiplier = pressureMultiplier;
		this.fearMultiplier = fearMultiplier;
	}

	public String id() {
		return id;
	}

	public String displayName() {
		return displayName;
	}

	public double pressureMultiplier() {
		return pressureMultiplier;
	}

	public float fearMultiplier() {
		return fearMultiplier;
	}

	/**
	 * Steps through the levels in declaration order and wraps around, so ABYSS.next() returns
	 * CALM.
	 */
	public BackroomsDifficulty next() {
		BackroomsDifficulty[] values = values();
		return values[(ordinal() + 1) % values.length];
	}

	/**
	 * Null or blank input gives NORMAL. Otherwise the id or the constant name is matched ignoring
	 * case, then "hard" and "insane" map to NIGHTMARE, and anything else gives NORMAL, so the
	 * result is never null.
	 */
	public static BackroomsDifficulty fromId(String id) {
		if (id == null || id.isBlank()) {
			return NORMAL;
		}
		for (BackroomsDifficulty value : values()) {
			if (value.id.equalsIgnoreCase(id) || value.name().equalsIgnoreCase(id)) {
				return value;
			}
		}
		return switch (id.toLowerCase(Locale.ROOT)) {
			case "hard", "insane" -> NIGHTMARE;
			default -> NORMAL;
		};
	}
}
