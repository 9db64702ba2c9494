// Stand-in for Minecraft's SoundSource, so the mod can run here; not the real code.
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE, PLAYERS
}
