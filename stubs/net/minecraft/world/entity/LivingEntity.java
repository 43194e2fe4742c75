// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;

public abstract class LivingEntity extends Entity {
	private final Map<Attribute, AttributeInstance> attributes;
	private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
	private float health;
	public float yBodyRot;
	public float yHeadRot;
	private boolean swinging;
	private int swingTime;
	private float attackAnim;
	private float oAttackAnim;
	@Nullable
	private LivingEntity lastHurtByMob;
	private int lastHurtByMobTime;
	protected boolean dead;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		this.attributes = DefaultAttributes.getSupplier(type).createInstances();
		this.health = getMaxHealth();
	}

	public static AttributeSupplier.Builder createLivingAttributes() {
		return AttributeSupplier.builder().add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_).add(Attributes.f_22284_);
	}

	@Override
	protected void m_8097_() {
	}

	@Nullable
	public AttributeInstance m_21051_(Attribute attribute) {
		return attributes.get(attribute);
	}

	public double getAttributeValue(Attribute attribute) {
		AttributeInstance instance = attributes.get(attribute);
		return instance == null ? attribute.defaultValue() : instance.getValue();
	}

	public float m_21223_() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
	}

	public float getMaxHealth() {
		return (float) getAttributeValue(Attributes.f_22276_);
	}

	@Override
	public boolean m_6084_() {
		return !isRemoved() && health > 0.0F;
	}

	@Override
	public boolean m_6094_() {
		return m_6084_() && !m_5833_();
	}

	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	/**
	 * Returns true even when the old, stronger effect is kept; Minecraft returns false then and
	 * first checks whether the entity can take the effect.
	 */
	public boolean m_7292_(MobEffectInstance effect) {
		MobEffectInstance old = effects.get(effect.getEffect());
		if (old == null || effect.getAmplifier() > old.getAmplifier() || effect.getAmplifier() == old.getAmplifier() && effect.getDuration() > old.getDuration())
			effects.put(effect.getEffect(), effect);
		return true;
	}

	public boolean m_21023_(MobEffect effect) {
		return effects.containsKey(effect);
	}

	@Nullable
	public MobEffectInstance getEffect(MobEffect effect) {
		return effects.get(effect);
	}

	public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() {
		return effects;
	}

	@Override
	public void m_5618_(float yBodyRot) {
		this.yBodyRot = yBodyRot;
	}

	@Override
	public void m_5616_(float yHeadRot) {
		this.yHeadRot = yHeadRot;
	}

	public void m_6674_(InteractionHand hand) {
		if (!swinging || swingTime >= 3 || swingTime < 0) {
			swingTime = -1;
			swinging = true;
		}
	}

	public float m_21324_(float partialTick) {
		float delta = attackAnim - oAttackAnim;
		if (delta < 0.0F)
			delta++;
		return oAttackAnim + delta * partialTick;
	}

	@Nullable
	public LivingEntity getLastHurtByMob() {
		return lastHurtByMob;
	}

	public int getLastHurtByMobTimestamp() {
		return lastHurtByMobTime;
	}

	public boolean m_142582_(Entity entity) {
		if (entity.m_9236_() != m_9236_() || entity.m_146892_().m_82557_(m_146892_()) > 128.0D * 128.0D)
			return false;
		return m_9236_().m_45547_(new ClipContext(m_146892_(), entity.m_146892_(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
	}

	@Nullable
	protected SoundEvent m_7975_(DamageSource source) {
		return null;
	}

	@Nullable
	protected SoundEvent m_5592_() {
		return null;
	}

	public SoundSource getSoundSource() {
		return SoundSource.NEUTRAL;
	}

	protected void playSound(@Nullable SoundEvent sound) {
		if (sound != null && !isSilent())
			m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, getSoundSource(), 1.0F, 1.0F);
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount)))
			return false;
		if (m_6673_(source) || m_9236_().m_5776_() || dead || health <= 0.0F)
			return false;
		if (source.getEntity() instanceof LivingEntity attacker) {
			lastHurtByMob = attacker;
			lastHurtByMobTime = f_19797_;
		}
		setHealth(health - amount);
		if (health > 0.0F) {
			playSound(m_7975_(source));
		} else {
			playSound(m_5592_());
			die(source);
		}
		return true;
	}

	public void die(DamageSource source) {
		if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)))
			return;
		dead = true;
		List<ItemEntity> drops = new ArrayList<>();
		dropEquipment(drops);
		if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, 0, true)))
			drops.forEach(m_9236_()::m_7967_);
	}

	protected void dropEquipment(List<ItemEntity> drops) {
	}

	@Override
	public void m_6074_() {
		m_6469_(m_269291_().genericKill(), Float.MAX_VALUE);
	}

	public ItemStack completeUsingItem(ItemStack stack) {
		ItemStack used = stack.copy();
		if (stack.m_41614_())
			stack.shrink(1);
		MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, used, 0, stack));
		return stack;
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		effects.values().removeIf(effect -> !effect.tick());
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		oAttackAnim = attackAnim;
		if (swinging && ++swingTime >= 6) {
			swingTime = 0;
			swinging = false;
		}
		attackAnim = swinging ? swingTime / 6.0F : 0.0F;
		aiStep();
	}

	// Gravity and the entity's own motion, then pushing and the AI of subclasses.
	public void aiStep() {
		Vec3 motion = m_20184_();
		double dy = isNoGravity() ? motion.f_82480_ : (motion.f_82480_ - 0.08D) * 0.98D;
		// Damping comes before the move, horizontal motion always keeps 0.6 and no-gravity
		// entities keep vertical speed; Minecraft moves first, then multiplies by 0.91 times the
		// ground block's friction (0.91 in the air) and vertical speed by 0.98.
		m_20256_(new Vec3(motion.f_82479_ * 0.6D, dy, motion.f_82481_ * 0.6D));
		move(m_20184_());
		for (Entity other : m_9236_().m_6249_(this, m_20191_(), Entity::m_6094_))
			m_7324_(other);
	}

	/**
	 * Only the other entity is pushed, always by 0.05; Minecraft pushes both entities apart.
	 */
	protected void m_7324_(Entity entity) {
		double dx = entity.m_20185_() - m_20185_();
		double dz = entity.m_20189_() - m_20189_();
		double distance = Math.max(Math.sqrt(dx * dx + dz * dz), 0.01D);
		entity.m_20256_(entity.m_20184_().m_82520_(dx / distance * 0.05D, 0, dz / distance * 0.05D));
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		tag.m_128350_("Health", health);
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		if (tag.m_128441_("Health"))
			health = tag.m_128457_("Health");
	}
}
