package dorbetor.inland_waters.domain;

import dorbetor.inland_waters.config.InlandWatersConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * 湖泊检测的核心算法。
 * 该类包含判定一个区块是否适合生成湖泊的所有逻辑，
 * 包括流体扫描、深度测量、气候判断等。
 */
public final class LakeDetector {

    public static final LakeDetector DEFAULT = new LakeDetector();

    // 四分法坐标相关常量：1 quart = 4 blocks
    private static final int QUART_BLOCK_SPAN = 4;
    // 判定多数流体的阈值（4x4列中至少8列是水体）
    private static final int MAJORITY_WATER_THRESHOLD = 8;
    // 容忍的非水体数量
    private static final int MAX_NON_WATER_TOLERANCE = QUART_BLOCK_SPAN * 2;

    // 扫描流体时的垂直窗口：从海平面向下扫描的深度
    private static final int SURFACE_DEPTH_OFFSET = 32;

    /**
     * 检查区块是否有海平面附近的流体。
     * 这是一个廉价的预检查，避免对明显无水的区块进行昂贵的扫描。
     * 
     * @param chunk 要检查的区块
     * @param level 服务端世界
     * @return 如果有流体返回true，否则false
     */
    public boolean hasSurfaceFluids(LevelChunk chunk, ServerLevel level) {
        int seaLevel = level.getSeaLevel();
        // Clamped at 0 for when 32 blocks below sea level lies under the world's bottom section.
        int startBound = Math.max(0, chunk.getSectionIndex(seaLevel - SURFACE_DEPTH_OFFSET));
        int endBound = chunk.getSections().length - 1;
        LevelChunkSection[] sections = chunk.getSections();
        for (int i = startBound; i <= endBound; i++) {
            if (sections[i].hasFluid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 扫描区块内的单个四分法格并检测其是否适合作为湖泊。
     * 执行流体扫描和深度测量。
     * 
     * @param level 服务端世界
     * @param chunk 要检查的区块
     * @param localQX 区块内的四分法X坐标
     * @param localQZ 区块内的四分法Z坐标
     * @param config 湖泊配置
     * @param outFluidDepth 输出参数：记录[最小水底Y，最大水面Y]
     * @param scanPos 可重用的位置游标
     * @param bounds 可重用的边界数组
     * @return 如果该格适合做湖泊返回true，否则false
     */
    public boolean scanAndDetectLake(ServerLevel level, LevelChunk chunk,
            int localQX, int localQZ,
            InlandWatersConfig config, int[] outFluidDepth, BlockPos.MutableBlockPos scanPos, int[] bounds) {
        int waterCount = 0;
        int nonWaterCount = 0;
        int maxSurface = Integer.MIN_VALUE;
        int minFloor = Integer.MAX_VALUE;

        // 遍历四分法块内的4x4网格
        for (int dx = 0; dx < QUART_BLOCK_SPAN; dx++) {
            for (int dz = 0; dz < QUART_BLOCK_SPAN; dz++) {
                // localQX and localQZ are quart offsets inside the chunk, so values 0..3 cover its
                // 16 block columns; quart 2 plus dx 3 gives block 11.
                int x = (localQX << 2) + dx;
                int z = (localQZ << 2) + dz;
                boolean valid = sampleColumn(level, chunk, x, z, config.minDepth(), bounds, scanPos);
                if (!valid) {
                    nonWaterCount++;
                    // Gives up as soon as a ninth of the 16 columns fails, skipping the rest of
                    // the scan.
                    if (nonWaterCount > MAX_NON_WATER_TOLERANCE)
                        return false;
                } else {
                    waterCount++;
                    minFloor = Math.min(minFloor, bounds[0]);
                    maxSurface = Math.max(maxSurface, bounds[1]);
                }
            }
        }
        // 检查是否有足够的流体覆盖率
        if (waterCount < MAJORITY_WATER_THRESHOLD) {
            return false;
        }
        // The lowest water block is stored in quart units by floor division by 4, so 59 becomes
        // 14; the surface stays a block Y, so the ice check can sample the surface block itself.
        outFluidDepth[0] = QuartPos.fromBlock(minFloor);
        outFluidDepth[1] = maxSurface;
        return true;
    }

    /**
     * 对单个列进行流体和深度采样。
     * 返回该列是否为有效的水体列，以及其深度信息。
     * 
     * @param bounds 输出参数：[底部Y，顶部Y]
     * @param scanPos 可重用的位置游标
     * @return 如果该列有效水体返回true
     */
    private boolean sampleColumn(ServerLevel level, LevelChunk chunk, int lx, int lz, int minDepth, int[] bounds,
            BlockPos.MutableBlockPos scanPos) {
        // The heightmap gives the Y above the top block, so subtracting 1 gives the top block; an
        // empty column falls below the minimum Y.
        int topY = chunk.getHeight(Heightmap.Types.WORLD_SURFACE, lx, lz) - 1;
        if (topY < level.getMinY()) {
            return false;
        }
        if (!hasNearbyFluid(chunk, topY)) {
            return false;
        }

        int worldX = (chunk.getPos().x() << 4) + lx;
        int worldZ = (chunk.getPos().z() << 4) + lz;
        int surfaceY = findSurfaceWaterY(chunk, worldX, topY, worldZ, scanPos);
        if (surfaceY < level.getMinY()) {
            return false;
        }
        int floorY = findSolidFloorY(chunk, worldX, surfaceY, worldZ, scanPos);
        if (floorY < level.getMinY()) {
            return false;
        }
        if (surfaceY - floorY >= minDepth) {
            // The +1 makes bounds[0] the lowest water block rather than the floor; surface 62 over
            // floor 58 stores [59, 62].
            bounds[0] = floorY + 1;
            bounds[1] = surfaceY;
            return true;
        }
        return false;
    }

    private boolean hasNearbyFluid(LevelChunk chunk, int topY) {
        int sectionIndex = chunk.getSectionIndex(topY);
        if (sectionIndex < 0 || sectionIndex >= chunk.getSections().length) {
            return false;
        }
        if (chunk.getSection(sectionIndex).hasFluid()) {
            return true;
        }
        int localY = topY & 15;
        // The section below is checked only when the top block sits in the lowest three layers of
        // its own section, where the three-block surface search can reach it.
        return localY <= 2 && sectionIndex > 0 && chunk.getSection(sectionIndex - 1).hasFluid();
    }

    public int findSurfaceWaterY(LevelChunk chunk, int x, int topY, int z, BlockPos.MutableBlockPos scanPos) {
        scanPos.set(x, topY, z);
        BlockState state = chunk.getBlockState(scanPos);
        if (isWaterOrIce(state)) {
            return topY;
        }
        // Looks at most three blocks down, passing only replaceable or non-colliding blocks;
        // Integer.MIN_VALUE means no surface, and callers test it against the level's minimum Y.
        for (int i = 0; i < 3 && scanPos.getY() > chunk.getMinY(); i++) {
            scanPos.move(Direction.DOWN);
            state = chunk.getBlockState(scanPos);
            if (isWaterOrIce(state)) {
                return scanPos.getY();
            }
            if (!state.canBeReplaced() && !state.getCollisionShape(chunk, scanPos).isEmpty()) {
                return Integer.MIN_VALUE;
            }
        }
        return Integer.MIN_VALUE;
    }

    public int findSolidFloorY(LevelChunk chunk, int x, int surface, int z, BlockPos.MutableBlockPos scanPos) {
        scanPos.set(x, surface, z);
        // The loop stops above the chunk's minimum Y, so water reaching the bottom also yields
        // Integer.MIN_VALUE.
        while (scanPos.getY() > chunk.getMinY()) {
            BlockState state = chunk.getBlockState(scanPos);
            if (state.getFluidState().is(FluidTags.WATER) || state.is(BlockTags.ICE)) {
                scanPos.move(Direction.DOWN);
                continue;
            }
            if (state.isAir()) {
                // Air under the water means the column has no floor, so it is rejected.
                return Integer.MIN_VALUE;
            }
            return scanPos.getY();
        }
        return Integer.MIN_VALUE;
    }

    private boolean isWaterOrIce(BlockState state) {
        return state.is(Blocks.WATER) || state.is(BlockTags.ICE) || state.getFluidState().is(FluidTags.WATER);
    }

    /**
     * 判断给定位置的生物群系是否为冷性气候。
     * 
     * @param level 服务端世界
     * @param chunk 区块
     * @param x 世界X坐标（四分法）
     * @param y 世界Y坐标（四分法）
     * @param z 世界Z坐标（四分法）
     * @param surfaceY 水面高度
     * @param scanPos 可重用的位置游标
     * @return 如果是冷性气候返回true
     */
    public boolean isColdClimate(ServerLevel level, LevelChunk chunk, int x, int y, int z, int surfaceY,
            BlockPos.MutableBlockPos scanPos) {
        Holder<Biome> holder = chunk.getNoiseBiome(x, y, z);
        // Turns the quart coordinate into the block at its centre; quart 5 gives block 22.
        int worldX = (x << 2) + 2;
        int worldZ = (z << 2) + 2;
        scanPos.set(worldX, surfaceY, worldZ);
        return holder.value().coldEnoughToSnow(scanPos, level.getSeaLevel());
    }

}
