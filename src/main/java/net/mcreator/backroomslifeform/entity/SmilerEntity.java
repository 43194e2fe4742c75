/*
 * A GeckoLib monster that plays a looping idle animation and for which m_6469_ returns false and
 * m_6673_ returns true for any damage source. A synced TEXTURE string, set to "phantom_smiler" in
 * m_8097_, is exposed through getTexture. m_6972_ passes the parent's dimensions for every pose
 * through m_20388_(1.7F), and m_6210_ runs after each parent m_6075_. The three SoundEvent methods
 * return null, m_7324_ is empty, m_6094_ returns false, and the spawn packet comes from Forge's
 * NetworkHooks.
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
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

public class SmilerEntity extends Monster implements GeoEntity {
	/**
	 * Only m_8097_ writes this, and nothing in this class changes it afterwards, so getTexture
	 * returns "phantom_smiler" unless other code sets it.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(SmilerEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * Created once per entity from this instance; getAnimatableInstanceCache hands back this same
	 * object on every call.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	/**
	 * Ignores the packet content and builds the entity from the registered SMILER type.
	 */
	public SmilerEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(BackroomsExtraEntities.SMILER.get(), world);
	}

	public SmilerEntity(EntityType<? extends SmilerEntity> type, Level world) {
		super(type, world);
		f_19794_ = true;
		f_21364_ = 0;
		m_21557_(true);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(TEXTURE, "phantom_smiler");
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Builds the spawn packet with Forge's NetworkHooks instead of the parent's packet.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		return false;
	}

	@Override
	public boolean m_6673_(DamageSource source) {
		return true;
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	protected void m_7324_(Entity entity) {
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
		this.m_6210_();
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(1.7F);
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from Mob.m_21552_() rather than a Monster base and sets five attributes to 0,
		// 999, 999, 0 and 1.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0);
		builder = builder.m_22268_(Attributes.f_22276_, 999);
		builder = builder.m_22268_(Attributes.f_22284_, 999);
		builder = builder.m_22268_(Attributes.f_22281_, 0);
		builder = builder.m_22268_(Attributes.f_22277_, 1);
		return builder;
	}

	/**
	 * Sets the looping "idle" animation and continues on every evaluation, so this controller
	 * never stops.
	 */
	private PlayState idlePredicate(AnimationState<SmilerEntity> event) {
		return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// The single controller, named "idle", has a transition of 4 ticks and is driven by
		// idlePredicate.
		data.add(new AnimationController<>(this, "idle", 4, this::idlePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
