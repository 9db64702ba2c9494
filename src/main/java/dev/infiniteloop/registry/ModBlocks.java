/*
 * Holds the mod's deferred block register and its only block, boss_fog, built by BossFogBlock's
 * no-argument constructor. ModItems.BOSS_FOG reads this entry through get(), so BLOCKS has to be
 * registered for that item to be built.
 */
package dev.infiniteloop.registry;

import dev.infiniteloop.InfiniteLoop;
import dev.infiniteloop.boss.fog.BossFogBlock;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, InfiniteLoop.MOD_ID);

    public static final RegistryObject<BossFogBlock> BOSS_FOG = BLOCKS.register("boss_fog", BossFogBlock::new);

    private ModBlocks() {
    }
}
