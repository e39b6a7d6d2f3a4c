// Stand-in for Minecraft's Heightmap: the one heightmap type the mod reads.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {
    }

    public enum Types {
        WORLD_SURFACE
    }
}
