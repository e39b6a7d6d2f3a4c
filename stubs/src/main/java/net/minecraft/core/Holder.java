// Stand-in for Minecraft's Holder: a registered value with its key and tags.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public final class Holder<T> {
    private final ResourceKey<T> key;
    private final T value;
    private final Set<TagKey<T>> tags;

    Holder(ResourceKey<T> key, T value, Set<TagKey<T>> tags) {
        this.key = key;
        this.value = value;
        this.tags = Set.copyOf(tags);
    }

    public T value() {
        return value;
    }

    /**
     * Always present here; Minecraft's direct holders have no key and give empty.
     */
    public Optional<ResourceKey<T>> unwrapKey() {
        return Optional.of(key);
    }

    public boolean is(ResourceKey<T> other) {
        return key.equals(other);
    }

    public boolean is(TagKey<T> tag) {
        return tags.contains(tag);
    }
}
