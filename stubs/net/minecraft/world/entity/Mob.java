// Stand-in for Minecraft's net.minecraft.world.entity.Mob.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
	public final GoalSelector f_21345_ = new GoalSelector();
	public final GoalSelector f_21346_ = new GoalSelector();
	protected int f_21364_;
	private final PathNavigation navigation = new PathNavigation(this);
	private final LookControl lookControl = new LookControl(this);
	@Nullable
	private LivingEntity target;
	private boolean noAi;
	private boolean persistenceRequired;
	private boolean aggressive;
	private int ambientSoundTime;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		if (level != null && !level.f_46443_)
			m_8099_();
	}

	public static AttributeSupplier.Builder m_21552_() {
		return createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0D);
	}

	protected void m_8099_() {
	}

	public boolean m_21525_() {
		return noAi;
	}

	public void m_21557_(boolean noAi) {
		this.noAi = noAi;
	}

	public void m_21530_() {
		persistenceRequired = true;
	}

	public boolean m_6785_(double distanceToClosestPlayer) {
		return true;
	}

	public LookControl m_21563_() {
		return lookControl;
	}

	public PathNavigation m_21573_() {
		return navigation;
	}

	@Nullable
	public LivingEntity m_5448_() {
		return target;
	}

	public void m_6710_(@Nullable LivingEntity target) {
		this.target = target;
	}

	public boolean m_5912_() {
		return aggressive;
	}

	public void setAggressive(boolean aggressive) {
		this.aggressive = aggressive;
	}

	@Nullable
	protected SoundEvent m_7515_() {
		return null;
	}

	public boolean m_7327_(Entity target) {
		// Deals only the attack damage attribute; Minecraft adds weapon enchantment bonuses,
		// knockback and fire aspect.
		return target.m_6469_(m_269291_().m_269333_(this), (float) getAttributeValue(Attributes.f_22281_));
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		if (m_6084_() && f_19796_.m_188503_(1000) < ambientSoundTime++) {
			ambientSoundTime = -80;
			playSound(m_7515_());
		}
	}

	@Override
	public void aiStep() {
		// Movement runs before the goals here; in Minecraft the AI step comes first and also ticks
		// move and jump controls.
		super.aiStep();
		if (noAi || !m_6084_())
			return;
		f_21346_.tick();
		f_21345_.tick();
		navigation.tick();
		lookControl.tick();
	}

	@Override
	public void die(net.minecraft.world.damagesource.DamageSource source) {
		super.die(source);
		if (dead)
			m_146870_();
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128379_("NoAI", noAi);
		tag.m_128379_("PersistenceRequired", persistenceRequired);
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		noAi = tag.m_128471_("NoAI");
		persistenceRequired = tag.m_128471_("PersistenceRequired");
	}
}
