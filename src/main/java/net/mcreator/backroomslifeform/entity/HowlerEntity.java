/*
 * A hostile GeckoLib mob that attacks in melee and otherwise wanders, has no sounds of its own and
 * is 1.1 times its base size. Its animation uses two controllers: one loops walk or idle, and the
 * other plays an attack clip when the arm-swing progress shows a hit.
 */
package net.mcreator.backroomslifeform.entity;

import net.mcreator.backroomslifeform.registry.BackroomsExtraEntities;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class HowlerEntity extends Monster implements GeoEntity {

	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(HowlerEntity.class, EntityDataSerializers.f_135030_);

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private long lastSwing;

	public HowlerEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(BackroomsExtraEntities.HOWLER.get(), world);
	}

	public HowlerEntity(EntityType<? extends HowlerEntity> type, Level world) {
		super(type, world);
		// Killing it gives 180 experience; AI is left enabled and the step height is 0.8.
		f_21364_ = 180;
		m_21557_(false);
		m_274367_(0.8F);
	}

	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(TEXTURE, "hound_textures");
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	protected void m_8099_() {
		super.m_8099_();
		// Chases at 1.1 times movement speed. This method adds no target goal itself, so the melee
		// goal acts only once a target has been set elsewhere.
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.1, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// The squared reach is the mob's own width squared plus the target's width. For
				// example, a width of 1.2 against a 0.6-wide player gives 1.44 + 0.6 = 2.04, a
				// reach of about 1.43 blocks.
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}
		});
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 0.8));
		this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
		// Floating has the lowest priority here, after strolling and looking around.
		this.f_21345_.m_25352_(4, new FloatGoal(this));
	}

	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public SoundEvent m_7515_() {
		return null;
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		return null;
	}

	@Override
	public SoundEvent m_5592_() {
		return null;
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// Refreshes the size every tick so the 1.1 scale in m_6972_ stays applied.
		this.m_6210_();
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(1.1F);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.34).m_22268_(Attributes.f_22276_, 42)
				.m_22268_(Attributes.f_22284_, 1.0).m_22268_(Attributes.f_22281_, 7).m_22268_(Attributes.f_22277_, 32);
	}

	private PlayState movementPredicate(AnimationState<HowlerEntity> event) {
		if (event.isMoving() || this.m_5912_())
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
	}

	/**
	 * swinging and lastSwing are plain fields, neither synced nor saved, and only shape the
	 * animation on the side that runs it.
	 */
	private PlayState attackPredicate(AnimationState<HowlerEntity> event) {
		// m_21324_ is above zero while an attack swing plays; the first such frame latches
		// swinging and records the game time.
		if (this.m_21324_(event.getPartialTick()) > 0.0F && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
		}

		// The latch clears 8 ticks later, so one swing triggers the clip at most once, even though
		// the predicate runs every frame.
		if (this.swinging && this.lastSwing + 8L <= this.m_9236_().m_46467_())
			this.swinging = false;

		// The clip restarts only once the controller has stopped, so a swing during a running
		// attack does not cut it short.
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
		}
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		controllers.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		// Both controllers blend over 4 ticks.
		controllers.add(new AnimationController<>(this, "attacking", 4, this::attackPredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
