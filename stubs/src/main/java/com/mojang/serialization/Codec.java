// Stand-in for DataFixerUpper's Codec, for JSON only: decodes and encodes Gson trees.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public final class Codec<A> {
    public static final Codec<Boolean> BOOL = primitive("boolean", JsonPrimitive::isBoolean, JsonElement::getAsBoolean, JsonPrimitive::new);
    public static final Codec<Integer> INT = primitive("number", JsonPrimitive::isNumber, JsonElement::getAsInt, JsonPrimitive::new);
    public static final Codec<String> STRING = primitive("string", JsonPrimitive::isString, JsonElement::getAsString, JsonPrimitive::new);

    private final Function<JsonElement, DataResult<A>> decoder;
    private final Function<A, JsonElement> encoder;

    public Codec(Function<JsonElement, DataResult<A>> decoder, Function<A, JsonElement> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    private static <A> Codec<A> primitive(String type, Predicate<JsonPrimitive> accepts, Function<JsonElement, A> read,
            Function<A, JsonElement> write) {
        return new Codec<>(json -> json.isJsonPrimitive() && accepts.test(json.getAsJsonPrimitive())
            ? DataResult.success(read.apply(json))
            : DataResult.error("Not a " + type + ": " + json, null), write);
    }

    /**
     * The ops argument is ignored, where DataFixerUpper's codecs read through the ops they are
     * given.
     */
    public DataResult<A> parse(JsonOps ops, JsonElement input) {
        return decoder.apply(input);
    }

    public DataResult<JsonElement> encodeStart(JsonOps ops, A value) {
        return DataResult.success(encoder.apply(value));
    }

    public Codec<List<A>> listOf() {
        return new Codec<>(json -> {
            if (!json.isJsonArray()) {
                return DataResult.error("Not a list: " + json, null);
            }
            List<String> errors = new ArrayList<>();
            List<A> values = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) {
                decoder.apply(element).resultOrPartial(errors::add).ifPresent(values::add);
            }
            // Any bad element fails the whole list with no partial value here, while
            // DataFixerUpper keeps the decoded elements as a partial result.
            return errors.isEmpty() ? DataResult.success(List.copyOf(values)) : DataResult.error(String.join("; ", errors), null);
        }, values -> {
            JsonArray array = new JsonArray();
            values.forEach(value -> array.add(encoder.apply(value)));
            return array;
        });
    }
}
