package dev.infiniteloop.death;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;

import top.theillusivec4.curios.api.event.DropRulesEvent;
import top.theillusivec4.curios.api.type.capability.ICurio;

/**
 * Carries a player's inventory across death in the PlayerPersisted compound and keeps curios. It
 * has no static handlers, so it must be registered as an instance.
 */
public class InventoryKeeper {

    private static final String SAVED_INVENTORY_KEY = "infiniteloop_saved_inventory";
    private static final String RESPAWN_HEAL_KEY = "infiniteloop_respawn_heal";
    /**
     * The heal at the end of onPlayerTick runs exactly this many times. The counter goes 5, 4, 3,
     * 2, 1, and the key is removed on the last pass.
     */
    private static final int RESPAWN_HEAL_TICKS = 5;

    @SubscribeEvent
    public void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Сохраняем весь инвентарь
        Inventory inv = player.m_150109_();
        ListTag inventoryTag = inv.m_36026_(new ListTag());

        // Пишем в PlayerPersisted — именно этот тег Forge переносит на Clone
        CompoundTag persistent = player.getPersistentData()
                .m_128469_(Player.PERSISTED_NBT_TAG);
        persistent.m_128365_(SAVED_INVENTORY_KEY, inventoryTag);
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persistent);

        // Очищаем инвентарь (вещи вернутся при Clone)
        inv.m_6211_();
    }

    /**
     * Curios keep rules: every curio stack of a player is kept on death.
     * Scoped to players so other entities' curios are unaffected.
     */
    @SubscribeEvent
    public void onCurioDropRules(DropRulesEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer)) return;
        // The predicate accepts every stack, so no curio of a player is ever dropped.
        event.addOverride(stack -> true, ICurio.DropRule.ALWAYS_KEEP);
    }

    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Arm a few ticks of forced full-health top-ups to cover the respawn sequence.
        event.getEntity().getPersistentData().m_128405_(RESPAWN_HEAL_KEY, RESPAWN_HEAL_TICKS);
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // End phase on the logical server only, so the counter is lowered once per tick and never
        // from the client copy.
        if (event.phase != TickEvent.Phase.END || event.side != LogicalSide.SERVER) return;
        Player player = event.player;
        CompoundTag tag = player.getPersistentData();
        int left = tag.m_128451_(RESPAWN_HEAL_KEY);
        // Players with no pending count stop here on every tick.
        if (left <= 0) return;
        // Rewritten while above 1 and removed at 1, so no zero value is left behind in the tag.
        if (left > 1) {
            tag.m_128405_(RESPAWN_HEAL_KEY, left - 1);
        } else {
            tag.m_128473_(RESPAWN_HEAL_KEY);
        }
        player.m_21153_(player.m_21233_());
    }

    // Возврат при клонировании после смерти
    @SubscribeEvent
    public void onClone(PlayerEvent.Clone event) {
        // Only clones caused by death restore items. Other clones leave the saved list in place.
        if (!event.isWasDeath()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Читаем из PlayerPersisted — Forge переносит его на новый entity
        CompoundTag oldPersistent = event.getOriginal()
                .getPersistentData()
                .m_128469_(Player.PERSISTED_NBT_TAG);

        // No saved list means nothing was stored at death, so the new inventory is left as it is.
        if (!oldPersistent.m_128441_(SAVED_INVENTORY_KEY)) return;

        // Type id 10 is the NBT compound type, so only compound elements are read back.
        ListTag inventoryTag = oldPersistent
                .m_128437_(SAVED_INVENTORY_KEY, 10);

        // Возвращаем инвентарь
        player.m_150109_().m_6211_();
        player.m_150109_().m_36035_(inventoryTag);

        // Очищаем тег чтобы не дублировать при следующем клонировании
        CompoundTag newPersistent = player.getPersistentData()
                .m_128469_(Player.PERSISTED_NBT_TAG);
        newPersistent.m_128473_(SAVED_INVENTORY_KEY);
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, newPersistent);
    }
}
