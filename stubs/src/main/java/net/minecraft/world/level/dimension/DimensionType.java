// Stand-in for Minecraft's DimensionType: the traits the mod checks.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasSkyLight, boolean hasCeiling, boolean hasEnderDragonFight) {
}
