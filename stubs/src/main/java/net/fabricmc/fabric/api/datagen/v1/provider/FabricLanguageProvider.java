// Stand-in for Fabric API's FabricLanguageProvider: writes its translations to assets/<mod id>/lang/<code>.json and refuses a key added twice.
package net.fabricmc.fabric.api.datagen.v1.provider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.HolderLookup;

public abstract class FabricLanguageProvider {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private final FabricPackOutput output;
    private final String languageCode;
    private final CompletableFuture<HolderLookup.Provider> registryLookup;

    protected FabricLanguageProvider(FabricPackOutput output, String languageCode, CompletableFuture<HolderLookup.Provider> registryLookup) {
        this.output = output;
        this.languageCode = languageCode;
        this.registryLookup = registryLookup;
    }

    public abstract void generateTranslations(HolderLookup.Provider registryLookup, TranslationBuilder builder);

    /**
     * Blocks on the registry lookup and writes at once; Fabric API's version returns a future and
     * writes through the generator's cached output.
     */
    public void run() throws IOException {
        Map<String, String> translations = new TreeMap<>();
        generateTranslations(registryLookup.join(), (key, value) -> {
            if (translations.putIfAbsent(key, value) != null) {
                throw new IllegalStateException("Translation key added twice: " + key);
            }
        });
        Path file = output.outputFolder().resolve("assets/" + output.modId() + "/lang/" + languageCode + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, GSON.toJson(translations) + "\n");
    }

    @FunctionalInterface
    public interface TranslationBuilder {
        void add(String key, String value);
    }
}
