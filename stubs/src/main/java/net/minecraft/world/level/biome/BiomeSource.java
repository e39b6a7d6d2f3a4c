// Stand-in for Minecraft's BiomeSource: answers the biomes that the world was generated with.
package net.minecraft.world.level.biome;

import net.minecraft.world.level.levelgen.RandomState;

public interface BiomeSource {
    BiomeResolver createCachingResolver(RandomState randomState);
}
