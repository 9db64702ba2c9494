// Stand-in for Minecraft's StringTag, so the mod can run here; not the real code.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public byte getId() {
        return 8;
    }

    public Tag copy() {
        return this;
    }
}
