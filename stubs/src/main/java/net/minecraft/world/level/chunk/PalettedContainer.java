// Stand-in for Minecraft's PalettedContainer: a plain cube of values, size cells a side.
package net.minecraft.world.level.chunk;

import java.util.Arrays;

public final class PalettedContainer<T> implements PalettedContainerRO<T> {
    private final int size;
    private final Object[] values;

    public PalettedContainer(int size, T fill) {
        this.size = size;
        this.values = new Object[size * size * size];
        Arrays.fill(values, fill);
    }

    @SuppressWarnings("unchecked")
    public T get(int x, int y, int z) {
        return (T) values[index(x, y, z)];
    }

    /**
     * Sets without the thread check that Minecraft's container does.
     */
    public void set(int x, int y, int z, T value) {
        values[index(x, y, z)] = value;
    }

    private int index(int x, int y, int z) {
        return (y * size + z) * size + x;
    }
}
