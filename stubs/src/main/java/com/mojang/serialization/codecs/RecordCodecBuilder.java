// Stand-in for DataFixerUpper's RecordCodecBuilder: a codec for a record of four fields, read from and written to a JSON object.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        /**
         * Only four-field records are supported here, while DataFixerUpper's Instance has group
         * overloads for many other field counts.
         */
        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new P4<>(List.of(f1, f2, f3, f4));
        }
    }

    public static final class P4<O, F1, F2, F3, F4> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        P4(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> function) {
            return new Codec<>(json -> {
                if (!json.isJsonObject()) {
                    return DataResult.error("Not an object: " + json, null);
                }
                List<String> errors = new ArrayList<>();
                Object[] values = fields.stream()
                    .map(field -> field.field.decode(json.getAsJsonObject()).resultOrPartial(errors::add).orElse(null))
                    .toArray();
                O value = function.apply((F1) values[0], (F2) values[1], (F3) values[2], (F4) values[3]);
                return errors.isEmpty() ? DataResult.success(value) : DataResult.error(String.join("; ", errors), value);
            }, value -> {
                JsonObject object = new JsonObject();
                fields.forEach(field -> field.encode(value, object));
                return object;
            });
        }
    }

    private void encode(O value, JsonObject object) {
        field.encode(getter.apply(value), object);
    }

    @FunctionalInterface
    public interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }
}
