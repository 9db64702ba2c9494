/*
 * Adds upgrade lines to every item tooltip. A purple line appears when the stack has shards,
 * showing the count, the cap and the bonus damage as a whole number. If a client world exists and
 * grease is returned for its current game time, a gold line follows with the grease name and the
 * remaining time as minutes and seconds.
 */
package dev.infiniteloop.client;

import dev.infiniteloop.InfiniteLoop;
import dev.infiniteloop.item.GreaseItem;
import dev.infiniteloop.item.WeaponUpgrades;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 物品提示中的强化状态：黑曜石碎片数值、润滑脂效果与剩余时间。
 */
@Mod.EventBusSubscriber(modid = InfiniteLoop.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class WeaponUpgradeTooltips {
    private WeaponUpgradeTooltips() {}

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        int shards = WeaponUpgrades.shards(stack);
        if (shards > 0) {
            // Bonus damage is shards times SHARD_DAMAGE, truncated by the int cast; for example, 3
            // shards at 1.5 each shows 4.
            event.getToolTip().add(
                    Component.m_237110_("tooltip.infiniteloop.obsidian_shards",
                            shards, WeaponUpgrades.MAX_SHARDS, (int) (shards * WeaponUpgrades.SHARD_DAMAGE))
                            .m_130940_(ChatFormatting.DARK_PURPLE)
            );
        }

        // 润滑脂的剩余时间要用客户端世界的游戏时间计算
        ClientLevel clientLevel = Minecraft.m_91087_().f_91073_;
        // Without a client world the shard line may still appear, but no grease line is added.
        if (clientLevel == null) return;

        long gameTime = clientLevel.m_46467_();
        GreaseItem grease = WeaponUpgrades.grease(stack, gameTime);
        // A null grease ends the handler without a grease line.
        if (grease == null) return;
        // Ticks become whole seconds at 20 per second, rounded down; for example, 2450 ticks give
        // 122 seconds, shown as 2:02.
        long seconds = WeaponUpgrades.greaseTicksLeft(stack, gameTime) / 20;
        event.getToolTip().add(
                Component.m_237110_("tooltip.infiniteloop.grease",
                        Component.m_237115_(grease.m_5524_()),
                        String.format("%d:%02d", seconds / 60, seconds % 60))
                        .m_130940_(ChatFormatting.GOLD)
        );
    }
}
