/*
 * Builds the in-game settings screen from the current config snapshot. Each widget starts at the
 * saved value, can be reset to the matching DEFAULT value, and writes its edited value into one
 * shared mutable Builder through its save consumer. When the user saves, the saving runnable turns
 * that Builder into a new immutable config and passes it to the config file, which swaps the
 * in-memory snapshot and writes it to disk. Each call to create gets its own Builder, so a screen
 * closed without saving leaves the config unchanged.
 */
package dorbetor.inland_waters.client.gui;

import dorbetor.inland_waters.config.InlandWatersConfig;
import dorbetor.inland_waters.config.InlandWatersConfigFile;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Builds the Cloth Config UI screen using the current config.
 */
public final class InlandWatersClothConfigScreen {
    private InlandWatersClothConfigScreen() {
    }

    /**
     * Creates the Cloth Config screen using the latest saved values.
     */
    public static Screen create(Screen parent) {
        final InlandWatersConfigFile configFile = InlandWatersConfigFile.INSTANCE;
        final InlandWatersConfig current = configFile.current();
        // Seeded from the current snapshot so a value the user leaves alone keeps its saved
        // setting in the built config.
        final InlandWatersConfig.Builder builder = new InlandWatersConfig.Builder(current);

        final ConfigBuilder configBuilder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(Component.translatable("title.inland_waters.config"));

        final ConfigEntryBuilder entries = configBuilder.entryBuilder();
        final ConfigCategory general = configBuilder.getOrCreateCategory(
            Component.translatable("category.inland_waters.general")
        );

        general.addEntry(entries.startBooleanToggle(
                Component.translatable("option.inland_waters.enabled"),
                current.enabled()
            )
            .setDefaultValue(InlandWatersConfig.DEFAULT.enabled())
            .setTooltip(Component.translatable("option.inland_waters.enabled.tooltip"))
            .setSaveConsumer(builder::setEnabled)
            .build());

        // The 1 to 8 bounds hold only for values set through this slider; neither the record nor
        // its codec checks minDepth.
        general.addEntry(entries.startIntSlider(
                Component.translatable("option.inland_waters.min_depth"),
                current.minDepth(),
                1,
                8
            )
            .setDefaultValue(InlandWatersConfig.DEFAULT.minDepth())
            .setTooltip(Component.translatable("option.inland_waters.min_depth.tooltip"))
            .setSaveConsumer(builder::setMinDepth)
            .build());

        general.addEntry(entries.startStrList(
                Component.translatable("option.inland_waters.excluded_biomes"),
                current.excludedBiomes()
            )
            .setDefaultValue(InlandWatersConfig.DEFAULT.excludedBiomes())
            .setTooltip(Component.translatable("option.inland_waters.excluded_biomes.tooltip"))
            .setSaveConsumer(builder::setExcludedBiomes)
            .build());

        general.addEntry(entries.startBooleanToggle(
                Component.translatable("option.inland_waters.revert_to_vanilla"),
                current.revertToVanilla()
            )
            .setDefaultValue(InlandWatersConfig.DEFAULT.revertToVanilla())
            .setTooltip(Component.translatable("option.inland_waters.revert_to_vanilla.tooltip"))
            .setSaveConsumer(builder::setRevertToVanilla)
            .build());

        // Cloth Config runs the entries' save consumers before this runnable, so the builder
        // already holds every edited value when build() is called.
        configBuilder.setSavingRunnable(() -> configFile.update(builder.build()));

        return configBuilder.build();
    }
}
