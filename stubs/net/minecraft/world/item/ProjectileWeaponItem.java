// Stand-in for Minecraft's ProjectileWeaponItem, so the mod can run here; not the real code.
package net.minecraft.world.item;

public class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Properties properties) {
        super(properties);
    }
}
