// Stand-in for Forge's ForgeRegistry, so the mod can run here; not the real code.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<? extends Registry<V>> key;
    private final Supplier<V> fallback;
    final Map<ResourceLocation, V> values = new LinkedHashMap<>();

    ForgeRegistry(ResourceKey<? extends Registry<V>> key, Supplier<V> fallback) {
        this.key = key;
        this.fallback = fallback;
    }

    /**
     * Registering an id twice here quietly replaces the earlier value, whereas Forge's registry
     * refuses a duplicate id.
     */
    void register(ResourceLocation id, V value) {
        values.put(id, value);
    }

    @Override
    public ResourceKey<? extends Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public V getValue(ResourceLocation id) {
        V value = values.get(id);
        return value == null && fallback != null ? fallback.get() : value;
    }

    @Override
    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> e : values.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        return null;
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return values.keySet();
    }

    @Override
    public Codec<V> getCodec() {
        return ResourceLocation.CODEC.comapFlatMap(id -> values.containsKey(id)
                ? DataResult.success(values.get(id))
                : DataResult.error(() -> "Unknown registry key in " + key.m_135782_() + ": " + id), this::getKey);
    }
}
