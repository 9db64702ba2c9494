// Stand-in for Minecraft's Commands, so the mod can run here; not the real code.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Commands {
    public final List<Performed> performed = new ArrayList<>();
    public final Set<String> roots = new HashSet<>(Set.of("gamerule", "epicfight"));

    /**
     * Only records commands; unknown roots throw, where Minecraft reports the error to the source
     * instead.
     */
    public void m_230957_(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        if (!roots.contains(line.split(" ")[0])) throw new IllegalArgumentException("Unknown command: " + line);
        performed.add(new Performed(source, line));
    }

    public record Performed(CommandSourceStack source, String command) {
    }
}
