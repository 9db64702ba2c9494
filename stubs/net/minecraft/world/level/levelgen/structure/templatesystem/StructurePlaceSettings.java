// Stand-in for Minecraft's StructurePlaceSettings, so the mod can run here; not the real code.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructurePlaceSettings {
}
