// Stand-in for Cloth Config's list entries: a field name, its current value, and the consumer that saving hands it to.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public final class ConfigListEntry<T> {
    private final Component fieldName;
    private final Consumer<T> saveConsumer;
    private T value;

    public ConfigListEntry(Component fieldName, T value, Consumer<T> saveConsumer) {
        this.fieldName = fieldName;
        this.value = value;
        this.saveConsumer = saveConsumer;
    }

    public Component getFieldName() {
        return fieldName;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void save() {
        saveConsumer.accept(value);
    }
}
