package dev.infiniteloop.event;

import dev.infiniteloop.InfiniteLoop;
import dev.infiniteloop.item.WeaponUpgrades;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/**
 * Makes damageable gear in a player's inventory unbreakable: sets the {@code Unbreakable} tag,
 * hides its tooltip line and resets the damage. The inventory is scanned on the server every
 * {@value #SCAN_INTERVAL} ticks.
 */
@Mod.EventBusSubscriber(modid = InfiniteLoop.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DurabilityEvents {

    private static final String UNBREAKABLE_TAG = "Unbreakable";
    private static final String HIDE_FLAGS_TAG = "HideFlags";
    /**
     * OR-ed into the existing HideFlags value, so bits already set are kept. A value of 3 becomes
     * 7.
     */
    private static final int HIDE_UNBREAKABLE_FLAG = 4;
    private static final int SCAN_INTERVAL = 10;

    private DurabilityEvents() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.side != LogicalSide.SERVER) return;
        Player player = event.player;
        // Scans only when f_19797_ is a multiple of 10, so wear taken in between lasts until the
        // next scan.
        if (player.f_19797_ % SCAN_INTERVAL != 0) return;
        Inventory inv = player.m_150109_();
        // Every slot is visited. Stacks that are not gear or cannot be damaged are skipped inside
        // makeUnbreakable.
        for (int i = 0; i < inv.m_6643_(); i++) {
            makeUnbreakable(inv.m_8020_(i));
        }
    }

    private static void makeUnbreakable(ItemStack stack) {
        // Stacks failing either check are left untouched. For gear, the writes below give the same
        // result on every scan, so repeating them changes nothing.
        if (!stack.m_41763_() || !isGear(stack)) return;
        CompoundTag tag = stack.m_41784_();
        tag.m_128379_(UNBREAKABLE_TAG, true);
        // Hide the "Unbreakable" tooltip line so it doesn't clutter the stats page.
        tag.m_128405_(HIDE_FLAGS_TAG, tag.m_128451_(HIDE_FLAGS_TAG) | HIDE_UNBREAKABLE_FLAG);
        stack.m_41721_(0);
    }

    /** Armour, tiered tools, shields, ranged weapons, tridents and anything WeaponUpgrades treats as a weapon. */
    private static boolean isGear(ItemStack stack) {
        Item item = stack.m_41720_();
        return item instanceof ArmorItem
                || item instanceof TieredItem
                || item instanceof ShieldItem
                || item instanceof ProjectileWeaponItem
                || item instanceof TridentItem
                || WeaponUpgrades.isWeapon(stack);
    }
}
