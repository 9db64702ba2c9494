/*
 * Wipes every mob spawn entry of the selected biomes and puts in the spawns listed in JSON. The
 * codec reads a biome set and a list of spawner entries. modify acts only in the last phase and
 * only for biomes in the set.
 */
package dev.infiniteloop.world.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.MobSpawnSettingsBuilder;
import net.minecraftforge.common.world.ModifiableBiomeInfo;

public record ReplaceAllSpawnsModifier(
        HolderSet<Biome> biomes,
        List<MobSpawnSettings.SpawnerData> spawns
) implements BiomeModifier {

    public static final Codec<ReplaceAllSpawnsModifier> CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                    Biome.f_47432_.fieldOf("biomes").forGetter(ReplaceAllSpawnsModifier::biomes),
                    MobSpawnSettings.SpawnerData.f_48403_.listOf().fieldOf("spawns").forGetter(ReplaceAllSpawnsModifier::spawns)
            ).apply(instance, ReplaceAllSpawnsModifier::new));

    @Override
    public void modify(Holder<Biome> biome,
                       Phase phase,
                       ModifiableBiomeInfo.BiomeInfo.Builder builder) {

        // Last phase, so spawns other modifiers added earlier are wiped too.
        if (phase != Phase.AFTER_EVERYTHING) return;
        if (!this.biomes.m_203333_(biome)) return;

        // очищаем все существующие спавны биома и заливаем свои.
        MobSpawnSettingsBuilder spawnSettings = builder.getMobSpawnSettings();

        // очищаем спавнеры каждой категории.
        for (MobCategory category : MobCategory.values()) {
            // An empty spawns list therefore leaves the biome with no spawns at all.
            spawnSettings.getSpawner(category).clear();
        }

        // добавляем наши спавны в категорию их типа моба.
        for (MobSpawnSettings.SpawnerData spawnData : this.spawns) {
            // The category comes from each entry's entity type, so JSON cannot put a mob in
            // another category. A repeated entry is added twice.
            MobCategory category = spawnData.f_48404_.m_20674_();
            spawnSettings.m_48376_(category, spawnData);
        }
    }

    @Override
    public Codec<? extends BiomeModifier> codec() {
        // Resolves the registered codec, so ModBiomeModifiers.register must already have run.
        return ModBiomeModifiers.REPLACE_ALL_SPAWNS.get();
    }
}
