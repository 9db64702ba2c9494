// Stand-in for Minecraft's Abilities, so the mod can run here; not the real code.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_;
}
