// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;

public class BlockState {
	private final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public boolean m_60713_(Block other) {
		return block == other;
	}

	public boolean m_60795_() {
		return block.properties().isAir;
	}

	public boolean m_247087_() {
		return m_60795_();
	}

	public boolean isFullBlock() {
		return block.properties().canOcclude;
	}

	/**
	 * Ignores level, pos and face, unlike Minecraft, which tests that face of the block's shape.
	 */
	public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
		return isFullBlock();
	}

	public float m_60800_(BlockGetter level, BlockPos pos) {
		return block.properties().destroyTime;
	}

	@Override
	public String toString() {
		return "Block{" + block + "}";
	}
}
