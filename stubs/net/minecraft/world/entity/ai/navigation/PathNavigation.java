// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
	private final Mob mob;
	private Entity targetEntity;
	private Vec3 targetPos;
	private double speed;

	public PathNavigation(Mob mob) {
		this.mob = mob;
	}

	/**
	 * Always reports success; Minecraft returns false when no path is found.
	 */
	public boolean m_5624_(Entity entity, double speed) {
		targetEntity = entity;
		targetPos = null;
		this.speed = speed;
		return true;
	}

	public boolean m_26519_(double x, double y, double z, double speed) {
		targetEntity = null;
		targetPos = new Vec3(x, y, z);
		this.speed = speed;
		return true;
	}

	public void m_26573_() {
		targetEntity = null;
		targetPos = null;
	}

	public boolean isDone() {
		return targetEntity == null && targetPos == null;
	}

	// Walks in a straight line toward the target at speed times the mob's movement speed per tick; a walk into a block is given up.
	public void tick() {
		if (targetEntity != null && (!targetEntity.m_6084_() || targetEntity.m_9236_() != mob.m_9236_()))
			m_26573_();
		Vec3 goal = targetEntity != null ? targetEntity.m_20182_() : targetPos;
		if (goal == null)
			return;
		Vec3 delta = goal.m_82546_(mob.m_20182_());
		double distance = delta.m_165924_();
		double reach = targetEntity != null ? mob.m_20205_() / 2 + targetEntity.m_20205_() / 2 : 0.25D;
		if (distance <= reach + 1.0E-6D) {
			if (targetEntity == null)
				m_26573_();
			return;
		}
		double step = Math.min(distance - reach, speed * mob.getAttributeValue(Attributes.f_22279_));
		float yaw = (float) (Math.atan2(delta.f_82481_, delta.f_82479_) * 180.0D / Math.PI) - 90.0F;
		mob.m_146922_(yaw);
		mob.m_5618_(yaw);
		// Moves the mob directly; Minecraft drives it through its move control, which can jump up
		// a block.
		mob.move(new Vec3(delta.f_82479_ / distance * step, 0, delta.f_82481_ / distance * step));
		if (mob.f_19862_)
			m_26573_();
	}
}
