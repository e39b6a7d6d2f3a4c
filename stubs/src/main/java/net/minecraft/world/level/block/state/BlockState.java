// Stand-in for Minecraft's BlockState: the one state of its block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(Block block) {
    public boolean is(Block other) {
        return block.equals(other);
    }

    public boolean is(TagKey<Block> tag) {
        return block.tags().contains(tag);
    }

    public boolean isAir() {
        return is(Blocks.AIR);
    }

    /**
     * Judges by solidity alone here; Minecraft's reads each block's own replaceable flag.
     */
    public boolean canBeReplaced() {
        return !block.solid();
    }

    public VoxelShape getCollisionShape(LevelChunk level, BlockPos pos) {
        return new VoxelShape(!block.solid());
    }

    public FluidState getFluidState() {
        return new FluidState(block.water());
    }
}
