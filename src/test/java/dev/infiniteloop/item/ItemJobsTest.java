/*
 * Exercises the mod's items on a test server: start logs one player in before each test, items are
 * driven either by calling their use method or by posting Forge events on
 * MinecraftForge.EVENT_BUS, and results are read back from the player, item stacks, tag data and
 * the sounds and particles the level records. The helpers share the server, player and level
 * fields set in start, so tick, use, drink and hit always act on that one player and level. drink
 * runs a fixed 32-tick use so yields can be compared as plain numbers. hit resets the target
 * before each blow so every return value is the damage of a single hit.
 */
package dev.infiniteloop.item;

import static dev.infiniteloop.registry.ModItems.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import dev.infiniteloop.TestHost;
import dev.infiniteloop.player.LifeCrystals;
import dev.infiniteloop.registry.ModEntities;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;

class ItemJobsTest {
    MinecraftServer server;
    ServerPlayer p;
    ServerLevel level;
    Block cauldron, campfire;

    @BeforeEach
    void start() {
        // The cauldron and campfire blocks are registered under the minecraft namespace through
        // blocks::register, which TestHost.load receives as its bus hook; the RegistryObjects
        // resolve only after that load, so a.get() and b.get() must come after the server is
        // built.
        DeferredRegister<Block> blocks = DeferredRegister.create(ForgeRegistries.BLOCKS, "minecraft");
        RegistryObject<Block> a = blocks.register("cauldron", () -> new Block(BlockBehaviour.Properties.m_284310_()));
        RegistryObject<Block> b = blocks.register("campfire", () -> new Block(BlockBehaviour.Properties.m_284310_()));
        server = TestHost.server(TestHost.load(TestHost.MODS, blocks::register));
        cauldron = a.get();
        campfire = b.get();
        p = server.login("Steve");
        level = (ServerLevel) p.m_9236_();
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) server.tickServer();
    }

    /**
     * Returns the very stack placed in the hand, so a test can watch its count drop as the item
     * consumes it.
     */
    ItemStack hold(InteractionHand hand, RegistryObject<Item> item, int count) {
        ItemStack stack = new ItemStack(item.get(), count);
        p.setItemInHand(hand, stack);
        return stack;
    }

    /**
     * Always passes MAIN_HAND whichever hand holds the stack, and unwraps the returned holder to
     * its InteractionResult.
     */
    InteractionResult use(ItemStack stack) {
        return stack.m_41720_().m_7203_(level, p, MAIN_HAND).result();
    }

    /**
     * Starts from m_21153_(1) with the stack in the main hand; nothing may change during the first
     * 31 ticks, the gain lands on tick 32, and the return value is that gain over 1, e.g. a
     * reading of 21 after tick 32 returns 20.
     */
    float drink(ItemStack stack) {
        p.setItemInHand(MAIN_HAND, stack);
        p.m_21153_(1);
        use(stack);
        tick(31);
        assertEquals(1, p.m_21223_());
        tick(1);
        return p.m_21223_() - 1;
    }

    /**
     * Counts recorded sounds whose event is this exact SoundEvent instance, compared by identity.
     */
    long sounds(SoundEvent sound) {
        return level.sounds.stream().filter(s -> s.sound() == sound).count();
    }

    /**
     * Durability 9 gives the test items a damage value, so the gear test can set damage on them.
     */
    static Item.Properties worn() {
        return new Item.Properties().durability(9);
    }

    /**
     * Minimal damageable weapon: in the main hand it adds 5 to Attributes.f_22281_ by ADDITION,
     * and in every other slot it has no modifiers.
     */
    static class Sword extends Item {
        Sword() {
            super(worn());
        }

        @Override
        public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
            // A fresh random UUID is made on each call, so two calls never return modifiers with
            // the same id.
            return slot != EquipmentSlot.MAINHAND ? ImmutableMultimap.of() : ImmutableMultimap.of(Attributes.f_22281_,
                    new AttributeModifier(UUID.randomUUID(), "hit", 5, AttributeModifier.Operation.ADDITION));
        }
    }

    /**
     * Each call builds a new Sword item instance and puts its stack in the main hand, replacing
     * whatever was there.
     */
    ItemStack sword() {
        ItemStack sword = new ItemStack(new Sword());
        p.setItemInHand(MAIN_HAND, sword);
        return sword;
    }

    @Test
    void lifePhialDrinksChargesAndRefills() {
        // The base of Attributes.f_22276_ is pinned at 100 so the phial's yield is comparable: 20
        // with no crystals and 32 with three, which is 4 more per crystal.
        p.m_21051_(Attributes.f_22276_).setBaseValue(100);
        ItemStack phial = new ItemStack(LIFE_PHIAL.get());
        assertEquals(UseAnim.DRINK, phial.m_41720_().m_6164_(phial));
        assertEquals(20, drink(phial));
        LifeCrystals.add(p, 3);
        assertEquals(32, drink(phial), 0.001);
        // The charges property reads 1 after the two drinks above, so a fresh phial starts at 3
        // and each drink spends one.
        var charges = ItemProperties.getProperty(LIFE_PHIAL.get(), new ResourceLocation("infiniteloop:charges"));
        assertEquals(1, charges.unclampedCall(phial, null, p, 0));
        // Stored values are clamped when read: 7 comes back as the cap 3 and -2 as 0, and at 0 the
        // phial returns FAIL and the player never enters the using state.
        phial.m_41784_().m_128405_("Charges", 7);
        assertEquals(3, LifePhialItem.charges(phial));
        phial.m_41784_().m_128405_("Charges", -2);
        assertEquals(0, charges.unclampedCall(phial, null, p, 0));
        assertEquals(InteractionResult.FAIL, use(phial));
        assertFalse(p.isUsingItem());

        // A second phial with 1 charge sits in inventory slot 9 while the drained one stays in the
        // main hand, so the cauldron refill has to reach both.
        ItemStack other = new ItemStack(LIFE_PHIAL.get());
        LifePhialItem.setCharges(other, 1);
        p.m_150109_().setItem(9, other);
        BlockPos at = p.m_20183_().m_6630_(3);
        level.m_46597_(at, cauldron.m_49966_());
        // Four right-click events in all, both hands twice, leave both phials at 3 and play
        // f_11772_ exactly once.
        for (int i = 0; i < 2; i++) {
            MinecraftForge.EVENT_BUS.post(new RightClickBlock(p, MAIN_HAND, at));
            MinecraftForge.EVENT_BUS.post(new RightClickBlock(p, OFF_HAND, at));
        }
        assertEquals(List.of(3, 3), List.of(LifePhialItem.charges(phial), LifePhialItem.charges(other)));
        assertEquals(1, sounds(SoundEvents.f_11772_));
    }

    @Test
    void crystalOfLifeCountsAndIsKeptThroughDeath() {
        // With a stack of 2, the first use adds one crystal and consumes one item.
        ItemStack crystals = hold(MAIN_HAND, CRYSTAL_LIFE, 2);
        use(crystals);
        assertEquals(List.of(1, 1), List.of(LifeCrystals.count(p), crystals.m_41613_()));
        // With f_35937_ set on m_150110_(), use still adds a crystal but leaves the stack at 1.
        p.m_150110_().f_35937_ = true;
        use(crystals);
        assertEquals(List.of(2, 1), List.of(LifeCrystals.count(p), crystals.m_41613_()));
        // Dying and respawning must not reset the count: a fresh phial at base 100 then yields 28,
        // which is 20 plus 4 for each of the 2 crystals.
        p.m_6469_(new DamageSource(null, null), 100);
        p = server.respawn(p);
        tick(5);
        // The base is pinned again because respawn hands back the player object used from here on,
        // whose attribute was not set above.
        p.m_21051_(Attributes.f_22276_).setBaseValue(100);
        assertEquals(28, drink(new ItemStack(LIFE_PHIAL.get())), 0.001);
    }

    @Test
    void lifeAmuletAddsHalfBaseHealthUnderTheSlotId() {
        ItemStack amulet = new ItemStack(LIFE_AMULET.get());
        // Equipping fails for the sword in the player's necklace slot and for the amulet on a lich
        // king, so only the amulet on the player succeeds.
        assertEquals(List.of(false, false), List.of(CuriosApi.equip(p, "necklace", 0, sword()),
                CuriosApi.equip(ModEntities.LICH_KING.get().m_20615_(level), "necklace", 0, amulet)));
        assertTrue(CuriosApi.equip(p, "necklace", 0, amulet));
        // m_21233_ reads 30, consistent with a base of 20 raised by the MULTIPLY_BASE modifier of
        // 0.5: 20 + 20 × 0.5 = 30.
        assertEquals(30, p.m_21233_());
        UUID id = UUID.randomUUID();
        // The modifier carries exactly the UUID passed into getAttributeModifiers, with amount 0.5
        // and operation MULTIPLY_BASE.
        AttributeModifier m = ((LifeAmuletItem) LIFE_AMULET.get())
                .getAttributeModifiers(new SlotContext("necklace", p, 0), id, amulet).get(Attributes.f_22276_).iterator().next();
        assertEquals(List.of(id, 0.5, AttributeModifier.Operation.MULTIPLY_BASE), List.of(m.id(), m.amount(), m.operation()));
    }

    @Test
    void shineBerriesCupHealsHalfThenCoolsDown() {
        // A stack of 2 cups: one drink yields 10 and spends one cup.
        ItemStack cup = new ItemStack(SHINE_BERRIES_CUP.get(), 2);
        assertEquals(List.of(10f, 1), List.of(drink(cup), cup.m_41613_()));
        // 1798 ticks after the drink finishes the cup is still refused; one tick later it can be
        // drunk again.
        tick(1798);
        assertEquals(InteractionResult.FAIL, use(cup));
        tick(1);
        // With the f_35937_ flag set, the second drink yields 10 again but leaves the stack at 1.
        p.m_150110_().f_35937_ = true;
        assertEquals(List.of(10f, 1), List.of(drink(cup), cup.m_41613_()));
        tick(1800);
        // On a ClientLevel the 32 player ticks leave the value at 2, while m_36335_().m_41519_
        // still reports true for the cup's item.
        p.setLevel(new ClientLevel(Level.f_46428_));
        p.m_21153_(2);
        use(cup);
        for (int i = 0; i < 32; i++) p.tick();
        assertEquals(2, p.m_21223_());
        assertTrue(p.m_36335_().m_41519_(cup.m_41720_()));
    }

    @Test
    void greaseGoesOnTheMainHandWeapon() {
        // This listener cancels every posted RightClickItem; grease here is applied only by
        // posting that event, never by calling the grease item's use method.
        MinecraftForge.EVENT_BUS.addListener((RightClickItem e) -> e.setCanceled(true));
        ItemStack sword = sword();
        ItemStack fire = hold(OFF_HAND, FIRE_SMAZKA, 5);
        // Clicks with the off hand, where the grease sits, while the target weapon stays in the
        // main hand.
        Runnable click = () -> MinecraftForge.EVENT_BUS.post(new RightClickItem(p, OFF_HAND));
        click.run();
        // One application sets the sword's grease to fire for 2400 ticks, spends one grease and
        // plays f_11769_ once.
        long now = level.m_46467_();
        assertSame(FIRE_SMAZKA.get(), WeaponUpgrades.grease(sword, now));
        assertEquals(2400, WeaponUpgrades.greaseTicksLeft(sword, now));
        assertEquals(List.of(4, 1L), List.of(fire.m_41613_(), sounds(SoundEvents.f_11769_)));
        // 99 ticks later a second click is ignored and the count stays 4; after one more tick, 100
        // in all, the click goes through and the count drops to 3.
        tick(99);
        click.run();
        assertEquals(4, fire.m_41613_());
        tick(1);
        click.run();
        assertEquals(3, fire.m_41613_());
        // Poison grease clicked in the same tick as the last fire grease still replaces it.
        hold(OFF_HAND, POISON_SMAZKA, 1);
        click.run();
        assertSame(POISON_SMAZKA.get(), WeaponUpgrades.grease(sword, level.m_46467_()));

        // Clearing first means only particles from the next 8 ticks are counted: two entries of
        // the poison grease's particle, 2 each.
        level.particles.clear();
        tick(8);
        ParticleOptions acid = ((GreaseItem) POISON_SMAZKA.get()).particle();
        assertEquals(List.of(2, 2), level.particles.stream().filter(s -> s.type() == acid).map(s -> s.count()).toList());

        // An obsidian shard in the main hand is not a target: the click spends no grease and the
        // shard gets 0 grease ticks.
        p.setItemInHand(OFF_HAND, fire);
        ItemStack shard = new ItemStack(OBSIDIAN_SHARD.get());
        p.setItemInHand(MAIN_HAND, shard);
        click.run();
        assertEquals(List.of(3, 0L), List.of(fire.m_41613_(), WeaponUpgrades.greaseTicksLeft(shard, level.m_46467_())));
        p.setItemInHand(MAIN_HAND, sword);
        // With f_35937_ set, fire grease goes back on the sword 8 ticks after the poison, and the
        // count stays at 3.
        p.m_150110_().f_35937_ = true;
        click.run();
        assertSame(FIRE_SMAZKA.get(), WeaponUpgrades.grease(sword, level.m_46467_()));
        assertEquals(3, fire.m_41613_());
    }

    /**
     * Resets the target with m_21153_(20) before each blow and returns the drop from 20, so each
     * call measures one hit of base 1.
     */
    float hit(ServerPlayer target, DamageSource source) {
        target.m_21153_(20);
        target.m_6469_(source, 1);
        return 20 - target.m_21223_();
    }

    @Test
    void greaseAndShardsAddToDirectHits() {
        ServerPlayer t = server.login("Alex");
        // Grease and shards count only when the first argument is the attacker p: the same blow
        // with t first deals the plain 1.
        DamageSource direct = new DamageSource(p, p);
        ItemStack sword = sword();
        WeaponUpgrades.applyGrease(sword, FIRE_SMAZKA.get(), level.m_46467_());
        // Fire grease adds 4 to the base 1 and sets 100 fire ticks on the target.
        assertEquals(5, hit(t, direct));
        assertEquals(100, t.getRemainingFireTicks());
        assertEquals(1, hit(t, new DamageSource(t, p)));
        WeaponUpgrades.applyGrease(sword, POISON_SMAZKA.get(), level.m_46467_());
        // Five shards add 10, 2 each, so with poison grease the hit is 1 + 10 + 4 = 15, and the
        // target gets f_19614_ for 100 ticks.
        WeaponUpgrades.setShards(sword, 5);
        assertEquals(15, hit(t, direct));
        MobEffectInstance poison = t.m_21220_().iterator().next();
        assertEquals(List.of(MobEffects.f_19614_, 100), List.of(poison.m_19544_(), poison.duration()));
        // Grease applied 2400 ticks ago has run out exactly now, leaving 1 + 10 = 11.
        WeaponUpgrades.applyGrease(sword, FIRE_SMAZKA.get(), level.m_46467_() - 2400);
        assertEquals(11, hit(t, direct));
        WeaponUpgrades.applyGrease(sword, FIRE_SMAZKA.get(), level.m_46467_());
        // A stored grease id naming an item that is not a grease adds nothing, so the hit stays at
        // 11.
        sword.m_41783_().m_128359_("InfiniteLoopGrease", "infiniteloop:obsidian_shard");
        assertEquals(11, hit(t, direct));
    }

    /**
     * Puts the given stack on the left and a stack of shards on the right, posts the event and
     * returns it, so the output, cost and material cost set by handlers can be read.
     */
    AnvilUpdateEvent anvil(ItemStack left, int shards, String name) {
        AnvilUpdateEvent e = new AnvilUpdateEvent(left, new ItemStack(OBSIDIAN_SHARD.get(), shards), name);
        MinecraftForge.EVENT_BUS.post(e);
        return e;
    }

    @Test
    void anvilAddsShardsAndTooltipsShowThem() {
        ItemStack sword = sword();
        WeaponUpgrades.setShards(sword, 3);
        sword.m_41714_(Component.m_237113_("Old"));
        // 3 shards plus 4 offered reaches the cap of 5, so only 2 are used: cost and material cost
        // are both 2, and the name Edge is applied.
        AnvilUpdateEvent e = anvil(sword, 4, "Edge");
        assertEquals(List.of(5, "Edge", 2, 2), List.of(WeaponUpgrades.shards(e.getOutput()),
                e.getOutput().getHoverName().getString(), e.getCost(), e.getMaterialCost()));
        // The sword itself still holds 3, since only the output changed; one shard gives 4, and a
        // blank name keeps Old.
        e = anvil(sword, 1, " ");
        assertEquals(List.of(4, "Old", 1, 1), List.of(WeaponUpgrades.shards(e.getOutput()),
                e.getOutput().getHoverName().getString(), e.getCost(), e.getMaterialCost()));
        // A stack that is not a weapon, and a weapon already at 5 shards, both get an empty
        // output.
        assertTrue(anvil(new ItemStack(CRYSTAL_LIFE.get()), 1, "x").getOutput().m_41619_());
        WeaponUpgrades.setShards(sword, 5);
        assertTrue(anvil(sword, 1, "x").getOutput().m_41619_());

        // Grease applied at tick 5 shows its 2400 ticks as 2:00, at 20 ticks per second.
        WeaponUpgrades.applyGrease(sword, FIRE_SMAZKA.get(), 5);
        List<Component> lines = new ArrayList<>();
        // The first tooltip event runs with no client level and adds only the shard line, 5 of 5
        // for +10; the second, with a ClientLevel set, adds the shard line again plus the grease
        // line.
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(sword, lines));
        try {
            Minecraft.m_91087_().f_91073_ = new ClientLevel(Level.f_46428_);
            MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(sword, lines));
        } finally {
            // The client level is cleared in finally so it does not carry into later tests.
            Minecraft.m_91087_().f_91073_ = null;
        }
        assertEquals(List.of("tooltip.infiniteloop.obsidian_shards 5 5 10", "tooltip.infiniteloop.obsidian_shards 5 5 10",
                "tooltip.infiniteloop.grease item.infiniteloop.fire_smazka 2:00"), lines.stream().map(Component::getString).toList());
    }

    @Test
    void gearInTheInventoryBecomesUnbreakable() {
        // Seven damageable items, one per gear kind plus the test Sword and a plain Item, each
        // given m_41721_(5) and HideFlags 3, fill inventory slots 1 to 7.
        List<ItemStack> gear = new ArrayList<>();
        for (Item item : List.of(new ArmorItem(worn()), new TieredItem(worn()), new ShieldItem(worn()),
                new ProjectileWeaponItem(worn()), new TridentItem(worn()), new Sword(), new Item(worn()))) {
            ItemStack stack = new ItemStack(item);
            stack.m_41721_(5);
            stack.m_41784_().m_128405_("HideFlags", 3);
            p.m_150109_().setItem(gear.size() + 1, stack);
            gear.add(stack);
        }
        // After 9 ticks the first stack still reports m_41763_ true; the change lands on the 10th
        // tick.
        tick(9);
        assertTrue(gear.get(0).m_41763_());
        tick(1);
        for (ItemStack stack : gear) {
            // Every stack but the plain Item ends Unbreakable with damage 0 and HideFlags 7, which
            // is 3 with 4 added; the plain Item keeps damage 5 and HideFlags 3.
            boolean isGear = stack != gear.get(6);
            assertEquals(List.of(isGear, isGear ? 0 : 5, isGear ? 7 : 3), List.of(stack.m_41783_().m_128471_("Unbreakable"),
                    stack.getDamageValue(), stack.m_41783_().m_128451_("HideFlags")));
        }
    }

    @Test
    void restSiteRestoresTheMainHandClicker() {
        // A campfire at the player's own position serves as the rest site.
        BlockPos at = p.m_20183_();
        level.m_46597_(at, campfire.m_49966_());
        MobEffect good = new MobEffect(MobEffectCategory.BENEFICIAL);
        p.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100));
        p.m_7292_(new MobEffectInstance(good, 100));
        p.m_21153_(3);
        // An empty phial in slot 5 checks that resting refills inventory phials to 3.
        ItemStack phial = new ItemStack(LIFE_PHIAL.get());
        LifePhialItem.setCharges(phial, 0);
        p.m_150109_().setItem(5, phial);
        // An off-hand click changes nothing, so only main-hand clicks rest.
        MinecraftForge.EVENT_BUS.post(new RightClickBlock(p, OFF_HAND, at));
        assertEquals(3, p.m_21223_());
        // A main-hand click sets the value to 20, refills the phial, sets m_8961_ to the block
        // above the campfire and m_8963_ to this level, plays f_11736_ once and leaves only the
        // BENEFICIAL effect.
        MinecraftForge.EVENT_BUS.post(new RightClickBlock(p, MAIN_HAND, at));
        assertEquals(List.of(20f, 3, at.above(), level.m_46472_(), 1L), List.of(p.m_21223_(), LifePhialItem.charges(phial),
                p.m_8961_(), p.m_8963_(), sounds(SoundEvents.f_11736_)));
        assertEquals(List.of(good), p.m_21220_().stream().map(MobEffectInstance::m_19544_).toList());
        // With another campfire at at.m_6630_(2), the next rest sets m_8961_ to the campfire
        // position itself instead of the block above.
        level.m_46597_(at.m_6630_(2), campfire.m_49966_());
        MinecraftForge.EVENT_BUS.post(new RightClickBlock(p, MAIN_HAND, at));
        assertEquals(at, p.m_8961_());
    }
}
