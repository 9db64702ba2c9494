// Stand-in for Forge's LogicalSide, so the mod can run here; not the real code.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER
}
