/*
 * Keeps weapon upgrades in an item stack's tag. One value is a shard count, held between 0 and
 * MAX_SHARDS on both read and write. The other is a grease entry, made of the grease item's
 * registry id and the game time at which it ends. applyGrease writes both grease keys. grease and
 * greaseTicksLeft compare the stored end time with the gameTime the caller passes, so callers must
 * use the same clock they used when applying. isWeapon decides eligibility from the stack's
 * main-hand attribute modifiers alone.
 */
package dev.infiniteloop.item;

import com.google.common.collect.Multimap;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Держит на стеке оружия осколки, смазку и момент, до которого она действует.
 * Смазка хранится как id предмета, а сам предмет достаётся из реестра.
 */
public final class WeaponUpgrades {
    public static final int MAX_SHARDS = 5;
    public static final float SHARD_DAMAGE = 2.0F;
    public static final float GREASE_DAMAGE = 4.0F;
    /**
     * The duration is added to gameTime when grease is applied; for example, grease applied at
     * tick 1000 ends at tick 3400.
     */
    public static final int GREASE_DURATION = 2400; // 2 минуты

    private static final String SHARDS_TAG = "InfiniteLoopShards";
    private static final String GREASE_TAG = "InfiniteLoopGrease";
    private static final String GREASE_END_TAG = "InfiniteLoopGreaseEnd";

    private WeaponUpgrades() {
    }

    /**
     * Свой список оружия заводить не надо — хватит модификатора атаки у основной руки.
     */
    public static boolean isWeapon(ItemStack stack) {
        if (stack.m_41619_()) return false;
        Multimap<Attribute, AttributeModifier> modifiers = stack.m_41638_(EquipmentSlot.MAINHAND);
        // Any main-hand modifier under Attributes.f_22281_ counts, whatever its amount, and an
        // empty stack is rejected before the lookup.
        return !modifiers.get(Attributes.f_22281_).isEmpty();
    }

    public static int shards(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack without a tag reads 0, and an out-of-range stored value is clamped on read; for
        // example, 9 reads as 5 and -2 reads as 0.
        return tag == null ? 0 : Mth.m_14045_(tag.m_128451_(SHARDS_TAG), 0, MAX_SHARDS);
    }

    public static void setShards(ItemStack stack, int shards) {
        // Clamping on write as well means setShards(stack, 7) stores 5. m_41784_ creates the tag
        // when the stack has none.
        stack.m_41784_().m_128405_(SHARDS_TAG, Mth.m_14045_(shards, 0, MAX_SHARDS));
    }

    public static void applyGrease(ItemStack weapon, Item grease, long gameTime) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(grease);
        // An item the registry has no key for leaves the weapon untouched.
        if (id == null) return;
        CompoundTag tag = weapon.m_41784_();
        tag.m_128359_(GREASE_TAG, id.toString());
        // Applying grease again overwrites both keys, so the timer restarts from the new gameTime
        // rather than adding to the time left.
        tag.m_128356_(GREASE_END_TAG, gameTime + GREASE_DURATION);
    }

    @Nullable
    public static GreaseItem grease(ItemStack weapon, long gameTime) {
        // Expiry is checked first, so expired or absent grease returns null without a registry
        // lookup.
        if (greaseTicksLeft(weapon, gameTime) <= 0) return null;
        ResourceLocation id = ResourceLocation.m_135820_(weapon.m_41784_().m_128461_(GREASE_TAG));
        // The null check covers a stored id string that m_135820_ could not turn into a
        // ResourceLocation.
        Item item = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
        // An id that names an item other than a GreaseItem also yields null.
        return item instanceof GreaseItem greaseItem ? greaseItem : null;
    }

    public static long greaseTicksLeft(ItemStack weapon, long gameTime) {
        CompoundTag tag = weapon.m_41783_();
        // Only the grease id key decides whether any time is left; a stack without a tag, or
        // without that key, gives 0.
        if (tag == null || !tag.m_128441_(GREASE_TAG)) return 0;
        // The result is clamped at 0. With an end time of 3400, tick 3000 gives 400 and tick 3500
        // gives 0.
        return Math.max(0, tag.m_128454_(GREASE_END_TAG) - gameTime);
    }

}
