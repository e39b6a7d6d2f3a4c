// Stand-in for Minecraft's ExtraCodecs: a field that may be missing when read and is always written.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public final class ExtraCodecs {
    private ExtraCodecs() {
    }

    public static <A> MapCodec<A> optionalAlwaysPresentFieldOf(Codec<A> codec, String name, A defaultValue) {
        return new MapCodec<>(codec, name, defaultValue);
    }
}
