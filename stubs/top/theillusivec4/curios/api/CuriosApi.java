// Stand-in for Curios' slot handling (a host helper), so the mod can run here; not the real code.
package top.theillusivec4.curios.api;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public final class CuriosApi {
    public static void equip(LivingEntity entity, String slot, int index, ItemStack stack) {
        if (!(stack.m_41720_() instanceof ICurioItem curio)) {
            return;
        }
        UUID uuid = UUID.nameUUIDFromBytes((slot + index).getBytes(StandardCharsets.UTF_8));
        curio.getAttributeModifiers(new SlotContext(slot, entity, index), uuid, stack).forEach((attribute, modifier) -> {
            AttributeInstance instance = entity.m_21051_(attribute);
            if (instance != null && instance.m_22111_(uuid) == null) {
                instance.m_22125_(modifier);
            }
        });
    }
}
