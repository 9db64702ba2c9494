/*
 * Rebuilds the mob-equipment definitions from every JSON resource in the dimension_mob_equipment
 * data folder on each resource reload. Each file must hold a JSON array of entries. The parsed
 * entries of all files are concatenated and published through the static ENTRIES list, which the
 * spawn handler filters by dimension.
 */
package dev.infiniteloop.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import dev.infiniteloop.InfiniteLoop;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/** Loads every dimension_mob_equipment/*.json pack into one flat entry list. */
public class DimensionMobEquipmentConfigLoader extends SimpleJsonResourceReloadListener {
    /**
     * Starts empty, so mobs that spawn before the first reload get no configured gear. The list is
     * replaced as a whole on each reload and is never edited in place.
     */
    public static List<DimensionMobEquipmentEntry> ENTRIES = List.of();

    public DimensionMobEquipmentConfigLoader() {
        super(new Gson(), "dimension_mob_equipment");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> resources,
                         ResourceManager manager, ProfilerFiller profiler) {
        List<DimensionMobEquipmentEntry> loaded = new ArrayList<>();
        InfiniteLoop.LOGGER.info("EQUIPMENT LOADER: found {} resources", resources.size());
        for (Map.Entry<ResourceLocation, JsonElement> entry : resources.entrySet()) {
            InfiniteLoop.LOGGER.info("EQUIPMENT LOADER: loading {}", entry.getKey());
            // resultOrPartial logs the error and keeps whatever partial list the codec recovered.
            // A file with no usable result adds nothing, and one bad file does not stop the
            // remaining files from loading.
            DimensionMobEquipmentEntry.CODEC.listOf()
                    .parse(JsonOps.INSTANCE, entry.getValue())
                    .resultOrPartial(error -> InfiniteLoop.LOGGER.error(
                            "Ошибка в {}: {}", entry.getKey(), error))
                    .ifPresent(loaded::addAll);
        }
        InfiniteLoop.LOGGER.info("EQUIPMENT LOADER: loaded {} entries", loaded.size());
        for (DimensionMobEquipmentEntry equipment : loaded) {
            InfiniteLoop.LOGGER.info("EQUIPMENT: dimension={}", equipment.dimension().m_135782_());
        }
        // Readers keep seeing the previous list until this single assignment swaps in the fully
        // built new one.
        ENTRIES = loaded;
    }
}
