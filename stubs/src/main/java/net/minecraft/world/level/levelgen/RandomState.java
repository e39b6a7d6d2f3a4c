// Stand-in for Minecraft's RandomState: the world's noise state, which the host's biome source does not need.
package net.minecraft.world.level.levelgen;

public final class RandomState {
}
