/*
 * Declares all of the mod's items on one deferred register, ITEMS, which ModCreativeTabs also
 * reads to fill its tab. Every entry is a supplier, so each constructor runs only when the
 * register fires. Entries that depend on other registries read them at that time. The grease
 * variants share one helper, which fixes m_41487_ at 16 and pairs a GreaseItem.Effect with a
 * particle supplier from Iron's Spells. The phials, amulet and key pass 1 to m_41487_.
 */
package dev.infiniteloop.registry;

import dev.infiniteloop.InfiniteLoop;
import dev.infiniteloop.item.CastleKeyItem;
import dev.infiniteloop.item.CrystalLifeItem;
import dev.infiniteloop.item.ForestHeartItem;
import dev.infiniteloop.item.GreaseItem;
import dev.infiniteloop.item.LifeAmuletItem;
import dev.infiniteloop.item.LifePhialItem;
import dev.infiniteloop.item.OpenWorldBookItem;
import dev.infiniteloop.item.RoyalPhialItem;
import dev.infiniteloop.item.ShineBerriesCupItem;
import dev.infiniteloop.item.ValleyHeartItem;

import io.redspace.ironsspellbooks.registries.ParticleRegistry;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, InfiniteLoop.MOD_ID);

    /**
     * The egg receives the RegistryObject itself rather than its value, so the entity type does
     * not have to exist yet when the item is built. The two hex ints are the egg's two colours.
     */
    public static final RegistryObject<Item> LICH_KING_SPAWN_EGG = register("lich_king_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.LICH_KING, 0x21201f, 0x6b1c1c, new Item.Properties()));
    public static final RegistryObject<Item> LAST_KNIGHT_SPAWN_EGG = register("last_knight_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.LAST_KNIGHT, 0xd8a93b, 0x3a2a12, new Item.Properties()));

    /**
     * ModBlocks.BOSS_FOG.get() runs inside the supplier, so the block register must already have
     * fired when this item is built.
     */
    public static final RegistryObject<Item> BOSS_FOG = register("boss_fog",
            () -> new BlockItem(ModBlocks.BOSS_FOG.get(), new Item.Properties()));

    public static final RegistryObject<Item> LIFE_PHIAL = register("life_phial",
            () -> new LifePhialItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> CRYSTAL_LIFE = register("crystal_life",
            () -> new CrystalLifeItem(new Item.Properties()));

    public static final RegistryObject<Item> LIFE_AMULET = register("life_amulet",
            () -> new LifeAmuletItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> SHINE_BERRIES_CUP = register("shine_berries_cup",
            () -> new ShineBerriesCupItem(new Item.Properties()));

    public static final RegistryObject<Item> ROYAL_PHIAL = register("royal_phial",
            () -> new RoyalPhialItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> OBSIDIAN_SHARD = register("obsidian_shard",
            () -> new Item(new Item.Properties()));

    /**
     * Of the greases, only FIRE and POISON carry an effect other than NONE; the other five differ
     * only in their particle.
     */
    public static final RegistryObject<Item> BLOODY_SMAZKA = grease("bloody_smazka",
            GreaseItem.Effect.NONE, ParticleRegistry.BLOOD_PARTICLE);
    public static final RegistryObject<Item> FIRE_SMAZKA = grease("fire_smazka",
            GreaseItem.Effect.FIRE, ParticleRegistry.FIRE_PARTICLE);
    public static final RegistryObject<Item> DARK_SMAZKA = grease("dark_smazka",
            GreaseItem.Effect.NONE, ParticleRegistry.UNSTABLE_ENDER_PARTICLE);
    public static final RegistryObject<Item> HOLY_SMAZKA = grease("holy_smazka",
            GreaseItem.Effect.NONE, ParticleRegistry.CLEANSE_PARTICLE);
    public static final RegistryObject<Item> FROST_SMAZKA = grease("frost_smazka",
            GreaseItem.Effect.NONE, ParticleRegistry.SNOWFLAKE_PARTICLE);
    public static final RegistryObject<Item> LIGHTNING_SMAZKA = grease("lightning_smazka",
            GreaseItem.Effect.NONE, ParticleRegistry.ELECTRICITY_PARTICLE);
    public static final RegistryObject<Item> POISON_SMAZKA = grease("poison_smazka",
            GreaseItem.Effect.POISON, ParticleRegistry.ACID_PARTICLE);
    public static final RegistryObject<Item> VALLEY_HEART = register("valley_heart",
            ()-> new ValleyHeartItem(new Item.Properties()));

    public static final RegistryObject<Item> FOREST_HEART = register("forest_heart",
            () -> new ForestHeartItem(new Item.Properties()));

    public static final RegistryObject<Item> OPEN_WORLD_BOOK = register("open_world_book",
            () -> new OpenWorldBookItem(new Item.Properties()));

    public static final RegistryObject<Item> CASTLE_KEY = register("castle_key",
            () -> new CastleKeyItem(new Item.Properties().m_41487_(1)));

    private ModItems() {
    }

    /**
     * The particle supplier is passed to GreaseItem unresolved, so the Iron's Spells particle is
     * not looked up when the item is built.
     */
    private static RegistryObject<Item> grease(String name, GreaseItem.Effect effect,
                                               Supplier<? extends ParticleOptions> particle) {
        return register(name, () -> new GreaseItem(effect, particle, new Item.Properties().m_41487_(16)));
    }

    /**
     * The returned RegistryObject is what each public field holds. name becomes the registry path
     * under InfiniteLoop.MOD_ID, so a duplicate name would clash with an existing entry.
     */
    private static RegistryObject<Item> register(String name, Supplier<Item> item) {
        return ITEMS.register(name, item);
    }
}
