// Stand-in for Minecraft's DifficultyInstance, so the mod can run here; not the real code.
package net.minecraft.world;

public class DifficultyInstance {
}
