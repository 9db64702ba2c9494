// Stand-in for Minecraft's Container, so the mod can run here; not the real code.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    ItemStack m_8020_(int slot);

    void m_6211_();
}
