// Stand-in for Minecraft's MobSpawnSettings, so the mod can run here; not the real code.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Spawn entries are plain records of type, weight and counts, grouped by category; unlike
 * Minecraft, a MISC-category type is kept rather than swapped for pig.
 */
public class MobSpawnSettings {
    public static class SpawnerData {
        public static final Codec<SpawnerData> f_48403_ = RecordCodecBuilder.create(i -> i.group(
                ForgeRegistries.ENTITY_TYPES.getCodec().fieldOf("type").forGetter(d -> d.f_48404_),
                Codec.INT.fieldOf("weight").forGetter(d -> d.weight),
                Codec.INT.fieldOf("minCount").forGetter(d -> d.minCount),
                Codec.INT.fieldOf("maxCount").forGetter(d -> d.maxCount)
        ).apply(i, SpawnerData::new));

        public final EntityType<?> f_48404_;
        public final int weight;
        public final int minCount;
        public final int maxCount;

        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
            this.f_48404_ = type;
            this.weight = weight;
            this.minCount = minCount;
            this.maxCount = maxCount;
        }
    }

    public static class Builder {
        protected final Map<MobCategory, List<SpawnerData>> spawners = new EnumMap<>(MobCategory.class);

        public Builder m_48376_(MobCategory category, SpawnerData data) {
            spawners.computeIfAbsent(category, c -> new ArrayList<>()).add(data);
            return this;
        }
    }
}
