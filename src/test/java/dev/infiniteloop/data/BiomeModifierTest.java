/*
 * Decodes the mod's replace_all_ores and replace_all_spawns biome modifiers from JSON through
 * their registered codecs and applies them to a biome builder. run passes plains in every phase
 * except AFTER_EVERYTHING, where it passes an unlisted biome. The tests check that this leaves the
 * builder unchanged and that only the last phase on a listed biome rewrites it. features and
 * spawns print a whole builder as one string, so full states compare at once.
 */
package dev.infiniteloop.data;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import dev.infiniteloop.TestHost;
import dev.infiniteloop.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings.SpawnerData;
import net.minecraft.world.level.levelgen.GenerationStep.Decoration;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.BiomeModifier.Phase;
import net.minecraftforge.common.world.ModifiableBiomeInfo.BiomeInfo;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BiomeModifierTest {
    private static final Holder<Biome> PLAINS = holder(Registries.BIOME, "plains");

    @BeforeEach
    void load() {
        TestHost.load(TestHost.MODS, bus -> {});
    }

    @Test
    void replaceAllOresLeavesExactlyTheListedOresInTheLastPhase() {
        // desert and plains are listed, so the hills biome that run uses in the last phase is not.
        BiomeModifier ores = decode("replace_all_ores", "{biomes: [desert, plains], ores: [gold, iron]}");
        BiomeInfo.Builder b = new BiomeInfo.Builder();
        // Three ore entries, one of them a holder with no key that prints as a dash, plus coal
        // under vegetal decoration, which the modifier must not touch.
        for (String f : new String[] {"coal", "iron", null}) b.getGenerationSettings().m_255419_(Decoration.UNDERGROUND_ORES, holder(Registries.f_256988_, f));
        b.getGenerationSettings().m_255419_(Decoration.VEGETAL_DECORATION, holder(Registries.f_256988_, "coal"));
        String before = features(b);
        run(ores, b);
        // The string covers every decoration step, so equality means no step gained or lost a
        // feature.
        assertEquals(before, features(b));
        ores.modify(PLAINS, Phase.AFTER_EVERYTHING, b);
        // Coal and the keyless holder are dropped, iron keeps its place and gold, not yet present,
        // is appended; other steps keep what they had.
        assertEquals("UNDERGROUND_ORES [minecraft:iron, minecraft:gold] VEGETAL_DECORATION [minecraft:coal]", features(b));
    }

    @Test
    void replaceAllSpawnsPutsTheListedSpawnsUnderTheirCategoryInTheLastPhase() {
        BiomeModifier spawns = decode("replace_all_spawns", "{biomes: plains, spawns: [{type: 'infiniteloop:lich_king', weight: 5, minCount: 1, maxCount: 2}]}");
        // An empty spawn list is tried too, to show that it clears the categories instead of doing
        // nothing.
        for (BiomeModifier modifier : List.of(spawns, decode("replace_all_spawns", "{biomes: plains, spawns: []}"))) {
            BiomeInfo.Builder b = new BiomeInfo.Builder();
            SpawnerData old = new SpawnerData(ModEntities.LAST_KNIGHT.get(), 1, 1, 1);
            // The old spawn sits under both MONSTER and CREATURE, so the test sees that unlisted
            // categories are emptied as well.
            b.getMobSpawnSettings().m_48376_(MobCategory.MONSTER, old).m_48376_(MobCategory.CREATURE, old);
            String before = spawns(b);
            run(modifier, b);
            assertEquals(before, spawns(b));
            modifier.modify(PLAINS, Phase.AFTER_EVERYTHING, b);
            // The lich king spawn replaces the old entry under MONSTER and CREATURE ends up empty;
            // with the empty list nothing remains anywhere.
            assertEquals(modifier == spawns ? "MONSTER infiniteloop:lich_king 5 1 2" : "", spawns(b));
        }
    }

    @Test
    void codecsReportBadInput() {
        // Each case is a short id, a space and the JSON: a numeric biomes value, a missing ores
        // field and an unknown entity id.
        for (String bad : List.of("ores {biomes: 5, ores: [gold]}", "ores {biomes: plains}",
                "spawns {biomes: plains, spawns: [{type: 'infiniteloop:nope', weight: 1, minCount: 1, maxCount: 1}]}")) {
            List<String> errors = new ArrayList<>();
            // The id becomes replace_all_ores or replace_all_spawns, and each error message found
            // while parsing is collected.
            parse("replace_all_" + bad.substring(0, bad.indexOf(' ')), bad.substring(bad.indexOf(' '))).resultOrPartial(errors::add);
            assertFalse(errors.isEmpty(), bad);
        }
    }

    // Earlier phases, or the last one for an unlisted biome: no change.
    private static void run(BiomeModifier modifier, BiomeInfo.Builder b) {
        for (Phase phase : Phase.values()) modifier.modify(phase == Phase.AFTER_EVERYTHING ? holder(Registries.BIOME, "hills") : PLAINS, phase, b);
    }

    private static DataResult<? extends BiomeModifier> parse(String id, String json) {
        return codec(id).parse(JsonOps.INSTANCE, JsonParser.parseString(json));
    }

    private static BiomeModifier decode(String id, String json) {
        // Any decode error fails the test; orElseThrow then guards against a result that is still
        // absent.
        BiomeModifier modifier = parse(id, json).resultOrPartial(e -> fail(e)).orElseThrow();
        // The decoded modifier must report the very codec it was parsed with.
        assertSame(codec(id), modifier.codec());
        return modifier;
    }

    private static Codec<? extends BiomeModifier> codec(String id) {
        return ForgeRegistries.registry(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS).getValue(new ResourceLocation("infiniteloop", id));
    }

    private static <T> Holder<T> holder(ResourceKey<? extends Registry<T>> registry, String id) {
        // The holder only supplies its key: empty for a null id, otherwise the id in the given
        // registry.
        return () -> Optional.ofNullable(id).map(i -> ResourceKey.create(registry, new ResourceLocation(i)));
    }

    private static String features(BiomeInfo.Builder b) {
        // Steps are printed in enum order, each with its feature ids, and a holder without a key
        // prints as a dash.
        return String.join(" ", Stream.of(Decoration.values()).map(s -> s + " " + b.getGenerationSettings().getFeatures(s).stream()
                .map(h -> h.m_203543_().map(k -> k.m_135782_().toString()).orElse("-")).toList()).toList());
    }

    private static String spawns(BiomeInfo.Builder b) {
        // Entries print as category, entity id, weight, min and max, in category order; empty
        // categories add nothing, so an empty builder prints as an empty string.
        return String.join(", ", Stream.of(MobCategory.values()).flatMap(c -> b.getMobSpawnSettings().getSpawner(c).stream()
                .map(d -> c + " " + ForgeRegistries.ENTITY_TYPES.getKey(d.f_48404_) + " " + d.weight + " " + d.minCount + " " + d.maxCount)).toList());
    }
}
