/*
 * Hooks mod items into three game events on the Forge bus: the anvil turns obsidian shards into
 * weapon upgrades, hits from upgraded weapons deal extra damage and apply grease, and
 * right-clicking a tagged block refills life phials. Shard counts and active grease are read and
 * written through WeaponUpgrades, and refilling goes through LifePhialItem.refill. All handlers
 * are static and share only the tag constant.
 */
package dev.infiniteloop.event;

import dev.infiniteloop.InfiniteLoop;
import dev.infiniteloop.item.GreaseItem;
import dev.infiniteloop.item.LifePhialItem;
import dev.infiniteloop.item.WeaponUpgrades;
import dev.infiniteloop.registry.ModItems;

import java.util.Objects;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = InfiniteLoop.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ItemEvents {
    /**
     * Blocks in this tag refill phials when right-clicked; requireNonNull fails at class load if
     * the location cannot be built.
     */
    public static final TagKey<Block> REFILLS_LIFE_PHIAL = BlockTags.create(Objects.requireNonNull(ResourceLocation.m_214293_(InfiniteLoop.MOD_ID, "refills_life_phial")));

    private ItemEvents() {}

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack weapon = event.getLeft();
        // Any other anvil combination leaves the event untouched, so vanilla or other handlers
        // decide the output.
        if (event.getRight().m_150930_(ModItems.OBSIDIAN_SHARD.get()) && WeaponUpgrades.isWeapon(weapon)) {
            int shards = WeaponUpgrades.shards(weapon);
            // A weapon holds at most five shards
            int added = Math.min(event.getRight().m_41613_(), WeaponUpgrades.MAX_SHARDS - shards);
            // Example with five as the cap: a weapon holding 3 shards and a stack of 4 gives
            // min(4, 5 - 3) = 2; a full weapon gives 0 and returns with no output, so no result is
            // offered.
            if (added <= 0) {
                return;
            }

            // A copy is upgraded so the left input stays unchanged until the player takes the
            // result.
            ItemStack output = weapon.m_41777_();
            WeaponUpgrades.setShards(output, shards + added);
            String name = event.getName();
            // Setting the output replaces vanilla's result, so a rename typed in the anvil is
            // applied here, but only when it is not blank.
            if (name != null && !name.isBlank()) {
                output.m_41714_(Component.m_237113_(name));
            }
            event.setOutput(output);
            // Only the shards actually added are taken from the right slot; the rest stay there,
            // and the level cost equals the shard count.
            event.setMaterialCost(added);
            event.setCost(added);
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            // Only direct hits count: if the immediate source differs from the attacker, as with a
            // projectile, no bonus is added.
            if (event.getSource().m_7640_() != attacker) {
                return;
            }

            ItemStack weapon = attacker.m_21205_();
            if (weapon.m_41619_()) {
                return;
            }

            // The bonus is the shard count times SHARD_DAMAGE; grease is looked up with the
            // current game time and is null when none is active.
            float bonus = WeaponUpgrades.shards(weapon) * WeaponUpgrades.SHARD_DAMAGE;
            GreaseItem grease = WeaponUpgrades.grease(weapon, attacker.m_9236_().m_46467_());
            if (grease != null) {
                bonus += WeaponUpgrades.GREASE_DAMAGE;
                grease.applyOnHit(event.getEntity());
            }

            // The damage amount is left alone when nothing adds to it.
            if (bonus > 0.0F) {
                event.setAmount(event.getAmount() + bonus);
            }
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = player.m_9236_();
        // Runs only on the server and only for blocks in the refill tag.
        if (!level.f_46443_ && level.m_8055_(event.getPos()).m_204336_(REFILLS_LIFE_PHIAL)) {
            // The sound plays only when at least one phial was below full, so a repeated click on
            // full phials stays silent.
            if (LifePhialItem.refill(player)) {
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11772_, SoundSource.PLAYERS, 1.0F, 1.2F);
            }
        }
    }
}
