// Stand-in for Cloth Config's ConfigEntryBuilder: the toggle, slider and string-list fields the mod uses.
package me.shedaniel.clothconfig2.api;

import java.util.List;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import net.minecraft.network.chat.Component;

public final class ConfigEntryBuilder {
    public FieldBuilder<Boolean> startBooleanToggle(Component fieldName, boolean value) {
        return new FieldBuilder<>(fieldName, value);
    }

    /**
     * min and max are ignored here, while Cloth Config's slider keeps the value between them.
     */
    public FieldBuilder<Integer> startIntSlider(Component fieldName, int value, int min, int max) {
        return new FieldBuilder<>(fieldName, value);
    }

    public FieldBuilder<List<String>> startStrList(Component fieldName, List<String> value) {
        return new FieldBuilder<>(fieldName, value);
    }
}
