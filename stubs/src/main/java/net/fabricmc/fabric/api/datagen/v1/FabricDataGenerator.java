// Stand-in for Fabric API's FabricDataGenerator: packs of language providers, run into one output folder.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider;
import net.minecraft.core.HolderLookup;

public final class FabricDataGenerator {
    private final FabricPackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final List<FabricLanguageProvider> providers = new ArrayList<>();

    public FabricDataGenerator(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.registries = registries;
    }

    public Pack createPack() {
        return new Pack();
    }

    /**
     * Runs each provider directly in adding order; Minecraft's data generator also keeps a hash
     * cache of written files.
     */
    public void run() throws IOException {
        for (FabricLanguageProvider provider : providers) {
            provider.run();
        }
    }

    public final class Pack {
        public <T extends FabricLanguageProvider> T addProvider(RegistryDependentFactory<T> factory) {
            T provider = factory.create(output, registries);
            providers.add(provider);
            return provider;
        }

        @FunctionalInterface
        public interface RegistryDependentFactory<T> {
            T create(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries);
        }
    }
}
