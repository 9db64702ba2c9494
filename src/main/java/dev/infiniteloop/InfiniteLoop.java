/*
 * Acts as the Forge mod entry point. Its constructor runs once at load and wires everything up in
 * order. It first raises the health cap. Next it attaches the deferred registers and biome
 * modifiers to the mod event bus. It then adds mod-bus listeners for the pack finder, entity
 * attributes and creative tab contents, and registers gameplay handlers on the global Forge bus.
 */
package dev.infiniteloop;

import com.mojang.logging.LogUtils;

import dev.infiniteloop.boss.HealthCapPatch;
import dev.infiniteloop.boss.LastKnightEntity;
import dev.infiniteloop.boss.LichKingEntity;
import dev.infiniteloop.client.ClientSetup;
import dev.infiniteloop.death.InventoryKeeper;
import dev.infiniteloop.player.StaminaBoost;
import dev.infiniteloop.registry.ModBlocks;
import dev.infiniteloop.registry.ModCreativeTabs;
import dev.infiniteloop.registry.ModEntities;
import dev.infiniteloop.registry.ModItems;
import dev.infiniteloop.registry.ModParticles;
import dev.infiniteloop.starterskills.StarterSkillEvents;
import dev.infiniteloop.world.biome.ModBiomeModifiers;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(InfiniteLoop.MOD_ID)
public class InfiniteLoop {
  public static final String MOD_ID = "infiniteloop";
  public static final Logger LOGGER = LogUtils.getLogger();

  public InfiniteLoop(FMLJavaModLoadingContext context) {
    IEventBus modBus = context.getModEventBus();

    // This runs before any registration, so the boss attribute sets built later can hold
    // max-health values above the old cap without being clamped.
    HealthCapPatch.raiseMaxHealthCap();

    // Deferred registers must be attached to the mod bus during construction, or they miss the
    // registry events.
    ModEntities.ENTITY_TYPES.register(modBus);
    ModBlocks.BLOCKS.register(modBus);
    ModItems.ITEMS.register(modBus);
    ModParticles.PARTICLE_TYPES.register(modBus);
    ModCreativeTabs.CREATIVE_MODE_TABS.register(modBus);
    ModBiomeModifiers.register(modBus);

    modBus.addListener(BossWeaponPack::addPackFinders);
    modBus.addListener(this::registerAttributes);
    modBus.addListener(this::addCreativeTabContents);

    // These handlers are instances whose subscribed methods listen on the game bus, not the mod
    // bus.
    MinecraftForge.EVENT_BUS.register(new StarterSkillEvents());
    MinecraftForge.EVENT_BUS.register(new InventoryKeeper());
    MinecraftForge.EVENT_BUS.register(new StaminaBoost());

    // The nested supplier keeps ClientSetup from being loaded at all on a dedicated server.
    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientSetup.init(modBus));

    LOGGER.info("InfiniteLoop mod initialized");
  }

  /**
   * Forge expects each of these living entity types to get an attribute set here. Each set is
   * built from that boss's own attribute builder.
   */
  private void registerAttributes(EntityAttributeCreationEvent event) {
    event.put(ModEntities.LICH_KING.get(), LichKingEntity.createBossAttributes().m_22265_());
    event.put(ModEntities.LAST_KNIGHT.get(), LastKnightEntity.createBossAttributes().m_22265_());
  }

  private void addCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
    // Spawn eggs go into one tab only. Every other tab passes through untouched.
    if (event.getTabKey() == CreativeModeTabs.f_256731_) {
      event.accept(ModItems.LICH_KING_SPAWN_EGG);
      event.accept(ModItems.LAST_KNIGHT_SPAWN_EGG);
    }
  }
}
