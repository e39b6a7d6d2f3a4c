/*
 * Writes and undoes lake biome changes in a chunk's paletted biome storage. applyColumn sets one
 * quart column, from a minimum quart Y up to the top section, to a target biome wherever
 * LakeBiomePolicy.shouldConvert accepts the current biome with the filter. revertToVanilla works
 * only on chunks with the version stamp. For each river or frozen-river cell, it asks the world
 * generator's biome source for the seed biome and writes that back, then removes the stamp.
 * syncChanges marks the chunk unsaved and resends its biomes when anything changed.
 */
package dorbetor.inland_waters.domain;

import dorbetor.inland_waters.InlandWatersAttachments;
import dorbetor.inland_waters.InlandWatersCommon;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.PalettedContainer;
import net.minecraft.world.level.chunk.PalettedContainerRO;

public final class LakeBiomeReplacer {
    public static final LakeBiomeReplacer DEFAULT = new LakeBiomeReplacer();

    private final LakeBiomePolicy biomePolicy = LakeBiomePolicy.DEFAULT;

    public int applyColumn(
            LevelChunk chunk,
            int worldQuartX,
            int worldQuartZ,
            int minQuartY,
            Holder<Biome> target,
            BiomeExclusionFilter filter
    ) {
        // Masking with 3 turns a world quart coordinate into its 0–3 index inside the chunk, and
        // this also works for negative values. For example, -1 & 3 = 3.
        int localQuartX = worldQuartX & 3;
        int localQuartZ = worldQuartZ & 3;
        int modified = 0;

        // Starting at the section that holds minQuartY skips all lower sections. Cells below
        // minQuartY inside that first section are filtered out in applySectionColumn.
        int startSectionIdx = chunk.getSectionIndex(QuartPos.toBlock(minQuartY));
        int maxSectionIdx = chunk.getSections().length - 1;

        for (int sectionIdx = startSectionIdx; sectionIdx <= maxSectionIdx; sectionIdx++) {
            LevelChunkSection section = chunk.getSection(sectionIdx);
            PalettedContainerRO<Holder<Biome>> biomesRo = section.getBiomes();

            // Only a writable PalettedContainer can be changed. A section exposing only the
            // read-only view is left as it is and adds nothing to the count.
            if (biomesRo instanceof PalettedContainer<Holder<Biome>> biomes) {
                // Shifting the section Y left by 2 gives the quart Y of the section's bottom cell.
                // For example, section -4 begins at quart -16, which is block -64.
                int sectionBaseQuartY = chunk.getSectionYFromSectionIndex(sectionIdx) << 2;
                modified += applySectionColumn(biomes, localQuartX, localQuartZ, sectionBaseQuartY, minQuartY, target, filter);
            }
        }

        return modified;
    }

    private int applySectionColumn(
            PalettedContainer<Holder<Biome>> biomes,
            int localQuartX,
            int localQuartZ,
            int sectionBaseQuartY,
            int minQuartY,
            Holder<Biome> target,
            BiomeExclusionFilter filter
    ) {
        int modified = 0;

        for (int dy = 0; dy < 4; dy++) {
            int qy = sectionBaseQuartY + dy;

            if (qy >= minQuartY) {
                Holder<Biome> current = biomes.get(localQuartX, dy, localQuartZ);

                // Cells already holding the target are not rewritten, so the count reflects only
                // real changes and a rerun on the same column returns 0.
                if (biomePolicy.shouldConvert(current, filter) && !current.equals(target)) {
                    biomes.set(localQuartX, dy, localQuartZ, target);
                    modified++;
                }
            }
        }

        return modified;
    }

    public int revertToVanilla(ServerLevel level, LevelChunk chunk) {
        // Only chunks carrying the version stamp are reverted; any other chunk returns 0
        // untouched.
        if (!chunk.hasAttached(InlandWatersAttachments.DATA_VERSION)) {
            return 0;
        }

        // The resolver queries the chunk generator's biome source with the level's random state,
        // which gives the biome the seed places at each quart.
        BiomeResolver resolver = createSeedBiomeResolver(level);
        int revertedCount = revertAllSections(chunk, resolver);

        // With the stamp removed, later reverts return 0 for this chunk. If revert mode is
        // switched off, processChunk reads version 0 and scans the chunk again.
        chunk.removeAttached(InlandWatersAttachments.DATA_VERSION);
        chunk.markUnsaved();

        syncRevertChanges(level, chunk, revertedCount);

        return revertedCount;
    }

    private BiomeResolver createSeedBiomeResolver(ServerLevel level) {
        return level.getChunkSource().getGenerator().getBiomeSource()
                .createCachingResolver(level.getChunkSource().randomState());
    }

    private int revertAllSections(LevelChunk chunk, BiomeResolver resolver) {
        int revertedCount = 0;
        int chunkQuartX = chunk.getPos().x() << 2;
        int chunkQuartZ = chunk.getPos().z() << 2;

        for (int sectionIdx = 0; sectionIdx < chunk.getSections().length; sectionIdx++) {
            LevelChunkSection section = chunk.getSection(sectionIdx);
            PalettedContainerRO<Holder<Biome>> biomesRo = section.getBiomes();

            if (biomesRo instanceof PalettedContainer<Holder<Biome>> biomes) {
                int sectionBaseQuartY = chunk.getSectionYFromSectionIndex(sectionIdx) << 2;
                revertedCount += revertSectionBiomes(biomes, resolver, chunkQuartX, sectionBaseQuartY, chunkQuartZ);
            }
        }

        return revertedCount;
    }

    private int revertSectionBiomes(
            PalettedContainer<Holder<Biome>> biomes,
            BiomeResolver resolver,
            int chunkQuartX,
            int sectionBaseQuartY,
            int chunkQuartZ
    ) {
        int count = 0;

        for (int qx = 0; qx < 4; qx++) {
            for (int qz = 0; qz < 4; qz++) {
                for (int dy = 0; dy < 4; dy++) {
                    Holder<Biome> current = biomes.get(qx, dy, qz);

                    // Every river or frozen-river cell is recomputed, including those the
                    // generator placed itself. For those cells the seed biome equals the current
                    // one, so nothing is written.
                    if (current.is(Biomes.RIVER) || current.is(Biomes.FROZEN_RIVER)) {
                        int worldQuartX = chunkQuartX + qx;
                        int worldQuartY = sectionBaseQuartY + dy;
                        int worldQuartZ = chunkQuartZ + qz;

                        Holder<Biome> original = resolver.getNoiseBiome(worldQuartX, worldQuartY, worldQuartZ);

                        if (!original.equals(current)) {
                            biomes.set(qx, dy, qz, original);
                            count++;
                        }
                    }
                }
            }
        }

        return count;
    }

    private void syncRevertChanges(ServerLevel level, LevelChunk chunk, int revertedCount) {
        if (revertedCount > 0) {
            syncChanges(level, chunk, revertedCount);

            InlandWatersCommon.LOGGER.info(
                    "[inland_waters] Reverted {} biomes to vanilla in chunk [{}, {}].",
                    revertedCount,
                    chunk.getPos().x(),
                    chunk.getPos().z()
            );
        }
    }

    public void syncChanges(ServerLevel level, LevelChunk chunk, int modifiedCount) {
        if (modifiedCount > 0) {
            chunk.markUnsaved();

            // Resending is skipped when no player is in the level, but the chunk is still marked
            // unsaved so the edit is written to disk.
            if (!level.players().isEmpty()) {
                level.getChunkSource().chunkMap.resendBiomesForChunks(List.of(chunk));
            }
        }
    }
}
