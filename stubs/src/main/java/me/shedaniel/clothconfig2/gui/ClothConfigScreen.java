// Stand-in for Cloth Config's screen: saving hands each entry's value to its save consumer, then runs the saving runnable.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigListEntry;
import net.minecraft.client.gui.screens.Screen;

public final class ClothConfigScreen extends Screen {
    private final List<ConfigListEntry<?>> entries;
    private final Runnable savingRunnable;

    public ClothConfigScreen(List<ConfigListEntry<?>> entries, Runnable savingRunnable) {
        this.entries = entries;
        this.savingRunnable = savingRunnable;
    }

    public List<ConfigListEntry<?>> getEntries() {
        return entries;
    }

    public void saveAll() {
        entries.forEach(ConfigListEntry::save);
        savingRunnable.run();
    }
}
