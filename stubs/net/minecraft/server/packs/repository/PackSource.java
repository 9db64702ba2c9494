// Stand-in for Minecraft's PackSource, so the mod can run here; not the real code.
package net.minecraft.server.packs.repository;

public class PackSource {
    public static final PackSource f_10528_ = new PackSource();
}
