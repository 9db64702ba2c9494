// Stand-in for Minecraft's GameType, so the mod can run here; not the real code.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
