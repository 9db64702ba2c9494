// Stand-in for Minecraft's TranslatableContents, so the mod can run here; not the real code.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public record TranslatableContents(String key, Object... args) implements ComponentContents {
    public String m_237508_() {
        return key;
    }

    public String text() {
        StringBuilder text = new StringBuilder(key);
        for (Object arg : args) {
            text.append(' ').append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
        }
        return text.toString();
    }
}
