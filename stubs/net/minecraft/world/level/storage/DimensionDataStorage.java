// Stand-in for Minecraft's DimensionDataStorage, so the mod can run here; not the real code.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Keeps saved data in memory, not on disk: saveForHost stores each live object's tag for the next
 * lookup to reload.
 */
public class DimensionDataStorage {
    private final Map<String, SavedData> live = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) live.computeIfAbsent(name, n -> saved.containsKey(n) ? load.apply(saved.remove(n)) : create.get());
    }

    public void saveForHost() {
        live.forEach((name, data) -> saved.put(name, data.m_7176_(new CompoundTag())));
        live.clear();
    }
}
