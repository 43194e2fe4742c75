/*
 * Freezes the server's Backrooms options into one immutable record so they can be sent over the
 * network and shown as text. capture() reads the live values from BackroomsServerConfig. write()
 * puts them into a FriendlyByteBuf, and read() rebuilds a snapshot on the receiving side. read and
 * write must keep the same field order and types, or every value after the first mismatch is
 * misread.
 */
package net.mcreator.backroomslifeform.config;

import java.util.Locale;

import net.minecraft.network.FriendlyByteBuf;

public record BackroomsConfigSnapshot(
	boolean partygoer,
	boolean partygoerStalker,
	boolean partygoerHorde,
	boolean partygoerCake,
	boolean lifeform,
	boolean lifeformStalker,
	boolean hound,
	boolean smiler,
	boolean skinstealerWatch,
	boolean skinstealerAttack,
	boolean boneThief,
	boolean heartbeat,
	boolean stamina,
	boolean sanity,
	boolean sanityRedLines,
	boolean screenShake,
	boolean jumpscare,
	boolean backroomsLevel,
	BackroomsDifficulty difficulty,
	double spawnRate,
	int minEventDelaySeconds,
	int maxEventDelaySeconds
) {
	/**
	 * Four slots get a literal false instead of a config value: lifeform, lifeformStalker,
	 * heartbeat and stamina. A captured snapshot therefore always reports them off, whatever the
	 * matching config entries hold. The hound slot is read from ENABLE_HOWLER.
	 */
	public static BackroomsConfigSnapshot capture() {
		return new BackroomsConfigSnapshot(
			BackroomsServerConfig.ENABLE_PARTYGOER.get(),
			BackroomsServerConfig.ENABLE_PARTYGOER_STALKER.get(),
			BackroomsServerConfig.ENABLE_PARTYGOER_HORDE.get(),
			BackroomsServerConfig.ENABLE_PARTYGOER_CAKE.get(),
			false,
			false,
			BackroomsServerConfig.ENABLE_HOWLER.get(),
			BackroomsServerConfig.ENABLE_SMILER.get(),
			BackroomsServerConfig.ENABLE_SKINSTEALER_WATCH.get(),
			BackroomsServerConfig.ENABLE_SKINSTEALER_ATTACK.get(),
			BackroomsServerConfig.ENABLE_BONE_THIEF.get(),
			false,
			false,
			BackroomsServerConfig.ENABLE_SANITY.get(),
			BackroomsServerConfig.ENABLE_SANITY_RED_LINES.get(),
			BackroomsServerConfig.ENABLE_SCREEN_SHAKE.get(),
			BackroomsServerConfig.ENABLE_JUMPSCARE.get(),
			BackroomsServerConfig.ENABLE_BACKROOMS_LEVEL.get(),
			BackroomsServerConfig.getDifficulty(),
			BackroomsServerConfig.SPAWN_RATE.get(),
			BackroomsServerConfig.MIN_EVENT_DELAY_SECONDS.get(),
			BackroomsServerConfig.MAX_EVENT_DELAY_SECONDS.get()
		);
	}

	/**
	 * Consumes, in order, the 18 booleans, then the difficulty id through m_130277_, then one
	 * double and two ints, matching write(). An id that fromId does not recognise decodes to
	 * NORMAL instead of failing.
	 */
	public static BackroomsConfigSnapshot read(FriendlyByteBuf buf) {
		return new BackroomsConfigSnapshot(
			buf.readBoolean(),
			buf.readBoolean(),
			buf.readBoolean(),
			buf.readBoolean(),
			buf.readBoolean(),
			buf.readBoolean(),
			buf.readBoolean(),
			buf.readBoolean(),
			buf.readBoolean(),
			buf.readBoolean(),
			buf.readBoolean(),
			buf.readBoolean(),
			buf.readBoolean(),
			buf.readBoolean(),
			buf.readBoolean(),
			buf.readBoolean(),
			buf.readBoolean(),
			buf.readBoolean(),
			BackroomsDifficulty.fromId(buf.m_130277_()),
			buf.readDouble(),
			buf.readInt(),
			buf.readInt()
		);
	}

	public void write(FriendlyByteBuf buf) {
		buf.writeBoolean(partygoer);
		buf.writeBoolean(partygoerStalker);
		buf.writeBoolean(partygoerHorde);
		buf.writeBoolean(partygoerCake);
		buf.writeBoolean(lifeform);
		buf.writeBoolean(lifeformStalker);
		buf.writeBoolean(hound);
		buf.writeBoolean(smiler);
		buf.writeBoolean(skinstealerWatch);
		buf.writeBoolean(skinstealerAttack);
		buf.writeBoolean(boneThief);
		buf.writeBoolean(heartbeat);
		buf.writeBoolean(stamina);
		buf.writeBoolean(sanity);
		buf.writeBoolean(sanityRedLines);
		buf.writeBoolean(screenShake);
		buf.writeBoolean(jumpscare);
		buf.writeBoolean(backroomsLevel);
		// The difficulty is sent as its id rather than its ordinal, so decoding with fromId still
		// works if the enum constants are reordered.
		buf.m_130070_(difficulty.id());
		buf.writeDouble(spawnRate);
		buf.writeInt(minEventDelaySeconds);
		buf.writeInt(maxEventDelaySeconds);
	}

	/**
	 * Only some fields appear; lifeform, lifeformStalker and heartbeat are left out. Locale.ROOT
	 * keeps the output the same under any system locale, so a spawn rate of 1.0 always prints as
	 * spawn_rate=1.00.
	 */
	public String describe() {
		return "Backrooms config"
			+ " | difficulty=" + difficulty.displayName().toLowerCase(Locale.ROOT)
			+ ", spawn_rate=" + String.format(Locale.ROOT, "%.2f", spawnRate)
			+ ", min_delay=" + minEventDelaySeconds + "s"
			+ ", max_delay=" + maxEventDelaySeconds + "s"
			+ ", backrooms_level=" + backroomsLevel
			+ ", stamina=" + stamina
			+ ", sanity=" + sanity
			+ ", sanity_red_lines=" + sanityRedLines
			+ ", screen_shake=" + screenShake
			+ ", jumpscare=" + jumpscare
			+ ", partygoer=" + partygoer
			+ ", partygoer_stalker=" + partygoerStalker
			+ ", partygoer_horde=" + partygoerHorde
			+ ", partygoer_cake=" + partygoerCake
			+ ", hound=" + hound
			+ ", smiler=" + smiler
			+ ", skinstealer_watch=" + skinstealerWatch
			+ ", skinstealer_attack=" + skinstealerAttack
			+ ", bone_thief=" + boneThief;
	}
}
