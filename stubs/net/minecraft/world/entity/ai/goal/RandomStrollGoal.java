// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.RandomStrollGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
	private final PathfinderMob mob;
	private final double speedModifier;

	public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		setFlags(EnumSet.of(Flag.MOVE));
	}

	@Override
	public boolean canUse() {
		return mob.m_21573_().isDone() && mob.m_217043_().m_188503_(120) == 0;
	}

	@Override
	public boolean canContinueToUse() {
		return !mob.m_21573_().isDone();
	}

	@Override
	public void start() {
		double angle = mob.m_217043_().m_188500_() * Math.PI * 2.0D;
		// Aims 3 to 10 blocks out, same height; Minecraft searches 10 across and 7 vertically.
		double distance = 3.0D + mob.m_217043_().m_188503_(8);
		mob.m_21573_().m_26519_(mob.m_20185_() + Math.cos(angle) * distance, mob.m_20186_(), mob.m_20189_() + Math.sin(angle) * distance, speedModifier);
	}
}
