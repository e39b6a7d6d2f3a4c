/*
 * Decides for each chunk whether to turn lake water columns into river biomes, and carries out the
 * conversion. processChunk first checks the dimension, the enabled flag and revert mode. It then
 * skips chunks already stamped with the current data version or with no surface fluids. For the
 * rest, it scans the chunk's 4×4 quart columns with LakeDetector, picks river or frozen river for
 * each lake column, and hands the column to LakeBiomeReplacer. Finally it stamps the version,
 * resends changed biomes to clients and logs the count.
 */
package dorbetor.inland_waters.domain;

import dorbetor.inland_waters.InlandWatersAttachments;
import dorbetor.inland_waters.InlandWatersCommon;
import dorbetor.inland_waters.config.InlandWatersConfig;
import dorbetor.inland_waters.config.InlandWatersConfigFile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;

public final class ChunkLakeProcessor {
    private final LakeDetector lakeDetector = LakeDetector.DEFAULT;
    private final LakeBiomeReplacer biomeReplacer = LakeBiomeReplacer.DEFAULT;
    /**
     * Config is read through this shared file on every call, so a changed setting applies from the
     * next processed chunk onward.
     */
    private final InlandWatersConfigFile configFile = InlandWatersConfigFile.INSTANCE;

    public int processChunk(ServerLevel level, LevelChunk chunk) {
        if (!isSupportedDimension(level)) {
            return 0;
        }

        InlandWatersConfig config = configFile.current();

        if (!config.enabled()) {
            return 0;
        }

        // Revert mode takes precedence over detection and runs before the version check, because
        // reverting works only on chunks that already carry the stamp.
        if (config.revertToVanilla()) {
            return biomeReplacer.revertToVanilla(level, chunk);
        }

        if (shouldSkip(chunk, level)) {
            return 0;
        }

        // Registry lookups and filter parsing happen only after the skip checks, so chunks with
        // nothing to do never reach them.
        Registry<Biome> biomeRegistry = level.registryAccess().lookupOrThrow(Registries.BIOME);

        Holder<Biome> river = biomeRegistry.getOrThrow(Biomes.RIVER);
        Holder<Biome> frozenRiver = biomeRegistry.getOrThrow(Biomes.FROZEN_RIVER);

        // The filter is rebuilt from the config for each processed chunk, so edits to the excluded
        // list apply to chunks processed afterwards.
        BiomeExclusionFilter exclusionFilter = BiomeExclusionFilter.from(config.excludedBiomes());

        int modifiedTotal = scanAndReplaceLakes(level, chunk, config, river, frozenRiver, exclusionFilter);

        // The current version is stamped even when nothing changed, so shouldSkip will not scan
        // this chunk again.
        chunk.setAttached(InlandWatersAttachments.DATA_VERSION, InlandWatersAttachments.CURRENT_VERSION);
        chunk.markUnsaved();

        // Biomes are resent to clients only when modifiedTotal is positive and players are
        // present; see syncChanges.
        biomeReplacer.syncChanges(level, chunk, modifiedTotal);

        logChanges(chunk, modifiedTotal);

        return modifiedTotal;
    }

    private boolean isSupportedDimension(ServerLevel level) {
        if (level.dimension() == Level.OVERWORLD) {
            return true;
        }

        DimensionType type = level.dimensionType();

        // Dimensions other than the overworld qualify only if they have sky light, no ceiling and
        // no dragon fight.
        return type.hasSkyLight() && !type.hasCeiling() && !type.hasEnderDragonFight();
    }

    private boolean shouldSkip(LevelChunk chunk, ServerLevel level) {
        // A chunk without the attachment reads as version 0, so it is scanned whenever
        // CURRENT_VERSION is above 0.
        int version = chunk.getAttachedOrElse(InlandWatersAttachments.DATA_VERSION, 0);

        if (version >= InlandWatersAttachments.CURRENT_VERSION) {
            return true;
        }

        // A chunk with no surface fluid is stamped straight away, so this check is not repeated
        // for it on later loads.
        if (!lakeDetector.hasSurfaceFluids(chunk, level)) {
            chunk.setAttached(InlandWatersAttachments.DATA_VERSION, InlandWatersAttachments.CURRENT_VERSION);
            chunk.markUnsaved();

            return true;
        }

        return false;
    }

    private int scanAndReplaceLakes(
            ServerLevel level,
            LevelChunk chunk,
            InlandWatersConfig config,
            Holder<Biome> river,
            Holder<Biome> frozenRiver,
            BiomeExclusionFilter filter
    ) {
        int modifiedTotal = 0;
        // Shifting left by 2 multiplies the chunk coordinate by 4, giving the chunk's first quart
        // (4-block cell). For example, chunk x 3 starts at quart 12.
        int chunkQuartX = chunk.getPos().x() << 2;
        int chunkQuartZ = chunk.getPos().z() << 2;

        // These buffers are reused for all 16 columns. After a detection, range[0] holds the
        // lowest quart Y to convert and range[1] holds the surface block Y.
        int[] range = new int[2];
        int[] colBuffer = new int[2];
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int qx = 0; qx < 4; qx++) {
            for (int qz = 0; qz < 4; qz++) {
                if (lakeDetector.scanAndDetectLake(level, chunk, qx, qz, config, range, cursor, colBuffer)) {
                    int worldQuartX = chunkQuartX + qx;
                    int worldQuartZ = chunkQuartZ + qz;

                    Holder<Biome> target = resolveTargetBiome(level, chunk, worldQuartX, range, worldQuartZ, river, frozenRiver, cursor);
                    modifiedTotal += biomeReplacer.applyColumn(chunk, worldQuartX, worldQuartZ, range[0], target, filter);
                }
            }
        }

        return modifiedTotal;
    }

    private Holder<Biome> resolveTargetBiome(
            ServerLevel level,
            LevelChunk chunk,
            int worldQuartX,
            int[] range,
            int worldQuartZ,
            Holder<Biome> river,
            Holder<Biome> frozenRiver,
            BlockPos.MutableBlockPos cursor
    ) {
        int surfaceY = range[1];
        int surfaceQuartY = QuartPos.fromBlock(surfaceY);

        boolean isCold = lakeDetector.isColdClimate(level, chunk, worldQuartX, surfaceQuartY, worldQuartZ, surfaceY, cursor);
        boolean isFrozenSurface = isSurfaceIce(chunk, worldQuartX, surfaceY, worldQuartZ, cursor);

        // Either a cold climate or ice already present at the surface makes the column a frozen
        // river.
        return (isCold || isFrozenSurface) ? frozenRiver : river;
    }

    private boolean isSurfaceIce(LevelChunk chunk, int worldQuartX, int surfaceY, int worldQuartZ, BlockPos.MutableBlockPos cursor) {
        // Samples the centre of the 4×4 column (quart start + 2) at surface height. For example,
        // quart 12 maps to block 48, so x 50 is checked.
        int worldX = QuartPos.toBlock(worldQuartX) + 2;
        int worldZ = QuartPos.toBlock(worldQuartZ) + 2;

        cursor.set(worldX, surfaceY, worldZ);

        return chunk.getBlockState(cursor).is(BlockTags.ICE);
    }

    private void logChanges(LevelChunk chunk, int modifiedTotal) {
        // Chunks that were stamped but not changed produce no log line.
        if (modifiedTotal > 0) {
            InlandWatersCommon.LOGGER.info(
                    "[inland_waters] Lake fixed in chunk [{}, {}]: {} biomes updated.",
                    chunk.getPos().x(),
                    chunk.getPos().z(),
                    modifiedTotal
            );
        }
    }
}
