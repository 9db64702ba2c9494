// Stand-in for Minecraft's InteractionResult, so the mod can run here; not the real code.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL
}
