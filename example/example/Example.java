// The host's part, as a short run: loads the mod through the stand-in loader, starts a stand-in
// server, logs one new player in, ticks 60 times and prints what came of it.
package example;

import dev.infiniteloop.InfiniteLoop;
import java.util.Set;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import standin.Loader;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

public class Example {
    public static void main(String[] args) {
        // Loads with the client side and five mods; waystones is the one that TestHost.MODS leaves
        // out. The empty consumer adds no registrations of its own to the bus.
        Loader loader = Loader.load(Dist.CLIENT,
                Set.of("epicfight", "irons_spellbooks", "curios", "geckolib", "waystones"), bus -> {});
        // The cap is read from the attribute as loaded; LoadTest expects the Last Knight's 1250
        // health to hold only when this cap was raised from 1024.
        System.out.println("Max health cap: " + ((RangedAttribute) Attributes.f_22276_).m_147362_());
        print("Items", ForgeRegistries.ITEMS);
        print("Entities", ForgeRegistries.ENTITY_TYPES);
        print("Blocks", ForgeRegistries.BLOCKS);
        print("Particles", ForgeRegistries.PARTICLE_TYPES);

        // The server gets only the data pack roots the loader gathered, with no test pack appended
        // as TestHost.server does.
        MinecraftServer server = new MinecraftServer(loader.serverDataPackRoots());
        StringBuilder levels = new StringBuilder("Levels:");
        for (ServerLevel level : server.m_129785_()) levels.append(' ').append(level.m_46472_().m_135782_());
        System.out.println(levels);

        ServerPlayer player = server.login("Steve");
        System.out.printf("Steve is in %s at (%.1f, %.1f, %.1f), respawn point %s %s%n",
                player.m_9236_().m_46472_().m_135782_(), player.m_20185_(), player.m_20186_(), player.m_20189_(),
                player.m_8963_().m_135782_(), player.m_8961_());
        AttributeInstance stamina = player.m_21051_(EpicFightAttributes.MAX_STAMINA.get());
        System.out.println("Epic Fight max stamina: " + stamina.getBaseValue() + " -> " + stamina.getValue());

        // The server records each command it runs in the performed list, so the report after the
        // loop shows what 60 ticks produced.
        for (int i = 0; i < 60; i++) server.tickServer();
        System.out.println("Commands run after 60 ticks:");
        for (Commands.Performed run : server.m_129892_().performed) {
            // Each run is printed with the name of the entity held by its source, followed by the
            // command text.
            System.out.println("  as " + run.source().entity().m_7755_().getString() + ": /" + run.command());
        }
    }

    private static void print(String what, IForgeRegistry<?> registry) {
        StringBuilder line = new StringBuilder(what + ":");
        for (var id : registry.getKeys()) {
            // Only keys in the mod's namespace are kept, so other mods' entries in the same
            // registry stay out; a registry with none of them prints only its label and colon.
            if (id.m_135827_().equals(InfiniteLoop.MOD_ID)) line.append(' ').append(id.getPath());
        }
        System.out.println(line);
    }
}
