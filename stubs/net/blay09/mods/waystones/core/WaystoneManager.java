// Stand-in for Waystones' WaystoneManager, so the mod can run here; not the real code.
package net.blay09.mods.waystones.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class WaystoneManager extends SavedData {
    private static final Map<MinecraftServer, WaystoneManager> MANAGERS = new WeakHashMap<>();
    public final List<Waystone> waystones = new ArrayList<>();

    /**
     * Keeps one manager per server in a static weak map instead of loading it from the level's
     * saved data, so nothing is read back from disk.
     */
    public static WaystoneManager get(MinecraftServer server) {
        return MANAGERS.computeIfAbsent(server, s -> new WaystoneManager());
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Waystone waystone : waystones) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("Dimension", waystone.dimension.m_135782_().toString());
            entry.m_128356_("Pos", waystone.pos.m_121878_());
            entry.m_128359_("Style", waystone.style.toString());
            entry.m_128359_("Name", waystone.name);
            list.add(entry);
        }
        tag.m_128365_("Waystones", list);
        return tag;
    }
}
