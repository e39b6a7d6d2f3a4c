/*
 * Generates the en_us translation file for the mod. It holds the display name and description
 * shown on mod list screens, and the titles, labels and tooltips of the config screen's general
 * category. During data generation, Fabric's language provider calls generateTranslations and
 * writes out every key/value pair added to the builder.
 */
package dorbetor.inland_waters.datagen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider;
import net.minecraft.core.HolderLookup;

public final class InlandWatersEnglishLangProvider extends FabricLanguageProvider {

    public InlandWatersEnglishLangProvider(FabricPackOutput packOutput, CompletableFuture<HolderLookup.Provider> registryLookup) {
        // The locale code passed here decides which language file receives the collected
        // translations.
        super(packOutput, "en_us", registryLookup);
    }

    @Override
    public void generateTranslations(HolderLookup.Provider registryLookup, TranslationBuilder builder) {
        // Mod Menu / Fabric Info
        builder.add("modmenu.nameTranslation.inland_waters", "Inland Waters");
        builder.add("modmenu.descriptionTranslation.inland_waters", "High-performance server-side inland lake biome restorer. Traces natural shorelines and protects caves.");

        // ModMenu Core Settings
        builder.add("title.inland_waters.config", "Inland Waters Configuration");
        builder.add("category.inland_waters.general", "General Settings");

        // Every key here has a counterpart in the Russian provider, and each option label has a
        // matching key with a .tooltip suffix. Keep the two key sets in step when adding options.
        builder.add("option.inland_waters.enabled", "Enable Inland Waters");
        builder.add("option.inland_waters.enabled.tooltip", "Master switch for lake biome detection and replacement.");

        builder.add("option.inland_waters.min_depth", "Minimum Lake Depth");
        builder.add("option.inland_waters.min_depth.tooltip", "Minimum water depth in blocks required to classify surface water as a lake.");

        builder.add("option.inland_waters.excluded_biomes", "Excluded Biomes & Tags");
        // The examples follow the format that BiomeExclusionFilter.from parses: a plain ID names
        // one biome, and an ID prefixed with # names a biome tag.
        builder.add("option.inland_waters.excluded_biomes.tooltip", "List of biome IDs (e.g. 'minecraft:swamp') or tags (e.g. '#c:is_swamp') that will never be converted to rivers.");

        builder.add("option.inland_waters.revert_to_vanilla", "Revert to Vanilla");
        // The tooltip spans two lines through the \n. The § sequences are Minecraft formatting
        // codes that style the warning label and then reset the styling for the rest of the text.
        builder.add(
                "option.inland_waters.revert_to_vanilla.tooltip",
                "Restoration mode: Reverts modified lake biomes back to original seed biomes.\n"
                        + "§cWARNING:§r After enabling, you must load and visit your world chunks to restore them, and only then disable or remove the mod!"
        );
    }
}
