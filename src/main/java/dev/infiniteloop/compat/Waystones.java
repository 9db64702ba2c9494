package dev.infiniteloop.compat;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.fml.ModList;

/** Soft-dependency gate: calls into Waystones classes ONLY behind an isLoaded() check. */
public final class Waystones {
    /**
     * Checked by mod id on every call, with no cached result.
     */
    private static final String MOD_ID = "waystones";

    private Waystones() {}

    public static boolean isLoaded() {
        return ModList.get().isLoaded(MOD_ID);
    }

    /**
     * Places a Waystones waystone in {@code level} at {@code pos} and sets {@code name}.
     * Reuses an existing waystone at that position.
     *
     * @return true if a named waystone now exists at {@code pos}
     */
    public static boolean placeNamed(ServerLevel level, BlockPos pos, String name) {
        // Checked before WaystonesCompat is touched, so its Waystones API imports are only needed
        // when the mod is loaded. Without it, nothing is placed.
        if (!isLoaded()) return false;
        return WaystonesCompat.placeNamed(level, pos, name);
    }
}
