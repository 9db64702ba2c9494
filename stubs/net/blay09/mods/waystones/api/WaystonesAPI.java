// Stand-in for Waystones' WaystonesAPI, so the mod can run here; not the real code.
package net.blay09.mods.waystones.api;

import java.util.Optional;
import net.blay09.mods.waystones.core.Waystone;
import net.blay09.mods.waystones.core.WaystoneManager;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

public class WaystonesAPI {
    public static Optional<IWaystone> getWaystoneAt(ServerLevel level, BlockPos pos) {
        return WaystoneManager.get(level.m_7654_()).waystones.stream()
                .filter(w -> w.dimension.equals(level.m_46472_()) && w.pos.equals(pos))
                .<IWaystone>map(w -> w).findFirst();
    }

    /**
     * Only records a Waystone in the manager and marks it dirty; unlike the mod's placeWaystone,
     * no block is placed in the world.
     */
    public static Optional<IWaystone> placeWaystone(ServerLevel level, BlockPos pos, ResourceLocation style) {
        WaystoneManager manager = WaystoneManager.get(level.m_7654_());
        Waystone waystone = new Waystone(level.m_46472_(), pos, style);
        manager.waystones.add(waystone);
        manager.m_77762_();
        return Optional.of(waystone);
    }
}
