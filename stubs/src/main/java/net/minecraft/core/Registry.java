// Stand-in for Minecraft's Registry: holders by key.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public final class Registry<T> {
    private final Map<ResourceKey<T>, Holder<T>> holders = new LinkedHashMap<>();

    /**
     * A repeated key replaces the old holder here; Minecraft's registries refuse duplicate keys.
     */
    public void register(ResourceKey<T> key, T value, Set<TagKey<T>> tags) {
        holders.put(key, new Holder<>(key, value, tags));
    }

    public Optional<Holder<T>> get(ResourceKey<T> key) {
        return Optional.ofNullable(holders.get(key));
    }

    public Holder<T> getOrThrow(ResourceKey<T> key) {
        return get(key).orElseThrow(() -> new IllegalStateException("Missing key in registry: " + key));
    }
}
