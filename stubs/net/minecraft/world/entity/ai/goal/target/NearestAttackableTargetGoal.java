// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
	private final Mob mob;
	private final Class<T> targetType;
	private final boolean mustSee;

	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
		this.mob = mob;
		this.targetType = targetType;
		this.mustSee = mustSee;
		setFlags(EnumSet.of(Flag.TARGET));
	}

	private boolean canAttack(LivingEntity target) {
		double range = mob.getAttributeValue(Attributes.f_22277_);
		return target != null && target.m_6084_() && mob.m_20280_(target) <= range * range
				&& !(target instanceof Player player && (player.m_5833_() || player.m_7500_())) && (!mustSee || mob.m_142582_(target));
	}

	@Override
	public boolean canUse() {
		if (mob.m_217043_().m_188503_(10) != 0)
			return false;
		T nearest = null;
		// The box grows by the range on all axes; Minecraft grows it by only 4 blocks vertically.
		for (T candidate : mob.m_9236_().m_45976_(targetType, mob.m_20191_().m_82400_(mob.getAttributeValue(Attributes.f_22277_)))) {
			if (candidate != mob && canAttack(candidate) && (nearest == null || mob.m_20280_(candidate) < mob.m_20280_(nearest)))
				nearest = candidate;
		}
		if (nearest != null)
			mob.m_6710_(nearest);
		return nearest != null;
	}

	@Override
	public boolean canContinueToUse() {
		// With mustSee, an unseen target is dropped at once; Minecraft keeps it 60 ticks.
		return canAttack(mob.m_5448_());
	}

	@Override
	public void stop() {
		mob.m_6710_(null);
	}
}
