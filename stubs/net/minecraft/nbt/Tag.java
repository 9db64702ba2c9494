// Stand-in for Minecraft's NBT Tag, so the mod can run here; not the real code.
package net.minecraft.nbt;

public interface Tag {
    byte getId();

    Tag copy();
}
