// Stand-in for Minecraft's ChunkMap: the host has no players to resend biomes to.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.level.chunk.LevelChunk;

public final class ChunkMap {
    public void resendBiomesForChunks(List<LevelChunk> chunks) {
    }
}
