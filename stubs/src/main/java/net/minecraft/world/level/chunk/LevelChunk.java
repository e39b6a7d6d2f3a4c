// Stand-in for Minecraft's LevelChunk, with Fabric API's attachments: sections of real blocks and biome cells.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public final class LevelChunk {
    private final ChunkPos pos;
    private final int minY;
    private final LevelChunkSection[] sections;
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    public LevelChunk(ChunkPos pos, int minY, int height, Holder<Biome> biome) {
        this.pos = pos;
        this.minY = minY;
        this.sections = new LevelChunkSection[height >> 4];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new LevelChunkSection(biome);
        }
    }

    public ChunkPos getPos() {
        return pos;
    }

    public int getMinY() {
        return minY;
    }

    public LevelChunkSection[] getSections() {
        return sections;
    }

    public LevelChunkSection getSection(int index) {
        return sections[index];
    }

    public int getSectionIndex(int y) {
        return (y >> 4) - (minY >> 4);
    }

    public int getSectionYFromSectionIndex(int index) {
        return index + (minY >> 4);
    }

    /**
     * A y outside the sections throws here; Minecraft's returns air.
     */
    public BlockState getBlockState(BlockPos pos) {
        return getBlockState(pos.getX(), pos.getY(), pos.getZ());
    }

    private BlockState getBlockState(int x, int y, int z) {
        return sections[getSectionIndex(y)].getBlockState(x & 15, y & 15, z & 15);
    }

    public void setBlockState(int x, int y, int z, BlockState state) {
        sections[getSectionIndex(y)].setBlockState(x & 15, y & 15, z & 15, state);
    }

    /**
     * Ignores the type and rescans the column from the top on each call; Minecraft's reads its
     * stored heightmap.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        int y = minY + (sections.length << 4) - 1;
        while (y >= minY && getBlockState(x, y, z).isAir()) {
            y--;
        }
        return y + 1;
    }

    /**
     * Does not clamp y, so a quart height outside the chunk throws; Minecraft's clamps it into
     * range.
     */
    public Holder<Biome> getNoiseBiome(int x, int y, int z) {
        return sections[getSectionIndex(QuartPos.toBlock(y))].getBiomes().get(x & 3, y & 3, z & 3);
    }

    public void markUnsaved() {
        // The host never saves chunks.
    }

    public <A> void setAttached(AttachmentType<A> type, A value) {
        attachments.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        return (A) attachments.getOrDefault(type, defaultValue);
    }

    public boolean hasAttached(AttachmentType<?> type) {
        return attachments.containsKey(type);
    }

    public void removeAttached(AttachmentType<?> type) {
        attachments.remove(type);
    }

    public Map<AttachmentType<?>, Object> getAttachments() {
        return attachments;
    }
}
