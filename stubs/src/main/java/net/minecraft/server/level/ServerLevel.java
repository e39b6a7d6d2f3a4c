// Stand-in for Minecraft's ServerLevel: one dimension of the host's world, with no players.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public final class ServerLevel extends Level {
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final HolderLookup.Provider registries;
    private final ServerChunkCache chunkSource;
    private final int seaLevel;
    private final int minY;

    public ServerLevel(ResourceKey<Level> dimension, DimensionType dimensionType, HolderLookup.Provider registries,
            ServerChunkCache chunkSource, int seaLevel, int minY) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.registries = registries;
        this.chunkSource = chunkSource;
        this.seaLevel = seaLevel;
        this.minY = minY;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public DimensionType dimensionType() {
        return dimensionType;
    }

    public HolderLookup.Provider registryAccess() {
        return registries;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public int getSeaLevel() {
        return seaLevel;
    }

    public int getMinY() {
        return minY;
    }

    /**
     * Always empty in this stub; Minecraft's lists the players in this dimension.
     */
    public List<?> players() {
        return List.of();
    }
}
