/*
 * Parses config strings into biome tags and biome keys, then answers whether a given biome matches
 * any of them. The from method sorts each entry: entries starting with # become tag keys, and all
 * others become plain biome keys. The isExcluded method tests a biome against every tag first,
 * then looks its registry key up in the key set.
 */
package dorbetor.inland_waters.domain;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public final class BiomeExclusionFilter {

    private final List<TagKey<Biome>> tags;
    private final Set<ResourceKey<Biome>> keys;

    private BiomeExclusionFilter(List<TagKey<Biome>> tags, Set<ResourceKey<Biome>> keys) {
        // Unmodifiable copies keep the filter fixed after construction, whatever the caller later
        // does with the collections it passed in.
        this.tags = List.copyOf(tags);
        this.keys = Set.copyOf(keys);
    }

    public static BiomeExclusionFilter from(List<String> entries) {
        List<TagKey<Biome>> tagList = new ArrayList<>();
        Set<ResourceKey<Biome>> keySet = new HashSet<>();

        for (String raw : entries) {
            String trimmed = raw.trim();

            if (trimmed.isEmpty()) {
                continue;
            }

            if (trimmed.startsWith("#")) {
                Identifier id = Identifier.tryParse(trimmed.substring(1));

                // Entries that fail to parse as an identifier are dropped without error, so a typo
                // excludes nothing. For example, "#c:is_swamp" becomes tag c:is_swamp, and
                // "minecraft:swamp" becomes a biome key.
                if (id != null) {
                    tagList.add(TagKey.create(Registries.BIOME, id));
                }
            } else {
                Identifier id = Identifier.tryParse(trimmed);

                if (id != null) {
                    keySet.add(ResourceKey.create(Registries.BIOME, id));
                }
            }
        }

        return new BiomeExclusionFilter(tagList, keySet);
    }

    public boolean isExcluded(Holder<Biome> biome) {
        for (TagKey<Biome> tag : tags) {
            if (biome.is(tag)) {
                return true;
            }
        }

        // A holder with no registry key cannot match a plain ID, so such a biome counts as
        // excluded only if one of its tags matched.
        return biome.unwrapKey()
                .map(keys::contains)
                .orElse(false);
    }
}
