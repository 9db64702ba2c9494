// Stand-in for Waystones' WaystoneSyncManager, so the mod can run here; not the real code.
package net.blay09.mods.waystones.core;

import java.util.ArrayList;
import java.util.List;
import net.blay09.mods.waystones.api.IWaystone;
import net.minecraft.server.MinecraftServer;

public class WaystoneSyncManager {
    public record Update(String name) {}

    public static final List<Update> SENT = new ArrayList<>();

    public static void sendWaystoneUpdateToAll(MinecraftServer server, IWaystone waystone) {
        SENT.add(new Update(((Waystone) waystone).name));
    }
}
