// Stand-in for Minecraft's net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public abstract class Entity {
	private static int nextId;
	private final EntityType<?> type;
	private final int id = ++nextId;
	private Level level;
	private UUID uuid = UUID.randomUUID();
	public double xo;
	public double yo;
	public double zo;
	private double x;
	private double y;
	private double z;
	private Vec3 deltaMovement = Vec3.f_82478_;
	private float yRot;
	private float xRot;
	public float f_19859_;
	public float f_19860_;
	private AABB bb;
	private EntityDimensions dimensions;
	public boolean f_19794_;
	protected final RandomSource f_19796_ = RandomSource.create();
	public int f_19797_;
	protected final SynchedEntityData f_19804_;
	public boolean f_19862_;
	private boolean onGround;
	private boolean removed;
	/**
	 * Silent, no-gravity, sprinting and sneaking are plain fields here, while Minecraft keeps them
	 * in synched entity data sent to clients.
	 */
	private boolean silent;
	private boolean noGravity;
	private boolean invulnerable;
	private boolean sprinting;
	private boolean shiftKeyDown;
	private float maxUpStep = 0.6F;
	private CompoundTag persistentData;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.dimensions = type.getDimensions();
		this.f_19804_ = new SynchedEntityData(this);
		// No base keys such as shared flags or air supply are defined first, unlike Minecraft.
		this.m_8097_();
		setPos(0, 0, 0);
	}

	protected abstract void m_8097_();

	public void m_7350_(EntityDataAccessor<?> key) {
	}

	protected abstract void m_7378_(CompoundTag tag);

	protected abstract void m_7380_(CompoundTag tag);

	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	public EntityType<?> getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public Level m_9236_() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	@Nullable
	public MinecraftServer m_20194_() {
		return level instanceof ServerLevel serverLevel ? serverLevel.getServer() : null;
	}

	public UUID m_20148_() {
		return uuid;
	}

	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}

	public double m_20185_() {
		return x;
	}

	public double m_20186_() {
		return y;
	}

	public double m_20189_() {
		return z;
	}

	public Vec3 m_20182_() {
		return new Vec3(x, y, z);
	}

	public BlockPos m_20183_() {
		return BlockPos.m_274561_(x, y, z);
	}

	public float getEyeHeight() {
		return dimensions.height() * 0.85F;
	}

	public double m_20188_() {
		return y + getEyeHeight();
	}

	public final Vec3 m_146892_() {
		return new Vec3(x, m_20188_(), z);
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.bb = dimensions.m_20384_(x, y, z);
	}

	public void setOldPosAndRot() {
		xo = x;
		yo = y;
		zo = z;
		f_19859_ = yRot;
		f_19860_ = xRot;
	}

	public void m_7678_(double x, double y, double z, float yRot, float xRot) {
		setPos(x, y, z);
		m_146922_(yRot);
		m_146926_(xRot);
		setOldPosAndRot();
	}

	public void m_6021_(double x, double y, double z) {
		m_7678_(x, y, z, yRot, xRot);
	}

	public float m_146908_() {
		return yRot;
	}

	public float m_146909_() {
		return xRot;
	}

	public void m_146922_(float yRot) {
		this.yRot = yRot;
	}

	public void m_146926_(float xRot) {
		this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
	}

	public void m_5618_(float yBodyRot) {
	}

	public void m_5616_(float yHeadRot) {
	}

	/**
	 * partialTicks is ignored and the current angles are used, while Minecraft interpolates from
	 * the previous tick's rotation.
	 */
	public final Vec3 m_20252_(float partialTicks) {
		double pitch = xRot * Math.PI / 180.0D;
		double yaw = -yRot * Math.PI / 180.0D;
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	public Vec3 m_20184_() {
		return deltaMovement;
	}

	public void m_20256_(Vec3 motion) {
		this.deltaMovement = motion;
	}

	public final AABB m_20191_() {
		return bb;
	}

	public float m_20205_() {
		return dimensions.width();
	}

	public float m_20206_() {
		return dimensions.height();
	}

	/**
	 * Always standing, while Minecraft reads the pose from synched data.
	 */
	public Pose m_20089_() {
		return Pose.STANDING;
	}

	public EntityDimensions m_6972_(Pose pose) {
		return type.getDimensions();
	}

	public void m_6210_() {
		dimensions = m_6972_(m_20089_());
		setPos(x, y, z);
	}

	public boolean m_20096_() {
		return onGround;
	}

	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	public boolean m_20142_() {
		return sprinting;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public boolean m_6144_() {
		return shiftKeyDown;
	}

	public void setShiftKeyDown(boolean shiftKeyDown) {
		this.shiftKeyDown = shiftKeyDown;
	}

	public boolean isSilent() {
		return silent;
	}

	public void m_20225_(boolean silent) {
		this.silent = silent;
	}

	public boolean isNoGravity() {
		return noGravity;
	}

	public void m_20242_(boolean noGravity) {
		this.noGravity = noGravity;
	}

	public void m_20331_(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	public void m_274367_(float maxUpStep) {
		this.maxUpStep = maxUpStep;
	}

	public float m_20270_(Entity entity) {
		return (float) Math.sqrt(m_20280_(entity));
	}

	public double m_20280_(Entity entity) {
		return m_20275_(entity.x, entity.y, entity.z);
	}

	public double m_20275_(double x, double y, double z) {
		double dx = this.x - x;
		double dy = this.y - y;
		double dz = this.z - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public RandomSource m_217043_() {
		return f_19796_;
	}

	public DamageSources m_269291_() {
		return level.damageSources();
	}

	public boolean m_20310_(int level) {
		return false;
	}

	public boolean m_5833_() {
		return false;
	}

	public boolean m_6094_() {
		return false;
	}

	public boolean isRemoved() {
		return removed;
	}

	public boolean m_6084_() {
		return !removed;
	}

	public void m_146870_() {
		removed = true;
		level.removeEntity(this);
	}

	public void m_6074_() {
		m_146870_();
	}

	/**
	 * Lacks Minecraft's creative-player, fire and fall immunity checks.
	 */
	public boolean m_6673_(DamageSource source) {
		return removed || invulnerable && !source.m_269533_(DamageTypeTags.f_268738_);
	}

	public boolean m_6469_(DamageSource source, float amount) {
		return false;
	}

	public void m_8119_() {
		m_6075_();
	}

	/**
	 * Only the below-world check runs, while Minecraft's base tick also handles fire, water and
	 * portals.
	 */
	public void m_6075_() {
		if (y < level.m_141937_() - 64)
			m_6074_();
	}

	// Moves by the given motion, stopped by full blocks one axis at a time.
	public void move(Vec3 motion) {
		// No step-up is tried, so maxUpStep has no effect here, unlike Minecraft.
		if (f_19794_) {
			setPos(x + motion.f_82479_, y + motion.f_82480_, z + motion.f_82481_);
			return;
		}
		AABB box = bb;
		double dy = level.clipMovement(box, 1, motion.f_82480_);
		box = box.move(0, dy, 0);
		double dx = level.clipMovement(box, 0, motion.f_82479_);
		box = box.move(dx, 0, 0);
		double dz = level.clipMovement(box, 2, motion.f_82481_);
		box = box.move(0, 0, dz);
		boolean blocked = dx != motion.f_82479_ || dz != motion.f_82481_;
		f_19862_ = blocked;
		onGround = motion.f_82480_ < 0 && dy != motion.f_82480_;
		// Only vertical motion is zeroed on a hit, while Minecraft also zeroes a blocked
		// horizontal axis.
		if (dy != motion.f_82480_)
			deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
		setPos(x + dx, y + dy, z + dz);
	}

	public CompoundTag getPersistentData() {
		if (persistentData == null)
			persistentData = new CompoundTag();
		return persistentData;
	}

	public CompoundTag saveWithoutId(CompoundTag tag) {
		// Minecraft stores position, motion and rotation as Pos, Motion and Rotation lists, not
		// under these keys.
		tag.putDouble("X", x);
		tag.putDouble("Y", y);
		tag.putDouble("Z", z);
		tag.m_128350_("Yaw", yRot);
		tag.m_128350_("Pitch", xRot);
		tag.m_128362_("UUID", uuid);
		tag.m_128365_("ForgeData", getPersistentData().m_6426_());
		m_7380_(tag);
		return tag;
	}

	public void load(CompoundTag tag) {
		m_7678_(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), tag.m_128457_("Yaw"), tag.m_128457_("Pitch"));
		if (tag.m_128403_("UUID"))
			uuid = tag.m_128342_("UUID");
		persistentData = tag.m_128469_("ForgeData");
		m_7378_(tag);
	}
}
