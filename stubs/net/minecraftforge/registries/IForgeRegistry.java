// Stand-in for Forge's IForgeRegistry, so the mod can run here; not the real code.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceKey<? extends Registry<V>> getRegistryKey();

    V getValue(ResourceLocation key);

    ResourceLocation getKey(V value);

    Set<ResourceLocation> getKeys();

    Codec<V> getCodec();
}
