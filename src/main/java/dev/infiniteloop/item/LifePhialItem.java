/*
 * A drinkable phial whose charge count, 0 to MAX_CHARGES, is stored in the stack's NBT. Drinking
 * costs one charge on the server and heals BASE_HEAL scaled by the player's LifeCrystals bonus.
 * refill tops up every phial in a player's inventory and is called from the refill and rest-site
 * block handlers.
 */
package dev.infiniteloop.item;

import dev.infiniteloop.player.LifeCrystals;

import javax.annotation.Nonnull;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class LifePhialItem extends Item {
    public static final int MAX_CHARGES = 3;
    public static final float BASE_HEAL = 20.0F;

    private static final String CHARGES_TAG = "Charges";
    private static final int DRINK_TICKS = 32;

    public LifePhialItem(Properties properties) {
        super(properties);
    }

    public static int charges(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag or no Charges entry counts as full, so new phials start at 3; stored
        // values are clamped into range.
        return tag != null && tag.m_128441_(CHARGES_TAG) ? Mth.m_14045_(tag.m_128451_(CHARGES_TAG), 0, MAX_CHARGES) : MAX_CHARGES;
    }

    public static void setCharges(ItemStack stack, int charges) {
        // Values are clamped before storing, so setCharges(stack, -1) stores 0 and
        // setCharges(stack, 9) stores 3.
        stack.m_41784_().m_128405_(CHARGES_TAG, Mth.m_14045_(charges, 0, MAX_CHARGES));
    }

    public static boolean refill(Player player) {
        boolean refilled = false;
        // Every inventory slot is scanned, and every phial below full is filled; the result is
        // true if any stack changed.
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (stack.m_41720_() instanceof LifePhialItem && charges(stack) < MAX_CHARGES) {
                setCharges(stack, MAX_CHARGES);
                refilled = true;
            }
        }
        return refilled;
    }

    @Override
    @Nonnull
    public InteractionResultHolder<ItemStack> m_7203_(@Nonnull Level level, @Nonnull Player player, @Nonnull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // An empty phial fails at once and never starts the drinking animation.
        if (charges(stack) <= 0) {
            return InteractionResultHolder.m_19100_(stack);
        }
        return ItemUtils.m_150959_(level, player, hand);
    }

    @Override
    public int m_8105_(@Nonnull ItemStack stack) {
        return DRINK_TICKS;
    }

    @Override
    @Nonnull
    public UseAnim m_6164_(@Nonnull ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    @Nonnull
    public ItemStack m_5922_(@Nonnull ItemStack stack, @Nonnull Level level, @Nonnull LivingEntity entity) {
        // Only the server changes charges and health; the client returns the stack as is.
        if (level.f_46443_ || !(entity instanceof Player player)) {
            return stack;
        }

        int charges = charges(stack);
        // Charges are checked again at finish because they may have changed while drinking.
        if (charges <= 0) {
            return stack;
        }

        setCharges(stack, charges - 1);
        // Example: a healing bonus of 0.25 heals 20 × 1.25 = 25.
        player.m_5634_(BASE_HEAL * (1.0F + LifeCrystals.healingBonus(player)));
        return stack;
    }
}
