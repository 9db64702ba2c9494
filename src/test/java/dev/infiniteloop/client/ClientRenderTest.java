/*
 * Builds the boss renderers, the boss fog particle and the GeckoLib armour face filter from the
 * loaded mod and checks what they produce. Each test instance loads the mod set once through
 * TestHost, reads renderers, particle providers and the mod root from the returned Loader, and
 * spawns into a client level in Level.f_46428_. Asset checks resolve files under
 * assets/infiniteloop in the mod root, so a missing resource fails the test.
 */
package dev.infiniteloop.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import dev.infiniteloop.TestHost;
import dev.infiniteloop.mixin.GeoArmorCubeMixin;
import dev.infiniteloop.registry.ModEntities;
import dev.infiniteloop.registry.ModParticles;

import java.lang.invoke.MethodHandleProxies;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Function;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.*;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.Redirect;

import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import standin.Loader;
import yesman.epicfight.api.client.model.transformer.GeoModelTransformer;

class ClientRenderTest {
    /**
     * JUnit builds a new instance per test, so every test gets a fresh load before level and
     * assets are derived from it.
     */
    private final Loader loader = TestHost.load(TestHost.MODS, bus -> {});
    private final ClientLevel level = new ClientLevel(Level.f_46428_);
    private final Path assets = loader.modRoot().resolve("assets/infiniteloop");

    @Test
    void bossRenderers() {
        checkRenderer(ModEntities.LICH_KING.get(), 1.15F);
        checkRenderer(ModEntities.LAST_KNIGHT.get(), 1.1F);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void checkRenderer(EntityType<? extends Mob> type, float scale) {
        // The factory registered for the type is created with an empty context and used as a raw
        // LivingEntityRenderer to reach its layers and model.
        LivingEntityRenderer r = (LivingEntityRenderer) loader.renderers().renderers.get(type).create(new EntityRendererProvider.Context());
        // Layer 0 must be the armour layer; the body model uses f_171236_, the inner and outer
        // armour models f_171238_ and f_171239_.
        HumanoidArmorLayer armour = (HumanoidArmorLayer) r.layers.get(0);
        assertEquals(List.of(ModelLayers.f_171236_, ModelLayers.f_171238_, ModelLayers.f_171239_),
                List.of(((SkeletonModel) r.model).root.layer, ((SkeletonModel) armour.innerModel).root.layer, ((SkeletonModel) armour.outerModel).root.layer));
        Mob boss = type.m_20615_(level);
        PoseStack pose = new PoseStack();
        // renderForHost applies the boss's scale to the pose, so LICH_KING must leave 1.15 on all
        // three axes and LAST_KNIGHT 1.1.
        r.renderForHost(boss, pose, 0);
        assertEquals(List.of(scale, scale, scale), List.of(pose.scaleX, pose.scaleY, pose.scaleZ));
        // Both bosses share one texture, and the file must exist in the assets.
        assertEquals(new ResourceLocation("infiniteloop:textures/entity/boss_skeleton.png"), r.m_5478_(boss));
        assertTrue(Files.isRegularFile(assets.resolve("textures/entity/boss_skeleton.png")));
    }

    @Test
    void bossFogParticle() throws Exception {
        // Two distinct sprites let the test tell the first frame from the last.
        TextureAtlasSprite first = new TextureAtlasSprite(new ResourceLocation("a")), last = new TextureAtlasSprite(new ResourceLocation("b"));
        SimpleParticleType type = ModParticles.BOSS_FOG.get();
        ParticleProvider<SimpleParticleType> provider = loader.particleProviders().providerForHost(type, SpriteSet.of(first, last));
        TreeSet<Integer> lifetimes = new TreeSet<>();
        for (int i = 0; i < 300; i++) {
            BossFogParticle p = (BossFogParticle) provider.m_6966_(type, level, 0, 64, 0, 0, 0, 0);
            // These six fields are equal on every particle: 0.04, 0.05, 1.0, 0.92, 0.97 and 1.0 in
            // order; only f_107225_ and f_107663_ vary.
            assertEquals(List.of(0.04F, 0.05F, 1.0F, 0.92F, 0.97F, 1.0F), List.of(p.f_172258_, p.f_107226_, p.f_107230_, p.rCol, p.gCol, p.bCol));
            assertEquals(ParticleRenderType.f_107430_, p.m_7556_());
            lifetimes.add(p.f_107225_);
            // f_107663_ is drawn from the range 0.05 inclusive to 0.2 exclusive.
            assertTrue(p.f_107663_ >= 0.05F && p.f_107663_ < 0.2F);
            // A new particle shows the first sprite, and after m_5989_ has run f_107225_ times it
            // shows the last one.
            assertSame(first, p.sprite);
            for (int t = 0; t < p.f_107225_; t++) p.m_5989_();
            assertSame(last, p.sprite);
        }
        // Over 300 draws f_107225_ must take every integer from 24 to 35, which is exactly twelve
        // distinct values.
        assertEquals(List.of(24, 35, 12), List.of(lifetimes.first(), lifetimes.last(), lifetimes.size()));
        // The particle definition must name the registered id, and its texture must exist.
        assertTrue(Files.readString(assets.resolve("particles/boss_fog.json")).contains("\"infiniteloop:boss_fog\""));
        assertTrue(Files.isRegularFile(assets.resolve("textures/particle/boss_fog.png")));
    }

    @Test
    @SuppressWarnings("unchecked")
    void geoArmourFacesThroughMixin() throws Exception {
        // The mixin's private handler, bound to a new mixin instance, becomes
        // GeoModelTransformer.quadsForHost, so host baking code that asks for a cube's quads goes
        // through the filter.
        Method handler = GeoArmorCubeMixin.class.getDeclaredMethod("infiniteloop$presentFaces", GeoCube.class);
        handler.setAccessible(true);
        GeoModelTransformer.quadsForHost = MethodHandleProxies.asInterfaceInstance(Function.class,
                MethodHandles.lookup().unreflect(handler).bindTo(new GeoArmorCubeMixin()));
        ClassNode node = new ClassNode();
        // The mixin's class bytes are read with ASM to reach its invisible class annotation; value
        // 1 of the first one is used as the list of target class names.
        new ClassReader(GeoArmorCubeMixin.class.getResourceAsStream("GeoArmorCubeMixin.class")).accept(node, 0);
        GeoQuad north = new GeoQuad(Direction.NORTH), up = new GeoQuad(Direction.UP), west = new GeoQuad(Direction.WEST);
        int baked = 0;
        try {
            for (String target : (List<String>) node.invisibleAnnotations.get(0).values.get(1)) {
                for (Method bake : Class.forName(target).getMethods()) {
                    MethodType type = MethodType.methodType(bake.getReturnType(), bake.getParameterTypes());
                    // In each target class only methods whose name plus descriptor equals the
                    // first method string of the handler's @Redirect are invoked.
                    if (!handler.getAnnotation(Redirect.class).method()[0].equals(bake.getName() + type.toMethodDescriptorString())) continue;
                    List<Direction> faces = new ArrayList<>();
                    // The quad array has nulls at indices 0 and 2; baking must pass on only NORTH,
                    // UP and WEST, in array order.
                    bake.invoke(bake.getDeclaringClass().getConstructor().newInstance(), null, null, new GeoCube(new GeoQuad[] {null, north, null, up, west}), faces, null, null);
                    assertEquals(List.of(Direction.NORTH, Direction.UP, Direction.WEST), faces);
                    baked++;
                }
            }
        } finally {
            // The plain accessor is restored even when an assertion fails, so later tests bake
            // unfiltered quads.
            GeoModelTransformer.quadsForHost = GeoCube::quads;
        }
        // Exactly three bake methods must have matched across the targets, so a target or
        // descriptor that stops matching fails here instead of passing silently.
        assertEquals(3, baked);
        GeoQuad[] all = {north, up};
        // With no null quads, GeoFaces.present returns the same array instance.
        assertSame(all, GeoFaces.present(new GeoCube(all)));
        String config = new String(getClass().getResourceAsStream("/infiniteloop.mixins.json").readAllBytes());
        // The mixin config must name the mixin package and list GeoArmorCubeMixin as its only
        // entry.
        assertTrue(config.contains("\"dev.infiniteloop.mixin\"") && config.contains("[\"GeoArmorCubeMixin\"]"));
    }
}
