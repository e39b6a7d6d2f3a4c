package dorbetor.inland_waters.domain;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

/**
 * Decides which biome cells of a detected lake column may become a river.
 */
public final class LakeBiomePolicy {
    public static final LakeBiomePolicy DEFAULT = new LakeBiomePolicy();

    private static final TagKey<Biome> IS_OCEAN =
        TagKey.create(Registries.BIOME, Identifier.fromNamespaceAndPath("minecraft", "is_ocean"));
    private static final TagKey<Biome> IS_CAVE =
        TagKey.create(Registries.BIOME, Identifier.fromNamespaceAndPath("c", "is_cave"));

    /**
     * Biomes the user excludes stay, and so do oceans and caves, which are no inland lakes.
     */
    public boolean shouldConvert(Holder<Biome> biome, BiomeExclusionFilter filter) {
        return !filter.isExcluded(biome) && !biome.is(IS_OCEAN) && !biome.is(IS_CAVE);
    }
}
