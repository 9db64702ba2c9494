/*
 * Declares deferred entity types for the two boss mobs, lich_king and last_knight, both in the
 * MONSTER category. Each type is built by its entity class's constructor reference inside a
 * supplier, so building waits until the register fires. The two builders use the same settings
 * except for the second m_20699_ argument, which is 2.3 here and 2.2 for the knight. ModItems
 * hands these RegistryObjects to its spawn eggs.
 */
package dev.infiniteloop.registry;

import dev.infiniteloop.InfiniteLoop;
import dev.infiniteloop.boss.LastKnightEntity;
import dev.infiniteloop.boss.LichKingEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, InfiniteLoop.MOD_ID);

    public static final RegistryObject<EntityType<LichKingEntity>> LICH_KING = ENTITY_TYPES.register("lich_king",
            () -> EntityType.Builder.m_20704_(LichKingEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.7f, 2.3f)
                    .m_20702_(32)
                    .setUpdateInterval(1)
                    .m_20712_("infiniteloop:lich_king"));

    public static final RegistryObject<EntityType<LastKnightEntity>> LAST_KNIGHT = ENTITY_TYPES.register("last_knight",
            () -> EntityType.Builder.m_20704_(LastKnightEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.7f, 2.2f)
                    .m_20702_(32)
                    .setUpdateInterval(1)
                    .m_20712_("infiniteloop:last_knight"));
}
