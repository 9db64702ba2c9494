/*
 * A Curios wearable that, while equipped, adds one attribute modifier built from HEALTH_BONUS.
 */
package dev.infiniteloop.item;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class LifeAmuletItem extends Item implements ICurioItem {
    private static final double HEALTH_BONUS = 0.5;

    public LifeAmuletItem(Properties properties) {
        super(properties);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        Multimap<Attribute, AttributeModifier> modifiers = LinkedHashMultimap.create();
        // MULTIPLY_BASE adds 0.5 times the attribute's base value: a base of 20 gains 10, giving
        // 30. The uuid comes from Curios, so the modifier is tied to that slot.
        modifiers.put(Attributes.f_22276_, new AttributeModifier(uuid, "Life Amulet", HEALTH_BONUS, AttributeModifier.Operation.MULTIPLY_BASE));
        return modifiers;
    }
}
