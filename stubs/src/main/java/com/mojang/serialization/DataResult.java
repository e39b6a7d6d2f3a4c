// Stand-in for DataFixerUpper's DataResult: a value, or an error with an optional partial value.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;

public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    /**
     * The message is a String here, where DataFixerUpper takes a Supplier of it.
     */
    public static <R> DataResult<R> error(String message, R partial) {
        return new DataResult<>(partial, message);
    }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error != null) {
            onError.accept(error);
        }
        return Optional.ofNullable(value);
    }
}
