// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor.
package net.minecraft.world.level.material;

public record MapColor(int id, int col) {
	public static final MapColor f_283779_ = new MapColor(22, 0x999999);
	public static final MapColor f_283832_ = new MapColor(18, 0xE5E533);
	public static final MapColor f_283919_ = new MapColor(36, 0xD1B1A1);
	public static final MapColor f_283942_ = new MapColor(14, 0xFFFCF5);
}
