// Stand-in for Minecraft's DefaultAttributes, so the mod can run here; not the real code.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeHooks;

public class DefaultAttributes {
    private static final AttributeSupplier PLAYER = Player.createAttributes().m_22265_();

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier supplier = ForgeHooks.getAttributesView().get(type);
        return supplier != null || type != EntityType.PLAYER ? supplier : PLAYER;
    }
}
