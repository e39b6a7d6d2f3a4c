// Stand-in for Minecraft's LevelChunkSection: 16x16x16 block states and 4x4x4 biome cells.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class LevelChunkSection {
    private final PalettedContainer<BlockState> states = new PalettedContainer<>(16, Blocks.AIR.defaultBlockState());
    private final PalettedContainer<Holder<Biome>> biomes;
    private int waterBlocks;

    public LevelChunkSection(Holder<Biome> biome) {
        this.biomes = new PalettedContainer<>(4, biome);
    }

    public BlockState getBlockState(int x, int y, int z) {
        return states.get(x, y, z);
    }

    public void setBlockState(int x, int y, int z, BlockState state) {
        // Only water blocks count here, unlike Minecraft, which counts every fluid, lava and
        // waterlogged blocks included.
        waterBlocks += (state.block().water() ? 1 : 0) - (states.get(x, y, z).block().water() ? 1 : 0);
        states.set(x, y, z, state);
    }

    public boolean hasFluid() {
        return waterBlocks > 0;
    }

    public PalettedContainer<Holder<Biome>> getBiomes() {
        return biomes;
    }
}
