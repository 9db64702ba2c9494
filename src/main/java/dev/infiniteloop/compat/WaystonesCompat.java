/*
 * Holds the direct calls into the Waystones API, and is reached only through the Waystones gate
 * after its loaded check. placeNamed reuses a waystone already at the position or places a
 * default-style one. It renames the waystone only if it is mutable. It then calls the server's
 * WaystoneManager and broadcasts the changed waystone to all players.
 */
package dev.infiniteloop.compat;

import dev.infiniteloop.InfiniteLoop;

import java.util.Optional;

import net.blay09.mods.waystones.api.IMutableWaystone;
import net.blay09.mods.waystones.api.IWaystone;
import net.blay09.mods.waystones.api.WaystoneStyles;
import net.blay09.mods.waystones.api.WaystonesAPI;
import net.blay09.mods.waystones.core.WaystoneManager;
import net.blay09.mods.waystones.core.WaystoneSyncManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

/** References to the Waystones API — only loaded when the mod is present (see {@link Waystones}). */
final class WaystonesCompat {
    private WaystonesCompat() {}

    static boolean placeNamed(ServerLevel level, BlockPos pos, String name) {
        Optional<IWaystone> existing = WaystonesAPI.getWaystoneAt(level, pos);
        // Placement is tried only when no waystone exists at pos, so repeated calls with the same
        // position rename the same waystone instead of placing new ones.
        Optional<IWaystone> waystone = existing.isPresent()
                ? existing
                : WaystonesAPI.placeWaystone(level, pos, WaystoneStyles.DEFAULT);
        // Neither lookup nor placement produced a waystone, so there is nothing to name and the
        // failure is reported as false rather than thrown.
        if (waystone.isEmpty()) {
            InfiniteLoop.LOGGER.error("Could not place waystone {} at {}", name, pos);
            return false;
        }
        IWaystone stone = waystone.get();
        // A waystone that is not an IMutableWaystone keeps its old name, and the method returns
        // false even though a waystone exists at pos.
        if (stone instanceof IMutableWaystone mutable) {
            mutable.setName(name);
            MinecraftServer server = level.m_7654_();
            WaystoneManager.get(server).m_77762_();
            WaystoneSyncManager.sendWaystoneUpdateToAll(server, stone);
            return true;
        }
        InfiniteLoop.LOGGER.error("Waystone at {} is not mutable, name {} not applied", pos, name);
        return false;
    }
}
