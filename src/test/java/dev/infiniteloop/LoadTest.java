/*
 * Loads once with the test host's mod set, then checks what that load left behind. It looks at
 * registered entity attributes, the fog block and particle, the biome modifier serializers, the
 * Last Knight's starting health, creative tab contents and built-in packs. Tab and pack lists come
 * from what the loader collected, not from a running client.
 */
package dev.infiniteloop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.infiniteloop.boss.LastKnightEntity;
import dev.infiniteloop.registry.ModEntities;
import dev.infiniteloop.registry.ModItems;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

import standin.Loader;

class LoadTest {
    @Test
    void modLoadsWithEverythingRegistered() {
        // The empty consumer registers nothing extra, so only the loaded mods' content is present.
        Loader loader = TestHost.load(TestHost.MODS, bus -> {});

        assertTrue(ForgeHooks.getAttributesView().containsKey(ModEntities.LICH_KING.get()));
        assertTrue(ForgeHooks.getAttributesView().containsKey(ModEntities.LAST_KNIGHT.get()));
        assertNotNull(ForgeRegistries.BLOCKS.getValue(new ResourceLocation("infiniteloop:boss_fog")));
        assertNotNull(ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("infiniteloop:boss_fog")));
        // Exactly two serializers are expected under the biome modifier key, so adding or dropping
        // one fails here.
        assertEquals(2, ForgeRegistries.registry(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS).getKeys().size());

        // The Last Knight keeps 1250 health only when the cap was raised from 1024.
        MinecraftServer server = TestHost.server(loader);
        // The knight is created in the level the server returns for Level.f_46428_, which is
        // enough to read its health.
        LastKnightEntity knight = ModEntities.LAST_KNIGHT.get().m_20615_(server.m_129880_(net.minecraft.world.level.Level.f_46428_));
        assertEquals(1250.0F, knight.m_21223_());

        List<Item> tab = items(loader, ResourceKey.create(Registries.f_279569_, new ResourceLocation("infiniteloop:infiniteloop")));
        // List equality checks order, so the mod's tab must hold every registered item in
        // registration order.
        assertEquals(ModItems.ITEMS.getEntries().stream().map(RegistryObject::get).toList(), tab);
        // The other tab gets only the two spawn eggs, lich first.
        assertEquals(List.of(ModItems.LICH_KING_SPAWN_EGG.get(), ModItems.LAST_KNIGHT_SPAWN_EGG.get()),
                items(loader, CreativeModeTabs.f_256731_));

        // Each pack type carries a single built-in pack, compared by id string.
        assertEquals(List.of("infiniteloop:boss_weapons"), ids(loader, PackType.SERVER_DATA));
        assertEquals(List.of("infiniteloop:lang_fixes"), ids(loader, PackType.CLIENT_RESOURCES));
    }

    private static List<Item> items(Loader loader, ResourceKey<net.minecraft.world.item.CreativeModeTab> tab) {
        // Stacks are reduced to their items, so stack counts and tags play no part in the
        // comparison.
        return loader.tabContents().get(tab).stream().map(ItemStack::m_41720_).toList();
    }

    private static List<String> ids(Loader loader, PackType type) {
        return loader.packs().get(type).stream().map(pack -> pack.id).toList();
    }
}
