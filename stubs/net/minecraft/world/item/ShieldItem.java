// Stand-in for Minecraft's ShieldItem, so the mod can run here; not the real code.
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(Properties properties) {
        super(properties);
    }
}
