/*
 * Stores the run state of the backrooms dimension as world saved data. It records which areas have
 * been built, whether a run is active, the current level, the progress and target of a level
 * transition, a countdown to the next run and a bit field of level keys. get returns the single
 * copy kept in the overworld's data storage and creates it on first use. load and m_7176_ convert
 * it to and from NBT, and each setter marks the data dirty so the change is written at the next
 * save.
 */
package net.mcreator.backroomslifeform.dimension;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class BackroomsRunData extends SavedData {

	/**
	 * Key under which the data is filed in the overworld's data storage; with any other key,
	 * existing worlds would start from fresh defaults.
	 */
	private static final String DATA_NAME = "backrooms_lifeform_run_state";
	/**
	 * Serves as the field default and as the fallback when a saved tag has no NextRunTicks key.
	 */
	private static final int DEFAULT_NEXT_RUN_TICKS = 40_000;

	private boolean level0Built;
	private boolean levelFunBuilt;
	private boolean officeBuilt;
	private boolean active;
	private int currentLevel;
	private int transitionTicks;
	private int transitionTarget = -1;
	private boolean transitionTeleported;
	private int nextRunTicks = DEFAULT_NEXT_RUN_TICKS;
	private int levelKeyMask;

	/**
	 * Missing boolean and int keys read as false and 0. Only NextRunTicks is checked with
	 * m_128441_, so it alone falls back to 40,000 instead of 0; every other field takes the zero
	 * value when its key is absent.
	 */
	public static BackroomsRunData load(CompoundTag tag) {
		BackroomsRunData data = new BackroomsRunData();
		data.level0Built = tag.m_128471_("Level0Built");
		data.levelFunBuilt = tag.m_128471_("LevelFunBuilt");
		data.officeBuilt = tag.m_128471_("OfficeBuilt");
		data.active = tag.m_128471_("Active");
		data.currentLevel = tag.m_128451_("CurrentLevel");
		data.transitionTicks = tag.m_128451_("TransitionTicks");
		data.transitionTarget = tag.m_128451_("TransitionTarget");
		data.transitionTeleported = tag.m_128471_("TransitionTeleported");
		data.nextRunTicks = tag.m_128441_("NextRunTicks") ? tag.m_128451_("NextRunTicks") : DEFAULT_NEXT_RUN_TICKS;
		data.levelKeyMask = tag.m_128451_("LevelKeyMask");
		return data;
	}

	public static BackroomsRunData get(MinecraftServer server) {
		// m_164861_ returns the cached instance, or else loads it through load, or else builds a
		// fresh one with the default constructor. Because it always reads the overworld's storage
		// under DATA_NAME, every dimension sees the same object.
		return server.m_129783_().m_8895_().m_164861_(BackroomsRunData::load, BackroomsRunData::new, DATA_NAME);
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		tag.m_128379_("Level0Built", level0Built);
		tag.m_128379_("LevelFunBuilt", levelFunBuilt);
		tag.m_128379_("OfficeBuilt", officeBuilt);
		tag.m_128379_("Active", active);
		tag.m_128405_("CurrentLevel", currentLevel);
		tag.m_128405_("TransitionTicks", transitionTicks);
		tag.m_128405_("TransitionTarget", transitionTarget);
		tag.m_128379_("TransitionTeleported", transitionTeleported);
		tag.m_128405_("NextRunTicks", nextRunTicks);
		tag.m_128405_("LevelKeyMask", levelKeyMask);
		return tag;
	}

	public boolean isLevel0Built() {
		return level0Built;
	}

	public void setLevel0Built(boolean level0Built) {
		this.level0Built = level0Built;
		// m_77762_ marks the data dirty; a field changed without it would not be written when the
		// world saves.
		this.m_77762_();
	}

	public boolean isLevelFunBuilt() {
		return levelFunBuilt;
	}

	public void setLevelFunBuilt(boolean levelFunBuilt) {
		this.levelFunBuilt = levelFunBuilt;
		this.m_77762_();
	}

	public boolean isOfficeBuilt() {
		return officeBuilt;
	}

	public void setOfficeBuilt(boolean officeBuilt) {
		this.officeBuilt = officeBuilt;
		this.m_77762_();
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
		this.m_77762_();
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
		this.m_77762_();
	}

	public int getTransitionTicks() {
		return transitionTicks;
	}

	public void setTransitionTicks(int transitionTicks) {
		this.transitionTicks = transitionTicks;
		this.m_77762_();
	}

	public int getTransitionTarget() {
		return transitionTarget;
	}

	public void setTransitionTarget(int transitionTarget) {
		this.transitionTarget = transitionTarget;
		this.m_77762_();
	}

	public boolean isTransitionTeleported() {
		return transitionTeleported;
	}

	public void setTransitionTeleported(boolean transitionTeleported) {
		this.transitionTeleported = transitionTeleported;
		this.m_77762_();
	}

	public int getNextRunTicks() {
		return nextRunTicks;
	}

	public void setNextRunTicks(int ticks) {
		// Negative values clamp to 0, so -300 is stored as 0.
		this.nextRunTicks = Math.max(ticks, 0);
		this.m_77762_();
	}

	public int getLevelKeyMask() {
		return levelKeyMask;
	}

	public void setLevelKeyMask(int mask) {
		// Clamped like nextRunTicks, so a negative mask such as -1 is stored as 0 and the sign bit
		// can never be set.
		this.levelKeyMask = Math.max(mask, 0);
		this.m_77762_();
	}
}
