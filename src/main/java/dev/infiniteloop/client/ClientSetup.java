/*
 * Wires the client side together. init adds four listeners to the mod event bus, for entity
 * renderers, particle providers, client setup and the built-in language pack. It then registers
 * one new instance of each of five handler classes on the Forge game bus. Item property
 * registration is deferred further through the setup event's work queue.
 */
package dev.infiniteloop.client;

import dev.infiniteloop.InfiniteLoop;
import dev.infiniteloop.item.LifePhialItem;
import dev.infiniteloop.registry.ModEntities;
import dev.infiniteloop.registry.ModItems;
import dev.infiniteloop.registry.ModParticles;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class ClientSetup {
    public static void init(IEventBus modBus) {
        modBus.addListener(ClientSetup::registerRenderers);
        modBus.addListener(ClientSetup::registerParticleProviders);
        modBus.addListener(ClientSetup::clientSetup);
        modBus.addListener(LangFixPack::addPackFinders);

        // Each handler keeps its own per-instance flags, so registering the same class twice would
        // run its logic twice per event.
        MinecraftForge.EVENT_BUS.register(new CombatKeyLockHandler());

        MinecraftForge.EVENT_BUS.register(new ParryMessageFilter());

        MinecraftForge.EVENT_BUS.register(new LockOnCameraCompat());

        MinecraftForge.EVENT_BUS.register(new AdvancementHider());

        MinecraftForge.EVENT_BUS.register(new ArenaMapBlocker());

        InfiniteLoop.LOGGER.info("InfiniteLoop client initialized");
    }

    /**
     * Maps each boss entity type to its renderer by constructor reference; the entity types are
     * read through get() when the event fires.
     */
    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.LICH_KING.get(), LichKingRenderer::new);
        event.registerEntityRenderer(ModEntities.LAST_KNIGHT.get(), LastKnightRenderer::new);
    }

    private static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        // Forge builds the sprite set for BOSS_FOG and passes it to the provider constructor.
        event.registerSpriteSet(ModParticles.BOSS_FOG.get(), BossFogParticle.Provider::new);
    }

    private static void clientSetup(FMLClientSetupEvent event) {
        // 物品属性在主线程注册
        event.enqueueWork(ClientSetup::registerItemProperties);
    }

    private static void registerItemProperties() {
        // Exposes the phial's charge count under the mod's "charges" property id, which item model
        // overrides can use to select a model; the level, entity and seed arguments are ignored.
        ItemProperties.register(ModItems.LIFE_PHIAL.get(),
                ResourceLocation.m_214293_(InfiniteLoop.MOD_ID, "charges"),
                (stack, level, entity, seed) -> LifePhialItem.charges(stack));
    }
}
