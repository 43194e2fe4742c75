// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
	private final Mob mob;
	private Vec3 wanted;

	public LookControl(Mob mob) {
		this.mob = mob;
	}

	/**
	 * Turn limits are ignored and tick snaps at once; Minecraft turns the head a limited step per
	 * tick.
	 */
	public void m_24960_(Entity entity, float deltaYaw, float deltaPitch) {
		setLookAt(entity.m_146892_());
	}

	public void setLookAt(Vec3 position) {
		wanted = position;
	}

	// Turns the mob to face the wanted position.
	public void tick() {
		if (wanted == null)
			return;
		Vec3 delta = wanted.m_82546_(mob.m_146892_());
		float yaw = (float) (Math.atan2(delta.f_82481_, delta.f_82479_) * 180.0D / Math.PI) - 90.0F;
		mob.m_146922_(yaw);
		mob.m_5616_(yaw);
		mob.m_5618_(yaw);
		mob.m_146926_((float) -(Math.atan2(delta.f_82480_, delta.m_165924_()) * 180.0D / Math.PI));
		wanted = null;
	}
}
