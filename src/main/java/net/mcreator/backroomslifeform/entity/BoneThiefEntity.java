/*
 * A hostile GeckoLib mob that chases the nearest eligible player and grabs them at close range. It
 * holds the player in front of itself for 34 ticks, damaging and slowing them, then waits out a
 * cooldown before it can grab again. All chase and grab logic runs on the server in m_8119_, which
 * calls tickGrab while a grab lasts and tickChase every tick. The synced GRABBING flag carries the
 * grab to clients, where it drives the attack animation. The grab timers and the held player's
 * UUID are saved with the entity, so a grab survives a reload.
 */
package net.mcreator.backroomslifeform.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.backroomslifeform.registry.BackroomsExtraEntities;
import net.mcreator.backroomslifeform.registry.BackroomsExtraSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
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

public class BoneThiefEntity extends Monster implements GeoEntity {

	/**
	 * Both values are synced entity data: TEXTURE names the texture set for the renderer, and
	 * GRABBING tells clients that a grab is in progress.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(BoneThiefEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<Boolean> GRABBING = SynchedEntityData.m_135353_(BoneThiefEntity.class, EntityDataSerializers.f_135035_);

	/**
	 * Counted from the start of a grab, so with 34 grab ticks the mob must wait 166 more ticks
	 * after letting go before it can grab again.
	 */
	private static final int GRAB_COOLDOWN_TICKS = 200;
	private static final int GRAB_DURATION_TICKS = 34;

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * grabCooldown and chaseSoundCooldown count down in m_8119_ on both sides; grabTicks counts
	 * down only on the server, in tickGrab.
	 */
	private int grabCooldown;
	private int grabTicks;
	private int chaseSoundCooldown;
	/**
	 * Game time of the latest grab start, read by attackPredicate; it is not saved.
	 */
	private long lastGrabAnimation;
	/**
	 * The held player is kept as a UUID and resolved through the server level on each grab tick;
	 * it is null when nothing is held.
	 */
	@Nullable
	private UUID grabbedPlayerId;

	/**
	 * Client-side constructor, reached through the Forge spawn packet built in m_5654_.
	 */
	public BoneThiefEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(BackroomsExtraEntities.BONE_THIEF.get(), world);
	}

	public BoneThiefEntity(EntityType<? extends BoneThiefEntity> type, Level level) {
		super(type, level);
		// No experience reward, AI left enabled, and a step height of 0.8 blocks.
		f_21364_ = 0;
		m_21557_(false);
		m_274367_(0.8F);
	}

	protected void m_8097_() {
		super.m_8097_();
		// Defaults registered here; on clients, the server's values overwrite them.
		this.f_19804_.m_135372_(TEXTURE, "bone_thief_textures");
		this.f_19804_.m_135372_(GRABBING, false);
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	public boolean isGrabbing() {
		return this.f_19804_.m_135370_(GRABBING);
	}

	private void setGrabbing(boolean grabbing) {
		this.f_19804_.m_135381_(GRABBING, grabbing);
	}

	// The client hears of a grab only through GRABBING, so its attack animation is timed from there
	@Override
	public void m_7350_(EntityDataAccessor<?> key) {
		super.m_7350_(key);
		if (GRABBING.equals(key) && this.isGrabbing())
			this.lastGrabAnimation = this.m_9236_().m_46467_();
	}

	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	/**
	 * Lower numbers take precedence. The target goals make it hunt players and strike back at
	 * whatever hurt it, and tickChase also picks targets on its own.
	 */
	protected void m_8099_() {
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new RandomStrollGoal(this, 0.78));
		this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 32));
		this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Cooldowns tick on both sides, but only server code reads them.
		if (this.grabCooldown > 0)
			this.grabCooldown--;
		if (this.chaseSoundCooldown > 0)
			this.chaseSoundCooldown--;

		if (!this.m_9236_().m_5776_()) {
			if (this.grabTicks > 0) {
				tickGrab();
			} else if (this.isGrabbing()) {
				setGrabbing(false);
				this.grabbedPlayerId = null;
			}

			// Runs even during a grab, but its grabTicks check keeps a second grab from starting.
			tickChase();
		}
	}

	private void tickChase() {
		LivingEntity target = this.m_5448_();
		// A current target that is not a living player outside creative and spectator mode is
		// replaced by the nearest player within 38 blocks. If that player is not eligible either,
		// the mob does nothing this tick.
		if (!(target instanceof Player player) || !canTarget(player)) {
			Player nearest = this.m_9236_().m_45930_(this, 38);
			if (!canTarget(nearest))
				return;
			this.m_6710_(nearest);
			target = nearest;
		}

		if (!(target instanceof Player targetPlayer) || !canTarget(targetPlayer))
			return;

		double distance = this.m_20270_(targetPlayer);
		// These multipliers scale the 0.22 movement speed: 0.96 beyond 10 blocks and 0.82 closer
		// in, so the mob slows as it closes in.
		this.m_21573_().m_5624_(targetPlayer, distance > 10 ? 0.96 : 0.82);
		this.m_21563_().m_24960_(targetPlayer, 35, 35);

		// The chase sound plays only within 34 blocks, then waits 150 to 219 ticks, because
		// m_188503_(70) adds 0 to 69.
		if (this.chaseSoundCooldown <= 0 && distance < 34) {
			this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
					BackroomsExtraSounds.BONE_THIEF_CHASE.get(), SoundSource.HOSTILE, 2.2F, 1.0F);
			this.chaseSoundCooldown = 150 + this.f_19796_.m_188503_(70);
		}

		// A grab needs the player within 2.85 blocks, both grab timers at zero and a clear line of
		// sight.
		if (distance <= 2.85 && this.grabCooldown <= 0 && this.grabTicks <= 0 && this.m_142582_(targetPlayer)) {
			startGrab(targetPlayer);
		}
	}

	private void startGrab(Player player) {
		// Setting the cooldown and the timer first means the next tickChase cannot start another
		// grab.
		this.grabCooldown = GRAB_COOLDOWN_TICKS;
		this.grabTicks = GRAB_DURATION_TICKS;
		this.grabbedPlayerId = player.m_20148_();
		this.lastGrabAnimation = this.m_9236_().m_46467_();
		this.setGrabbing(true);

		this.m_6674_(InteractionHand.MAIN_HAND);
		// Both effects outlast the 34-tick grab, at 42 and 48 ticks, with particles hidden and
		// icons shown; the second effect uses amplifier 3.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, GRAB_DURATION_TICKS + 8, 0, false, false, true));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, GRAB_DURATION_TICKS + 14, 3, false, false, true));
		// First of two hits; tickGrab adds 4 more partway through, so a full grab deals 9 before
		// armour.
		player.m_6469_(player.m_269291_().m_269333_(this), 5.0F);
	}

	private void tickGrab() {
		// Decremented first, so the value seen below runs from 33 down to 0.
		this.grabTicks--;
		Player player = getGrabbedPlayer();
		// If the player left, died or switched to creative or spectator mode, the grab ends early,
		// and m_8119_ clears the flag on the next tick.
		if (!canTarget(player)) {
			this.grabTicks = 0;
			return;
		}

		// Stops pathing so the mob stands still while it holds the player.
		this.m_21573_().m_26573_();
		this.m_21563_().m_24960_(player, 45, 45);
		positionGrabbedPlayer(player);
		// An 8-tick effect at amplifier 4, reapplied every tick, so it lasts only as long as the
		// hold.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 8, 4, false, false, true));

		// grabTicks equals 18 only on the 16th grab tick, so this second hit lands once per grab.
		if (this.grabTicks == GRAB_DURATION_TICKS - 16)
			player.m_6469_(player.m_269291_().m_269333_(this), 4.0F);
	}

	@Nullable
	private Player getGrabbedPlayer() {
		// Returns null on the client, when no UUID is stored, or when the UUID no longer resolves
		// to a loaded player.
		if (this.grabbedPlayerId == null || !(this.m_9236_() instanceof ServerLevel serverLevel))
			return null;
		Entity entity = serverLevel.m_8791_(this.grabbedPlayerId);
		return entity instanceof Player player ? player : null;
	}

	private void positionGrabbedPlayer(Player player) {
		// Only the horizontal parts of the view vector are used, so the player is placed 1.12
		// blocks in front of the mob and 0.18 above its feet, whatever the pitch. Facing +X, a mob
		// at (10, 64, 5) holds the player at (11.12, 64.18, 5).
		Vec3 look = this.m_20252_(1).m_82541_();
		double x = this.m_20185_() + look.f_82479_ * 1.12d;
		double y = this.m_20186_() + 0.18d;
		double z = this.m_20189_() + look.f_82481_ * 1.12d;

		// Server players keep their own yaw and pitch through this teleport. Zeroing the velocity
		// afterwards stops them from drifting out of the hold between ticks.
		if (player instanceof ServerPlayer serverPlayer)
			serverPlayer.m_8999_(serverPlayer.m_284548_(), x, y, z, serverPlayer.m_146908_(), serverPlayer.m_146909_());
		else
			player.m_6021_(x, y, z);
		player.m_20256_(Vec3.f_82478_);
	}

	public MobType m_6336_() {
		return MobType.f_21642_;
	}

	/**
	 * No ambient, hurt or death sounds, so the chase sound is the only sound this class plays.
	 */
	protected SoundEvent m_7515_() {
		return null;
	}

	protected SoundEvent m_7975_(DamageSource ds) {
		return null;
	}

	protected SoundEvent m_5592_() {
		return null;
	}

	@Override
	public void m_6075_() {
		// Refreshes the size every tick so the 1.22 scale in m_6972_ stays applied.
		super.m_6075_();
		this.m_6210_();
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return super.m_6972_(pose).m_20388_(1.22F);
	}

	/**
	 * Never despawns for being far from players.
	 */
	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128405_("GrabCooldown", this.grabCooldown);
		tag.m_128405_("GrabTicks", this.grabTicks);
		// Written only while a player is held; on load, a missing key becomes null.
		if (this.grabbedPlayerId != null)
			tag.m_128362_("GrabbedPlayer", this.grabbedPlayerId);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		this.grabCooldown = tag.m_128451_("GrabCooldown");
		this.grabTicks = tag.m_128451_("GrabTicks");
		this.grabbedPlayerId = tag.m_128403_("GrabbedPlayer") ? tag.m_128342_("GrabbedPlayer") : null;
		// GRABBING itself is not written, so it is rebuilt from the saved timer.
		// chaseSoundCooldown and lastGrabAnimation restart from zero.
		this.setGrabbing(this.grabTicks > 0);
	}

	public static AttributeSupplier.Builder createAttributes() {
		// The follow range of 42 reaches a little beyond the 38-block player search in tickChase.
		return Monster.m_33035_().m_22268_(Attributes.f_22276_, 48).m_22268_(Attributes.f_22279_, 0.22)
				.m_22268_(Attributes.f_22281_, 8).m_22268_(Attributes.f_22277_, 42).m_22268_(Attributes.f_22278_, 0.45);
	}

	private PlayState movementPredicate(AnimationState<BoneThiefEntity> event) {
		// Stopping the loop during a grab leaves the grab_attack controller alone in driving the
		// model.
		if (isGrabbing())
			return PlayState.STOP;
		if (event.isMoving() || this.m_5912_())
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
	}

	private PlayState attackPredicate(AnimationState<BoneThiefEntity> event) {
		// Plays while GRABBING is set and no more than 42 ticks have passed since
		// lastGrabAnimation. A stopped controller is reset first, so a new grab starts the clip
		// from its first frame.
		if (isGrabbing() && this.lastGrabAnimation + 42L >= this.m_9236_().m_46467_()) {
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED)
				event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("attack"));
		}
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// The numbers are the transition ticks used when blending between animations.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "grab_attack", 2, this::attackPredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	private static boolean canTarget(@Nullable Player player) {
		// Eligible means alive, not in creative mode and not a spectator; null is never eligible.
		return player != null && player.m_6084_() && !player.m_7500_() && !player.m_5833_();
	}
}
