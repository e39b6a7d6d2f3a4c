/*
 * Generates the ru_ru translation file with the same keys the English provider writes. It covers
 * the mod name and description for mod list screens, and the config screen's title, category,
 * option labels and tooltips. Fabric invokes generateTranslations during data generation and
 * writes out every pair added to the builder.
 */
package dorbetor.inland_waters.datagen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider;
import net.minecraft.core.HolderLookup;

public final class InlandWatersRussianLangProvider extends FabricLanguageProvider {

    public InlandWatersRussianLangProvider(FabricPackOutput packOutput, CompletableFuture<HolderLookup.Provider> registryLookup) {
        // The ru_ru locale code selects the language file these translations are written to.
        super(packOutput, "ru_ru", registryLookup);
    }

    @Override
    public void generateTranslations(HolderLookup.Provider registryLookup, TranslationBuilder builder) {
        // Mod Menu / Fabric Info
        builder.add("modmenu.nameTranslation.inland_waters", "Inland Waters");
        builder.add("modmenu.descriptionTranslation.inland_waters", "Серверный мод для восстановления биомов внутренних озёр, защиты пещер и атмосферного неба.");

        // ModMenu Core Settings
        builder.add("title.inland_waters.config", "Настройки Inland Waters");
        builder.add("category.inland_waters.general", "Основные настройки");

        builder.add("option.inland_waters.enabled", "Включить Inland Waters");
        builder.add("option.inland_waters.enabled.tooltip", "Главный переключатель детекции озёр и обновления биомов.");

        builder.add("option.inland_waters.min_depth", "Минимальная глубина озера");
        builder.add("option.inland_waters.min_depth.tooltip", "Минимальная глубина воды в блоках для классификации водоёма как озера.");

        builder.add("option.inland_waters.excluded_biomes", "Исключенные биомы и теги");
        // The tag example keeps the leading # that BiomeExclusionFilter uses to tell tags apart
        // from plain biome IDs. Translations should keep that prefix intact.
        builder.add("option.inland_waters.excluded_biomes.tooltip", "Список ID биомов (например 'minecraft:swamp') или тегов (например '#c:is_swamp'), которые никогда не будут превращены в реки.");

        builder.add("option.inland_waters.revert_to_vanilla", "Откатить к ванили");
        // The warning uses the same formatting codes and line break as the English tooltip, so
        // both languages render with the same layout and highlighting.
        builder.add(
                "option.inland_waters.revert_to_vanilla.tooltip",
                "Режим восстановления: возвращает исходные биомы из сида мира.\n"
                        + "§cВНИМАНИЕ:§r После включения обязательно прогрузите мир (посетите нужные чанки), и только после этого отключайте или удаляйте мод!"
        );
    }
}
