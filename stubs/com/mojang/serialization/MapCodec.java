// Stand-in for DataFixerUpper's MapCodec, so the mod can run here; not the real code.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public final class MapCodec<A> {
    private final Codec<A> reader;

    MapCodec(Codec<A> reader) {
        this.reader = reader;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(reader);
    }
}
