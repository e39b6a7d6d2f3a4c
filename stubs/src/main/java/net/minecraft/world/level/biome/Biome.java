// Stand-in for Minecraft's Biome: its temperature decides whether it snows.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public record Biome(float temperature) {
    public boolean coldEnoughToSnow(BlockPos pos, int seaLevel) {
        return temperature < 0.15F;
    }
}
