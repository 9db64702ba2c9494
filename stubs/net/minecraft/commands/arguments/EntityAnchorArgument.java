// Stand-in for Minecraft's EntityAnchorArgument, so the mod can run here; not the real code.
package net.minecraft.commands.arguments;

public final class EntityAnchorArgument {
    public enum Anchor {
        EYES
    }
}
