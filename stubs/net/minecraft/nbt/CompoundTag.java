// Stand-in for Minecraft's CompoundTag, so the mod can run here; not the real code.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte getId() {
        return 10;
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
        return copy;
    }

    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new NumericTag((byte) 3, value));
    }

    public void m_128356_(String key, long value) {
        tags.put(key, new NumericTag((byte) 4, value));
    }

    public void m_128350_(String key, float value) {
        tags.put(key, new NumericTag((byte) 5, value));
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, new NumericTag((byte) 1, (byte) (value ? 1 : 0)));
    }

    public void m_128359_(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    /**
     * Stores the UUID as a list of two long tags, where Minecraft writes an int array of four
     * values; m_128403_ and m_128342_ read only this list form.
     */
    public void m_128362_(String key, UUID id) {
        ListTag halves = new ListTag();
        halves.add(new NumericTag((byte) 4, id.getMostSignificantBits()));
        halves.add(new NumericTag((byte) 4, id.getLeastSignificantBits()));
        tags.put(key, halves);
    }

    public boolean m_128403_(String key) {
        return m_128437_(key, 4).size() == 2;
    }

    public UUID m_128342_(String key) {
        ListTag halves = m_128437_(key, 4);
        return new UUID(((NumericTag) halves.get(0)).value().longValue(), ((NumericTag) halves.get(1)).value().longValue());
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    private Number number(String key) {
        return tags.get(key) instanceof NumericTag n ? n.value() : 0;
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.value() : "";
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag m_128437_(String key, int elementType) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == elementType) ? l : new ListTag();
    }

    public boolean m_128456_() {
        return tags.isEmpty();
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    /**
     * Prints Java map text such as {a=...}, not Minecraft's SNBT form.
     */
    public String toString() {
        return tags.toString();
    }
}
