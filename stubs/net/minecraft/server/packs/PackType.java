// Stand-in for Minecraft's PackType, so the mod can run here; not the real code.
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES, SERVER_DATA
}
