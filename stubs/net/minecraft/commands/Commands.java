// Stand-in for Minecraft's Commands, so the mod can run here; not the real code.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;

public class Commands {
    public final List<Performed> performed = new ArrayList<>();

    public void m_230957_(CommandSourceStack source, String command) {
        performed.add(new Performed(source, command.startsWith("/") ? command.substring(1) : command));
    }

    public record Performed(CommandSourceStack source, String command) {
    }
}
