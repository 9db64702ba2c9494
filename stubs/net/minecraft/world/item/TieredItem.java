// Stand-in for Minecraft's TieredItem, so the mod can run here; not the real code.
package net.minecraft.world.item;

public class TieredItem extends Item {
    public TieredItem(Properties properties) {
        super(properties);
    }
}
