// Stand-in for Minecraft's TridentItem, so the mod can run here; not the real code.
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Properties properties) {
        super(properties);
    }
}
