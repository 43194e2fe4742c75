/*
 * Defines a hostile monster animated by GeckoLib, with its spawn constructors, a synced texture
 * name, AI goals, sounds, base attributes and one animation controller. m_5654_ sends spawns as
 * Forge packets, which the packet constructor turns back into an entity. The texture string
 * defined in m_8097_ lives in synced data, so a subclass can overwrite it right after this class
 * defines it. Goals attack in melee, wander and look around. Targeting answers whoever hurt it
 * first and otherwise seeks the nearest player, while the controller loops walk or idle from
 * movement and aggression.
 */
package net.mcreator.backroomslifeform.entity;

import net.mcreator.backroomslifeform.init.BackroomsLifeformModEntities;
import net.mcreator.backroomslifeform.init.BackroomsLifeformModSounds;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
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

public class PartygoerEntity extends Monster implements GeoEntity {
	/**
	 * One accessor registered against PartygoerEntity, so every subclass shares this key and
	 * changes only its value.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(PartygoerEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public PartygoerEntity(PlayMessages.SpawnEntity packet, Level world) {
		// The packet's contents are ignored and the PARTYGOER type is always used, so a subclass
		// needs its own packet constructor, as PartygoerStalkerEntity has.
		this(BackroomsLifeformModEntities.PARTYGOER.get(), world);
	}

	public PartygoerEntity(EntityType<? extends PartygoerEntity> type, Level world) {
		super(type, world);
		// f_21364_ = 0 gives no experience on death, and m_21557_(false) keeps AI switched on.
		f_21364_ = 0;
		m_21557_(false);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Defines the key with the default "partygoer". It must be defined here before a
		// subclass's m_135381_ can overwrite it, because synced data rejects setting a key that
		// was never defined.
		this.f_19804_.m_135372_(TEXTURE, "partygoer");
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Forge's spawning packet carries the spawn to the client as a PlayMessages.SpawnEntity,
		// which matches the packet constructor above.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Lower numbers win when goals compete for the same flags. Melee runs at 1.2 times
		// movement speed, and false means the chase ends once the target is out of sight. Then
		// come wandering and looking around; FloatGoal sits last but uses only the jump flag, so
		// it can run alongside the others.
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false));
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1));
		this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(4, new FloatGoal(this));
		// Retaliation outranks the player search, so an attacker replaces a player target;
		// otherwise the nearest player that can be seen is chosen.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		return BackroomsLifeformModSounds.PARTYGOER_HURT.get();
	}

	@Override
	public SoundEvent m_5592_() {
		return BackroomsLifeformModSounds.PARTYGOER_DEATH.get();
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from Mob's base builder and sets movement speed 0.3, max health 30, armor 0,
		// attack damage 3 and follow range 32, in that order.
		return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22276_, 30).m_22268_(Attributes.f_22284_, 0)
				.m_22268_(Attributes.f_22281_, 3).m_22268_(Attributes.f_22277_, 32);
	}

	private PlayState movementPredicate(AnimationState<PartygoerEntity> event) {
		// Walk loops while moving or while m_5912_ is true, so an aggressive mob standing still
		// walks in place; every other frame loops idle.
		if (event.isMoving() || this.m_5912_())
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// A single controller named "movement", blending over 4 ticks when it switches between
		// walk and idle.
		controllers.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		// Returns the per-entity GeckoLib state built once in the field initializer.
		return this.cache;
	}
}
