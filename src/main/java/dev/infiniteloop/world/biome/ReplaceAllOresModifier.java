/*
 * Replaces the underground ore features of selected biomes with a fixed list read from JSON. The
 * codec decodes a biome set and a placed-feature set. Forge then calls modify for each biome and
 * phase, and work happens only in the last phase and only for biomes in the set. Features are
 * compared by registry key, not by holder identity.
 */
package dev.infiniteloop.world.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraftforge.common.world.BiomeGenerationSettingsBuilder;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;

public record ReplaceAllOresModifier(
        HolderSet<Biome> biomes,
        HolderSet<PlacedFeature> ores
) implements BiomeModifier {

    public static final Codec<ReplaceAllOresModifier> CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                    Biome.f_47432_.fieldOf("biomes").forGetter(ReplaceAllOresModifier::biomes),
                    RegistryCodecs.m_206277_(Registries.f_256988_).fieldOf("ores").forGetter(ReplaceAllOresModifier::ores)
            ).apply(instance, ReplaceAllOresModifier::new));

    @Override
    public void modify(Holder<Biome> biome,
                       Phase phase,
                       ModifiableBiomeInfo.BiomeInfo.Builder builder) {

        // Running last means ores added by other modifiers in earlier phases are also removed.
        if (phase != Phase.AFTER_EVERYTHING) return;
        if (!this.biomes.m_203333_(biome)) return;

        BiomeGenerationSettingsBuilder generation = builder.getGenerationSettings();

        // убираем все рудные фичи, которых нет в нашем списке
        List<Holder<PlacedFeature>> undergroundOres = generation.getFeatures(GenerationStep.Decoration.UNDERGROUND_ORES);
        // Keeps a feature only if its key equals the key of some listed ore. For a biome with A,
        // B, C and a list of B, D, this drops A and C.
        undergroundOres.removeIf(holder -> holder.m_203543_()
                .map(key -> this.ores.m_203614_().noneMatch(ore -> ore.m_203543_().map(k -> k.equals(key)).orElse(false)))
                .orElse(true)); // holder'ы без ключа тоже убираем.

        // добавляем недостающие из нашего списка
        for (Holder<PlacedFeature> ore : this.ores) {
            // Holders in the list that have no key never match, so they are always added.
            boolean alreadyHas = undergroundOres.stream()
                    .anyMatch(existing -> existing.m_203543_()
                            .map(key -> ore.m_203543_().map(k -> k.equals(key)).orElse(false))
                            .orElse(false));
            if (!alreadyHas) {
                // Appended after the kept ones, giving B, D in the example.
                generation.m_255419_(GenerationStep.Decoration.UNDERGROUND_ORES, ore);
            }
        }
    }

    @Override
    public Codec<? extends BiomeModifier> codec() {
        return ModBiomeModifiers.REPLACE_ALL_ORES.get();
    }
}
