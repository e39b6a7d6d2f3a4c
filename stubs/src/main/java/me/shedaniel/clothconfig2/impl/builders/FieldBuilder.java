// Stand-in for Cloth Config's field builders: default value and tooltip are only shown on a real screen.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.ConfigListEntry;
import net.minecraft.network.chat.Component;

public final class FieldBuilder<T> {
    private final Component fieldName;
    private final T value;
    private Consumer<T> saveConsumer = value -> { };

    public FieldBuilder(Component fieldName, T value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    /**
     * Drops its argument here, as setTooltip does; Cloth Config keeps both for display.
     */
    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        return this;
    }

    public FieldBuilder<T> setTooltip(Component tooltip) {
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public ConfigListEntry<T> build() {
        return new ConfigListEntry<>(fieldName, value, saveConsumer);
    }
}
