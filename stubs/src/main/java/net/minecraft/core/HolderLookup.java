// Stand-in for Minecraft's HolderLookup: its Provider hands out registries by key.
package net.minecraft.core;

import java.util.Map;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    final class Provider {
        private final Map<ResourceKey<?>, Registry<?>> registries;

        public Provider(Map<ResourceKey<?>, Registry<?>> registries) {
            this.registries = Map.copyOf(registries);
        }

        @SuppressWarnings("unchecked")
        public <T> Registry<T> lookupOrThrow(ResourceKey<Registry<T>> key) {
            Registry<?> registry = registries.get(key);
            if (registry == null) {
                throw new IllegalStateException("Missing registry: " + key);
            }
            return (Registry<T>) registry;
        }
    }
}
