// Stand-in for Minecraft's ItemCooldowns, so the mod can run here; not the real code.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> ends = new HashMap<>();
    private int ticks;

    public boolean m_41519_(Item item) {
        return ends.containsKey(item);
    }

    public void m_41524_(Item item, int ticks) {
        ends.put(item, this.ticks + ticks);
    }

    public void tick() {
        ticks++;
        ends.values().removeIf(end -> end <= ticks);
    }
}
