/*
 * Registers the two biome modifier codecs under the mod id, so biome modifier JSON can name them
 * as replace_all_ores and replace_all_spawns. register must be handed the mod event bus before
 * those entries resolve.
 */
package dev.infiniteloop.world.biome;

import dev.infiniteloop.InfiniteLoop;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBiomeModifiers {
    /**
     * Deferred register whose entries become live only once register adds it to the event bus.
     */
    public static final DeferredRegister<Codec<? extends BiomeModifier>> BIOME_MODIFIERS_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, InfiniteLoop.MOD_ID);

    // Заменяет рудные фичи в выбранных биомах на заданный список.
    public static final RegistryObject<Codec<ReplaceAllOresModifier>> REPLACE_ALL_ORES =
            BIOME_MODIFIERS_SERIALIZERS.register(
                    "replace_all_ores",
                    () -> ReplaceAllOresModifier.CODEC
            );
    // Заменяет все спавны мобов в выбранных биомах на заданный список.
    public static final RegistryObject<Codec<ReplaceAllSpawnsModifier>> REPLACE_ALL_SPAWNS =
            BIOME_MODIFIERS_SERIALIZERS.register(
                    "replace_all_spawns",
                    () -> ReplaceAllSpawnsModifier.CODEC
            );

    public static void register(IEventBus eventBus) {
        // Call once during mod construction; the modifiers' codec() methods read these entries.
        BIOME_MODIFIERS_SERIALIZERS.register(eventBus);
    }
}
