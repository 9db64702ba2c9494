// Stand-in for Minecraft's RegistryCodecs, so the mod can run here; not the real code.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public final class RegistryCodecs {
    public static <E> Codec<HolderSet<E>> m_206277_(ResourceKey<? extends Registry<E>> registry) {
        Codec<Holder<E>> holder = ResourceKey.m_195966_(registry).xmap(key -> () -> Optional.of(key), h -> h.m_203543_().orElseThrow());
        return (ops, input) -> (input.isJsonArray() ? holder.listOf().parse(ops, input) : holder.parse(ops, input).map(List::of)).map(HolderSet::new);
    }
}
