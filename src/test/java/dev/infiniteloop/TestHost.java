/*
 * Loads mods on the client side and builds a server over the loader's data pack roots plus the
 * test data pack found on the classpath. load, server and testPack can be used apart; start chains
 * load and server with no extra registrations.
 */
package dev.infiniteloop;

import java.net.URISyntaxException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;

import standin.Loader;

/** Loads the mod as the host does and starts a server over its packs plus the test data pack. */
public final class TestHost {
    public static final Set<String> MODS = Set.of("epicfight", "irons_spellbooks", "curios", "geckolib");

    private TestHost() {
    }

    public static Loader load(Set<String> mods, Consumer<IEventBus> otherMods) {
        return Loader.load(Dist.CLIENT, mods, otherMods);
    }

    public static MinecraftServer server(Loader loader) {
        // Copied into a fresh list so the test pack can be appended without changing the loader's
        // list; it goes last.
        List<Path> roots = new ArrayList<>(loader.serverDataPackRoots());
        roots.add(testPack());
        return new MinecraftServer(roots);
    }

    public static MinecraftServer start(Set<String> mods) {
        return server(load(mods, bus -> {}));
    }

    public static Path testPack() {
        try {
            // The pack root is the folder that holds pack.mcmeta, found through the test
            // classpath.
            return Path.of(TestHost.class.getResource("/testpack/pack.mcmeta").toURI()).getParent();
        } catch (URISyntaxException e) {
            // The checked exception is wrapped so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
