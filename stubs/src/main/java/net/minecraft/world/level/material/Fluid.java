// Stand-in for Minecraft's Fluid: only the type that fluid tags name.
package net.minecraft.world.level.material;

public final class Fluid {
    private Fluid() {
    }
}
