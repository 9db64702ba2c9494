// Stand-in for Minecraft's ModelManager, so the mod can run here; not the real code.
package net.minecraft.client.resources.model;

public class ModelManager {}
