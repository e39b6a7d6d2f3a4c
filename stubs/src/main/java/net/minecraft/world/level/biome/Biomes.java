// Stand-in for Minecraft's Biomes: the keys of the river biomes.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Biomes {
    public static final ResourceKey<Biome> RIVER = ResourceKey.create(Registries.BIOME, Identifier.fromNamespaceAndPath("minecraft", "river"));
    public static final ResourceKey<Biome> FROZEN_RIVER = ResourceKey.create(Registries.BIOME, Identifier.fromNamespaceAndPath("minecraft", "frozen_river"));

    private Biomes() {
    }
}
