// Stand-in for DataFixerUpper's MapCodec: a named field with a default, which a missing field or one that fails to decode (with an error) gives.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public final class MapCodec<A> {
    private final Codec<A> codec;
    private final String name;
    private final A defaultValue;

    public MapCodec(Codec<A> codec, String name, A defaultValue) {
        this.codec = codec;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public DataResult<A> decode(JsonObject object) {
        JsonElement json = object.get(name);
        if (json == null) {
            return DataResult.success(defaultValue);
        }
        StringBuilder error = new StringBuilder();
        A value = codec.parse(JsonOps.INSTANCE, json).resultOrPartial(message -> error.append(name).append(": ").append(message)).orElse(null);
        return error.length() == 0 ? DataResult.success(value) : DataResult.error(error.toString(), defaultValue);
    }

    public void encode(A value, JsonObject object) {
        // An encode error is dropped here and the field left out, unlike DataFixerUpper, which
        // returns the error.
        codec.encodeStart(JsonOps.INSTANCE, value).resultOrPartial(message -> { }).ifPresent(json -> object.add(name, json));
    }
}
