// Stand-in for Minecraft's ComponentContents, so the mod can run here; not the real code.
package net.minecraft.network.chat;

public interface ComponentContents {
    String text();
}
