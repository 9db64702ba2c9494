// Stand-in for Forge's Dist, so the mod can run here; not the real code.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
