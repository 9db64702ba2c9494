// Stand-in for Minecraft's ArmorItem, so the mod can run here; not the real code.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public ArmorItem(Properties properties) {
        super(properties);
    }
}
