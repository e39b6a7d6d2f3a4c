// Stand-in for Minecraft's Block: solid or not, water or not, with its tags; it has one state.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public record Block(boolean solid, boolean water, Set<TagKey<Block>> tags) {
    public BlockState defaultBlockState() {
        return new BlockState(this);
    }
}
