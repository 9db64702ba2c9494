/*
 * Holds the level keys for the mod's four dimensions, each built from the mod's id and a fixed
 * name, and tells whether a key is one of the two boss arenas.
 */
package dev.infiniteloop.world.dimension;

import dev.infiniteloop.InfiniteLoop;

import java.util.Objects;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/** Ключи измерений мода; каждое описано в data/infiniteloop/dimension/<name>.json. */
public final class ModDimensions {
    public static final ResourceKey<Level> MYSTIC_FOREST = key("mystic_forest");
    public static final ResourceKey<Level> ENCHANTERS_VALLEY = key("enchanters_valley");
    public static final ResourceKey<Level> LICH_ARENA = key("lich_arena");
    public static final ResourceKey<Level> LAST_KNIGHT_ARENA = key("last_knight_arena");

    private ModDimensions() {}

    /** Арены боссов: Король Лич и Последний Рыцарь. */
    public static boolean isArena(ResourceKey<Level> dimension) {
        // Compares references with the two constants rather than calling equals.
        return dimension == LICH_ARENA || dimension == LAST_KNIGHT_ARENA;
    }

    private static ResourceKey<Level> key(String name) {
        // The mod id is the namespace and the name is the path; requireNonNull makes class loading
        // fail at once if the location comes back null.
        return ResourceKey.create(Registries.f_256858_,
                Objects.requireNonNull(ResourceLocation.m_214293_(InfiniteLoop.MOD_ID, name)));
    }
}
