// Stand-in for Cloth Config's ConfigCategory: its entries in order.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

public final class ConfigCategory {
    final List<ConfigListEntry<?>> entries = new ArrayList<>();

    public ConfigCategory addEntry(ConfigListEntry<?> entry) {
        entries.add(entry);
        return this;
    }
}
