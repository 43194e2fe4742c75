// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

public class GoalSelector {
	private final List<Entry> goals = new ArrayList<>();

	public void m_25352_(int priority, Goal goal) {
		goals.add(new Entry(priority, goal));
		goals.sort(Comparator.comparingInt(entry -> entry.priority));
	}

	// Runs the usable goals in priority order; a goal's flags are taken from all goals after it.
	public void tick() {
		EnumSet<Goal.Flag> taken = EnumSet.noneOf(Goal.Flag.class);
		for (Entry entry : goals) {
			boolean free = Collections.disjoint(entry.goal.getFlags(), taken);
			// Earlier goals always take the flags; Minecraft replaces a running goal only if it is
			// interruptible.
			if (entry.running && (!free || !entry.goal.canContinueToUse())) {
				entry.running = false;
				entry.goal.stop();
			} else if (!entry.running && free && entry.goal.canUse()) {
				entry.running = true;
				entry.goal.start();
			}
			if (entry.running) {
				taken.addAll(entry.goal.getFlags());
				entry.goal.tick();
			}
		}
	}

	private static final class Entry {
		private final int priority;
		private final Goal goal;
		private boolean running;

		private Entry(int priority, Goal goal) {
			this.priority = priority;
			this.goal = goal;
		}
	}
}
