// Stand-in for Minecraft's ListTag, so the mod can run here; not the real code.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> items = new ArrayList<>();

    public byte getId() {
        return 9;
    }

    public byte getElementType() {
        return items.isEmpty() ? 0 : items.get(0).getId();
    }

    public ListTag copy() {
        ListTag copy = new ListTag();
        items.forEach(tag -> copy.add(tag.copy()));
        return copy;
    }

    public Tag get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    /**
     * Accepts mixed tag types, where Minecraft throws on a type differing from the existing
     * elements.
     */
    public void add(int index, Tag tag) {
        items.add(index, tag);
    }
}
