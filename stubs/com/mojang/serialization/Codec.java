// Stand-in for DataFixerUpper's Codec, so the mod can run here; not the real code.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = JsonOps::getStringValue;
    Codec<Integer> INT = (ops, input) -> ops.getNumberValue(input).map(Number::intValue);

    DataResult<A> parse(JsonOps ops, JsonElement input);

    default Codec<List<A>> listOf() {
        return (ops, input) -> ops.getList(input).flatMap(elements -> {
            List<A> decoded = new ArrayList<>();
            List<String> errors = new ArrayList<>();
            elements.forEach(element -> parse(ops, element).resultOrPartial(errors::add).ifPresent(decoded::add));
            String message = String.join("; ", errors);
            return errors.isEmpty() ? DataResult.success(decoded) : DataResult.error(() -> message, decoded);
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>((ops, input) -> ops.get(input, name).flatMap(value -> parse(ops, value)));
    }

    /**
     * The from function is ignored in xmap and comapFlatMap, since this stub only decodes; in
     * DataFixerUpper it maps values back for encoding.
     */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return (ops, input) -> parse(ops, input).map(to);
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<S>> to, Function<? super S, ? extends A> from) {
        return (ops, input) -> parse(ops, input).flatMap(to);
    }
}
