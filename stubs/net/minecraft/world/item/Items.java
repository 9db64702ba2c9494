// Stand-in for Minecraft's Items, so the mod can run here; not the real code.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = new Item(new Item.Properties());
}
