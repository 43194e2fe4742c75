// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.LookAtPlayerGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class LookAtPlayerGoal extends Goal {
	private final Mob mob;
	private final float lookDistance;
	private Player lookAt;
	private int lookTime;

	/**
	 * lookAtType is ignored, so only players are watched; Minecraft watches that class and prefers
	 * the mob's target.
	 */
	public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
		this.mob = mob;
		this.lookDistance = lookDistance;
		setFlags(EnumSet.of(Flag.LOOK));
	}

	@Override
	public boolean canUse() {
		if (mob.m_217043_().m_188501_() >= 0.02F)
			return false;
		lookAt = mob.m_9236_().m_45930_(mob, lookDistance);
		return lookAt != null;
	}

	@Override
	public boolean canContinueToUse() {
		return lookAt.m_6084_() && mob.m_20280_(lookAt) <= lookDistance * lookDistance && lookTime > 0;
	}

	@Override
	public void start() {
		lookTime = 40 + mob.m_217043_().m_188503_(40);
	}

	@Override
	public void tick() {
		lookTime--;
		mob.m_21563_().m_24960_(lookAt, 10.0F, 10.0F);
	}
}
