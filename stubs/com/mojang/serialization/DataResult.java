// Stand-in for DataFixerUpper's DataResult, so the mod can run here; not the real code.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Offers only the decoding-side members; DataFixerUpper's DataResult also has result(), error()
 * and getOrThrow, which are absent here.
 */
public final class DataResult<R> {
    private final R value;
    private final Supplier<String> message;

    private DataResult(R value, Supplier<String> message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    public static <R> DataResult<R> error(Supplier<String> message, R partial) {
        return new DataResult<>(partial, message);
    }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (message != null) onError.accept(message.get());
        return Optional.ofNullable(value);
    }

    public <S> DataResult<S> map(Function<? super R, ? extends S> function) {
        return new DataResult<>(value == null ? null : function.apply(value), message);
    }

    public <S> DataResult<S> flatMap(Function<? super R, ? extends DataResult<S>> function) {
        if (value == null) return error(message);
        DataResult<S> next = function.apply(value);
        return message == null ? next : new DataResult<>(next.value, next.message == null ? message : () -> message.get() + "; " + next.message.get());
    }
}
