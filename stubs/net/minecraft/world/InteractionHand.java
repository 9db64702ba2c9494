// Stand-in for Minecraft's InteractionHand, so the mod can run here; not the real code.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
