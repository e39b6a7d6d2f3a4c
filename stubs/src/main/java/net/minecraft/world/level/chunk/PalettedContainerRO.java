// Stand-in for Minecraft's read-only PalettedContainer view.
package net.minecraft.world.level.chunk;

public interface PalettedContainerRO<T> {
}
