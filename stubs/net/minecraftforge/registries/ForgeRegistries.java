// Stand-in for Forge's ForgeRegistries, so the mod can run here; not the real code.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.world.BiomeModifier;

public class ForgeRegistries {
    private static final Map<ResourceKey<? extends Registry<?>>, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();
    /**
     * BLOCKS and ENTITY_TYPES have no fallback here, so an unknown id gives null. In Minecraft
     * both are defaulted registries, and they return their default entry for an unknown id.
     */
    public static final IForgeRegistry<Block> BLOCKS = create(Registries.BLOCK, null);
    public static final IForgeRegistry<Item> ITEMS = create(Registries.ITEM, () -> Items.f_41852_);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create(Registries.ENTITY_TYPE, null);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = create(Registries.PARTICLE_TYPE, null);

    public static class Keys {
        public static final ResourceKey<Registry<Codec<? extends BiomeModifier>>> BIOME_MODIFIER_SERIALIZERS =
                ResourceKey.createRegistryKey(new ResourceLocation("forge", "biome_modifier_serializers"));
    }

    private static <V> ForgeRegistry<V> create(ResourceKey<? extends Registry<V>> key, Supplier<V> fallback) {
        ForgeRegistry<V> registry = new ForgeRegistry<>(key, fallback);
        REGISTRIES.put(key, registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <V> IForgeRegistry<V> registry(ResourceKey<? extends Registry<V>> key) {
        return (IForgeRegistry<V>) REGISTRIES.computeIfAbsent(key, k -> new ForgeRegistry<V>(key, null));
    }

    public static List<ResourceKey<? extends Registry<?>>> registryKeys() {
        return List.copyOf(REGISTRIES.keySet());
    }

    public static void clearForHost() {
        REGISTRIES.values().forEach(registry -> registry.values.clear());
    }
}
