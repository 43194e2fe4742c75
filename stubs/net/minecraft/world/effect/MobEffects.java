// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects.
package net.minecraft.world.effect;

/**
 * Effects here are name-only records, with no category or color.
 */
public final class MobEffects {
	public static final MobEffect f_19597_ = new MobEffect("slowness");
	public static final MobEffect f_19604_ = new MobEffect("nausea");
	public static final MobEffect f_19610_ = new MobEffect("blindness");
	public static final MobEffect f_19615_ = new MobEffect("wither");
	public static final MobEffect f_216964_ = new MobEffect("darkness");
}
