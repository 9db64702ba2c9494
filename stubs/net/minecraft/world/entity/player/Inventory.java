// Stand-in for Minecraft's player Inventory, so the mod can run here; not the real code.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final ItemStack[] items = new ItemStack[41];
    public int selected;

    public Inventory() {
        m_6211_();
    }

    int index(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> selected;
            case OFFHAND -> 40;
            default -> 34 + slot.ordinal();
        };
    }

    public int m_6643_() {
        return items.length;
    }

    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public void m_6211_() {
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public ListTag m_36026_(ListTag list) {
        for (int i = 0; i < items.length; i++) {
            if (!items[i].m_41619_()) {
                CompoundTag tag = new CompoundTag();
                // Writes the flat index as an int, while the real save writes a byte with armor
                // from 100 and offhand at 150.
                tag.m_128405_("Slot", i);
                list.add(items[i].save(tag));
            }
        }
        return list;
    }

    public void m_36035_(ListTag list) {
        m_6211_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = (CompoundTag) list.get(i);
            int slot = tag.m_128451_("Slot");
            if (slot >= 0 && slot < items.length) items[slot] = ItemStack.of(tag);
        }
    }
}
