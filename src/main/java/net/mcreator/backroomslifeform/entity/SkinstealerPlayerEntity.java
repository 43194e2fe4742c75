/*
 * A hostile mob that, when m_5776_() of its level is false, picks a random player who is not
 * m_5833_ as its mimic profile, then chases and hits players who pass canTargetPlayer with a hit
 * cadence of its own on top of the goals from m_8099_. The mimic UUID, mimic name, watch-only flag
 * and event despawn counter live in synced entity data. They are read and written only through the
 * accessors here and are saved and loaded by m_7380_ and m_7378_. A positive despawn counter drops
 * by one on each m_8119_ call and calls m_146870_ when it runs out. While watch-only, or in the
 * last 60 counts, the entity drops its target, calls m_26573_ on navigation, only turns toward the
 * nearest player, and rejects damage outside the f_268738_ tag.
 */
package net.mcreator.backroomslifeform.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.backroomslifeform.registry.BackroomsExtraEntities;
import net.mcreator.backroomslifeform.registry.BackroomsExtraSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

public class SkinstealerPlayerEntity extends Monster {

    /**
     * Synced keys registered on this class, with defaults set in m_8097_ (empty UUID, empty name,
     * false, 0); an empty UUID together with a blank name is the state that makes
     * ensureMimicProfile choose a player.
     */
    private static final EntityDataAccessor<Optional<UUID>> MIMIC_UUID = SynchedEntityData.m_135353_(SkinstealerPlayerEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<String> MIMIC_NAME = SynchedEntityData.m_135353_(SkinstealerPlayerEntity.class, EntityDataSerializers.f_135030_);
    /**
     * When true, isPassiveWatchingPhase holds whatever the despawn counter is.
     */
    private static final EntityDataAccessor<Boolean> WATCH_ONLY = SynchedEntityData.m_135353_(SkinstealerPlayerEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Zero means no countdown; setEventDespawnTicks clamps negative input to 0.
     */
    private static final EntityDataAccessor<Integer> EVENT_DESPAWN_TICKS = SynchedEntityData.m_135353_(SkinstealerPlayerEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Drops by one on every m_8119_ call and is set to 12 after a forced hit; it is not written to
     * the tag, so it starts at 0 after a load.
     */
    private int forcedAttackCooldown;

    public SkinstealerPlayerEntity(EntityType<? extends SkinstealerPlayerEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        this.m_21530_();
    }

    /**
     * Ignores the packet content and builds the entity from the registered SKINSTEALER_PLAYER
     * type.
     */
    public SkinstealerPlayerEntity(PlayMessages.SpawnEntity packet, Level level) {
        this(BackroomsExtraEntities.SKINSTEALER_PLAYER.get(), level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 22.0D)
                .m_22268_(Attributes.f_22279_, 0.29D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22277_, 40.0D)
                .m_22268_(Attributes.f_22278_, 0.35D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(MIMIC_UUID, Optional.empty());
        this.f_19804_.m_135372_(MIMIC_NAME, "");
        this.f_19804_.m_135372_(WATCH_ONLY, false);
        this.f_19804_.m_135372_(EVENT_DESPAWN_TICKS, 0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.25D, false));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 32.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        // tickBehavior replaces any target these selectors set whenever that target is not a
        // Player or fails canTargetPlayer.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The cooldown runs down before the m_5776_ check, so it also drops on calls that skip the
        // block below.
        if (this.forcedAttackCooldown > 0) {
            this.forcedAttackCooldown--;
        }
        // Profile choice runs first, then the countdown, then behaviour; a counter of 61 becomes
        // 60 here, so tickBehavior already sees the passive phase on that same call.
        if (!this.m_9236_().m_5776_()) {
            ensureMimicProfile();
            tickEventDespawn();
            tickBehavior();
        }
    }

    /**
     * Decrements a positive counter once per call and calls m_146870_ on the call that reads 1: a
     * counter of 3 becomes 2, then 1, then 0 together with m_146870_; a counter of 0 does nothing.
     */
    private void tickEventDespawn() {
        int despawnTicks = this.getEventDespawnTicks();
        if (despawnTicks > 0) {
            this.setEventDespawnTicks(despawnTicks - 1);
            if (despawnTicks <= 1) {
                this.m_146870_();
            }
        }
    }

    private void tickBehavior() {
        // A true m_21525_ is reset with m_21557_(false) on every call, so the flag cannot stay set
        // while this runs.
        if (this.m_21525_()) {
            this.m_21557_(false);
        }
        // Only used for turning in the passive phase, and may be null when no player is within 32.
        Player nearestPlayer = this.m_9236_().m_45930_(this, 32.0D);
        // The passive branch returns before any targeting, chasing or hit, and clears the target
        // and navigation again on every call.
        if (this.isPassiveWatchingPhase()) {
            this.m_6710_(null);
            this.m_21573_().m_26573_();
            if (nearestPlayer != null) {
                this.m_21563_().m_24960_(nearestPlayer, 30.0F, 30.0F);
            }
            return;
        }
        LivingEntity target = this.m_5448_();
        // A missing, non-player or ineligible target is swapped for a random eligible player
        // within 28; if there is none, the old target stays set but the check below fails, so
        // nothing is chased.
        if (!(target instanceof Player playerTarget) || !canTargetPlayer(playerTarget)) {
            Player reacquiredTarget = findAttackTarget();
            if (reacquiredTarget != null) {
                this.m_6710_(reacquiredTarget);
                target = reacquiredTarget;
            }
        }
        if (target instanceof Player playerTarget && canTargetPlayer(playerTarget)) {
            double distance = this.m_20270_(playerTarget);
            // Example: at distance 5 the speed is 1.20 + min(0.22, 0.10) = 1.30; at distance 11 or
            // 12 it is capped at 1.42; beyond 12 it is a flat 1.38.
            double speed = distance > 12.0D ? 1.38D : 1.20D + Math.min(0.22D, distance * 0.02D);
            this.m_21573_().m_5624_(playerTarget, speed);
            this.m_21563_().m_24960_(playerTarget, 30.0F, 30.0F);
            // Direct melee hit with its own cooldown, independent of the attack goal
            if (distance <= 2.35D && this.m_142582_(playerTarget) && this.forcedAttackCooldown <= 0) {
                // This needs a distance of at most 2.35, m_142582_ true and the cooldown spent;
                // resetting it to 12 allows at most one such hit per 12 calls.
                this.m_6674_(InteractionHand.MAIN_HAND);
                this.m_7327_(playerTarget);
                this.forcedAttackCooldown = 12;
            }
        }
    }

    /**
     * Collects each player from m_6907_ that passes canTargetPlayer and whose m_20280_ to this
     * entity is at most 28 * 28 = 784, then returns the entry at an index from m_188503_ with the
     * list size, or null when the list is empty.
     */
    @Nullable
    private Player findAttackTarget() {
        List<Player> candidates = new ArrayList<>();
        for (Player player : this.m_9236_().m_6907_()) {
            if (canTargetPlayer(player) && player.m_20280_(this) <= 28 * 28.0D) {
                candidates.add(player);
            }
        }
        if (candidates.isEmpty()) {
            return null;
        }
        return candidates.get(this.f_19796_.m_188503_(candidates.size()));
    }

    /**
     * Selects only while no UUID is set and the name is blank, so a profile from setMimicPlayer,
     * setMimicProfile or the tag is kept; with no players who are not m_5833_ it returns and tries
     * again on the next call.
     */
    private void ensureMimicProfile() {
        if (this.getMimicPlayerUuid() != null || !this.getMimicPlayerName().isBlank()) {
            return;
        }
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            List<ServerPlayer> players = serverLevel.m_6907_().stream()
                    .filter(player -> !player.m_5833_())
                    .toList();
            if (players.isEmpty()) {
                return;
            }
            ServerPlayer chosen = players.get(this.f_19796_.m_188503_(players.size()));
            setMimicPlayer(chosen);
        }
    }

    /**
     * The player must be non-null because both its UUID and its m_36316_ name are read.
     */
    public void setMimicPlayer(Player player) {
        this.f_19804_.m_135381_(MIMIC_UUID, Optional.of(player.m_20148_()));
        this.f_19804_.m_135381_(MIMIC_NAME, player.m_36316_().getName());
    }

    /**
     * Unlike ensureMimicProfile, this overwrites an existing profile; nothing changes when the
     * level is not a ServerLevel or chooseRandomPlayer finds nobody.
     */
    public void copyRandomPlayerAppearance() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            ServerPlayer player = chooseRandomPlayer(serverLevel, this.f_19796_);
            if (player != null) {
                this.setMimicPlayer(player);
            }
        }
    }

    /**
     * A null UUID is stored as an empty Optional and a null name as "", which together return the
     * entity to the state in which ensureMimicProfile picks a new player.
     */
    public void setMimicProfile(@Nullable UUID uuid, @Nullable String name) {
        this.f_19804_.m_135381_(MIMIC_UUID, Optional.ofNullable(uuid));
        this.f_19804_.m_135381_(MIMIC_NAME, name == null ? "" : name);
    }

    @Nullable
    public UUID getMimicPlayerUuid() {
        return this.f_19804_.m_135370_(MIMIC_UUID).orElse(null);
    }

    public String getMimicPlayerName() {
        return this.f_19804_.m_135370_(MIMIC_NAME);
    }

    public boolean isWatchOnly() {
        return this.f_19804_.m_135370_(WATCH_ONLY);
    }

    // Passive while watch-only or during the last 60 ticks before the event despawn
    public boolean isPassiveWatchingPhase() {
        // Example: a counter of 200 stays active until it counts down to 60, while a counter of 0
        // is never passive unless watch-only is set.
        return this.isWatchOnly() || (this.getEventDespawnTicks() > 0 && this.getEventDespawnTicks() <= 60);
    }

    public void setWatchOnly(boolean watchOnly) {
        this.f_19804_.m_135381_(WATCH_ONLY, watchOnly);
    }

    public int getEventDespawnTicks() {
        return this.f_19804_.m_135370_(EVENT_DESPAWN_TICKS);
    }

    public void setEventDespawnTicks(int ticks) {
        this.f_19804_.m_135381_(EVENT_DESPAWN_TICKS, Math.max(0, ticks));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // While passive, any source outside the f_268738_ tag returns false without reaching
        // super; outside that phase every source goes to super.
        if (this.isPassiveWatchingPhase() && !source.m_269533_(DamageTypeTags.f_268738_)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    protected SoundEvent m_7515_() {
        return BackroomsExtraSounds.SKINSTEALER_PLAYER_LIVING.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return BackroomsExtraSounds.SKINSTEALER_PLAYER_LIVING.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return BackroomsExtraSounds.SKINSTEALER_PLAYER_JUMPSCARE.get();
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The UUID key is written only when a UUID exists, and m_7378_ checks it with m_128403_
        // before reading, so a missing key loads as null.
        UUID mimicUuid = this.getMimicPlayerUuid();
        if (mimicUuid != null) {
            tag.m_128362_("MimicPlayerUuid", mimicUuid);
        }
        tag.m_128359_("MimicPlayerName", this.getMimicPlayerName());
        tag.m_128379_("WatchOnly", this.isWatchOnly());
        tag.m_128405_("EventDespawnTicks", this.getEventDespawnTicks());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        UUID mimicUuid = tag.m_128403_("MimicPlayerUuid") ? tag.m_128342_("MimicPlayerUuid") : null;
        // Loading through the setters clamps a negative saved counter to 0 and turns a missing
        // UUID with a blank name back into the unchosen state.
        setMimicProfile(mimicUuid, tag.m_128461_("MimicPlayerName"));
        setWatchOnly(tag.m_128471_("WatchOnly"));
        setEventDespawnTicks(tag.m_128451_("EventDespawnTicks"));
    }

    /**
     * Returns false for null, and otherwise requires m_6084_ true with m_5833_ and m_7500_ both
     * false; it decides both whether a current target is kept and which players can be reacquired.
     */
    public static boolean canTargetPlayer(Player player) {
        return player != null && player.m_6084_() && !player.m_5833_() && !player.m_7500_();
    }

    /**
     * Filters out m_5833_ players only, so the pick may be one that canTargetPlayer rejects;
     * returns null on an empty list, which copyRandomPlayerAppearance checks.
     */
    public static ServerPlayer chooseRandomPlayer(ServerLevel level, RandomSource random) {
        List<ServerPlayer> players = level.m_6907_().stream().filter(player -> !player.m_5833_()).toList();
        if (players.isEmpty()) {
            return null;
        }
        return players.get(random.m_188503_(players.size()));
    }
}
