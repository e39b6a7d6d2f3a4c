// Stand-in for Minecraft's Blocks: the blocks of the host's world.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.BlockTags;

public final class Blocks {
    /**
     * Here air and water lack Minecraft's replaceable tag.
     */
    public static final Block AIR = new Block(false, false, Set.of());
    public static final Block WATER = new Block(false, true, Set.of());
    public static final Block STONE = new Block(true, false, Set.of());
    public static final Block ICE = new Block(true, false, Set.of(BlockTags.ICE));
    public static final Block SHORT_GRASS = new Block(false, false, Set.of(BlockTags.REPLACEABLE));

    private Blocks() {
    }
}
