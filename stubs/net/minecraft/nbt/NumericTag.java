// Stand-in for Minecraft's numeric NBT tags, so the mod can run here; not the real code.
package net.minecraft.nbt;

public record NumericTag(byte id, Number value) implements Tag {
    public byte getId() {
        return id;
    }

    public Tag copy() {
        return this;
    }
}
