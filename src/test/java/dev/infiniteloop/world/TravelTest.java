/*
 * Checks travel between dimensions: first-login placement in the mystic forest, the forest heart's
 * return to the joined spot, the valley heart and open world book that keep their own spot in the
 * stack's tag, and InfiniteLoopEvents.findRandomSurface. Fields are set at construction and JUnit
 * makes a new instance per test, so each test gets a fresh server with the player already logged
 * in. use gives the player motion and a fall distance before each use, so arrived can check that
 * both are reset along with the level, position and arrival sound.
 */
package dev.infiniteloop.world;

import static org.junit.jupiter.api.Assertions.*;

import dev.infiniteloop.TestHost;
import dev.infiniteloop.event.InfiniteLoopEvents;
import dev.infiniteloop.registry.ModItems;
import dev.infiniteloop.world.dimension.ModDimensions;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class TravelTest {
    /**
     * Message key shown when the player is already in the target dimension.
     */
    static final String HERE = "message.infiniteloop.already_in_target_dimension";
    MinecraftServer server = TestHost.start(TestHost.MODS);
    ServerPlayer player = server.login("Alex");
    ServerLevel overworld = server.m_129880_(Level.f_46428_);
    ServerLevel forest = server.m_129880_(ModDimensions.MYSTIC_FOREST);
    ServerLevel valley = server.m_129880_(ModDimensions.ENCHANTERS_VALLEY);

    InteractionResult use(ItemStack stack, InteractionHand hand) {
        player.setItemInHand(hand, stack);
        player.m_20334_(1, 1, 1);
        player.fallDistance = 3;
        return stack.m_41720_().m_7203_(player.m_9236_(), player, hand).result();
    }

    void arrived(ServerLevel level, BlockPos pos) {
        assertSame(level, player.m_9236_());
        // Arrival is at the block's center: x and z get 0.5 added and y is taken as is, e.g. pos
        // 5, 64, 0 expects 5.5, 64.0, 0.5.
        assertEquals(List.of(pos.m_123341_() + .5, (double) pos.m_123342_(), pos.m_123343_() + .5),
                List.of(player.m_20185_(), player.m_20186_(), player.m_20189_()));
        assertEquals(0, player.m_20184_().length());
        assertEquals(0, player.fallDistance);
        // The last recorded sound in the target level must be f_12287_ at the arrival position.
        Level.PlayedSound sound = level.sounds.get(level.sounds.size() - 1);
        assertEquals(pos, sound.pos());
        assertSame(SoundEvents.f_12287_, sound.sound());
    }

    CompoundTag persisted() {
        return player.getPersistentData().m_128469_("PlayerPersisted");
    }

    void refused(InteractionResult result, ServerLevel in) {
        // A refusal returns PASS rather than FAIL and leaves the player in the given level.
        assertEquals(InteractionResult.PASS, result);
        assertSame(in, player.m_9236_());
    }

    /**
     * Lays a 256 by 256 floor at y 70, x and z running from -128 to 127, choosing even or odd by x
     * parity so two blocks can be striped.
     */
    static void floor(Level level, Block even, Block odd) {
        for (int x = -128; x < 128; x++) {
            for (int z = -128; z < 128; z++) level.m_46597_(new BlockPos(x, 70, z), ((x & 1) == 0 ? even : odd).m_49966_());
        }
    }

    static String tooltip(Item item) {
        List<Component> lines = new ArrayList<>();
        // Null is passed for the level and flag arguments; only the first line is returned.
        item.m_7373_(new ItemStack(item), null, lines, null);
        return lines.get(0).getString();
    }

    @Test
    void firstLoginPlacesOnceInMysticForest() {
        assertSame(forest, player.m_9236_());
        assertEquals(List.of(.5, 64.0, .5), List.of(player.m_20185_(), player.m_20186_(), player.m_20189_())); // empty level: fallback
        // The joined spot is stored as integers 0, 64, 0 under PlayerPersisted, and m_8963_ and
        // m_8961_ point at the forest and that spot.
        CompoundTag spot = persisted().m_128469_("infiniteloop_joined_pos");
        assertEquals(List.of(0, 64, 0), List.of(spot.m_128451_("posX"), spot.m_128451_("posY"), spot.m_128451_("posZ")));
        assertSame(ModDimensions.MYSTIC_FOREST, player.m_8963_());
        assertEquals(new BlockPos(0, 64, 0), player.m_8961_());
        player.m_6469_(new DamageSource(null, null), 100);
        player = server.respawn(player);
        player.m_8999_(overworld, 5, 64, 5, 0, 0);
        // A later login, after death and a move to the overworld, does not move the player, so the
        // placement happens on the first login only.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertSame(overworld, player.m_9236_());
        assertEquals(new BlockPos(0, 64, 0), player.m_8961_());
        Block stone = new Block(BlockBehaviour.Properties.m_284310_());
        floor(forest, stone, stone); // a random spot would now lie on this floor
        // With the forest now floored, the heart still returns to the stored 0, 64, 0 instead of
        // searching.
        use(new ItemStack(ModItems.FOREST_HEART.get()), InteractionHand.MAIN_HAND);
        arrived(forest, new BlockPos(0, 64, 0));

        // Without the mystic forest a new player stays in the overworld and is not marked as
        // joined.
        server = new MinecraftServer(List.of(TestHost.testPack())); // no Mystic Forest
        player = server.login("Bob");
        assertSame(Level.f_46428_, player.m_9236_().m_46472_());
        assertFalse(persisted().m_128441_("infiniteloop_is_joined"));
    }

    @Test
    void forestHeart() {
        ItemStack heart = new ItemStack(ModItems.FOREST_HEART.get());
        // Using the heart inside the forest fails with the HERE message and leaves the player
        // there.
        assertEquals(InteractionResult.FAIL, use(heart, InteractionHand.MAIN_HAND));
        assertEquals(HERE, player.messages.get(0).getString());
        assertSame(forest, player.m_9236_());

        player.m_8999_(overworld, 0, 64, 0, 0, 0);
        // The stored spot is edited to x 5; a sneaking use is refused and a normal use arrives at
        // 5, 64, 0.
        persisted().m_128469_("infiniteloop_joined_pos").m_128405_("posX", 5);
        player.setShiftKeyDown(true);
        refused(use(heart, InteractionHand.MAIN_HAND), overworld);
        player.setShiftKeyDown(false);
        use(heart, InteractionHand.MAIN_HAND);
        arrived(forest, new BlockPos(5, 64, 0));

        player.m_8999_(overworld, 0, 64, 0, 0, 0);
        // With the stored spot removed the heart falls back to a surface search, which on the
        // floor at y 70 lands at y 71.
        persisted().m_128473_("infiniteloop_joined_pos");
        Block stone = new Block(BlockBehaviour.Properties.m_284310_());
        floor(forest, stone, stone);
        use(heart, InteractionHand.MAIN_HAND);
        assertEquals(71, player.m_20186_());
        arrived(forest, player.m_20183_());
        assertEquals("tooltip.infiniteloop.forest_heart", tooltip(heart.m_41720_()));

        player.m_8999_(overworld, 0, 64, 0, 0, 0);
        // From the off hand, with a shard in the main hand, the heart still works and returns the
        // same stack object.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.OBSIDIAN_SHARD.get()));
        player.setItemInHand(InteractionHand.OFF_HAND, heart);
        assertSame(heart, heart.m_41720_().m_7203_(overworld, player, InteractionHand.OFF_HAND).object()); // goes back in the off hand
        assertSame(forest, player.m_9236_());
    }

    @Test
    void valleyHeartAndOpenWorldBookKeepTheirSpot() {
        Block stone = new Block(BlockBehaviour.Properties.m_284310_());
        check(ModItems.VALLEY_HEART.get(), valley, overworld, stone, "valley_heart");
        check(ModItems.OPEN_WORLD_BOOK.get(), overworld, valley, stone, "open_world_book");
    }

    /**
     * Shared steps for an item that keeps its own spot: only a non-sneaking main-hand use travels,
     * the stack has no tag until it does, and the spot found on the first trip is saved as
     * teleport_pos and reused.
     */
    void check(Item item, ServerLevel target, ServerLevel from, Block stone, String name) {
        floor(target, stone, stone);
        player.m_8999_(from, 0, 64, 0, 0, 0);
        ItemStack stack = new ItemStack(item);
        refused(use(stack, InteractionHand.OFF_HAND), from);
        player.setShiftKeyDown(true);
        refused(use(stack, InteractionHand.MAIN_HAND), from);
        player.setShiftKeyDown(false);
        assertNull(stack.m_41783_());

        // The first trip has no saved spot, so the spot comes from the floored target and is then
        // written to the stack.
        use(stack, InteractionHand.MAIN_HAND);
        BlockPos spot = player.m_20183_();
        arrived(target, spot);
        CompoundTag tag = stack.m_41783_().m_128469_("teleport_pos");
        assertEquals(spot, new BlockPos(tag.m_128451_("posX"), tag.m_128451_("posY"), tag.m_128451_("posZ")));
        // A second use inside the target fails, with HERE as the latest message.
        assertEquals(InteractionResult.FAIL, use(stack, InteractionHand.MAIN_HAND));
        assertEquals(HERE, player.messages.get(player.messages.size() - 1).getString());
        // Leaving and using again returns to the same saved spot.
        player.m_8999_(from, 0, 64, 0, 0, 0);
        use(stack, InteractionHand.MAIN_HAND);
        arrived(target, spot);
        assertEquals("tooltip.infiniteloop." + name, tooltip(item));
    }

    @Test
    void findRandomSurfaceNeedsASolidFloor() {
        // Seed 1 makes the draws repeatable between runs.
        RandomSource random = RandomSource.create(1);
        // An empty level gives the fallback 0, 64, 0.
        assertEquals(new BlockPos(0, 64, 0), InfiniteLoopEvents.findRandomSurface(valley, random));
        Block thin = new Block(BlockBehaviour.Properties.m_284310_().m_60955_());
        floor(valley, thin, thin);
        // A floor made only of m_60955_ blocks gives 0, 71, 0.
        assertEquals(new BlockPos(0, 71, 0), InfiniteLoopEvents.findRandomSurface(valley, random));
        // With plain blocks on even x and m_60955_ blocks on odd x, each of 20 draws must have a
        // block below that passes m_280296_ and a block at the spot that passes m_60795_.
        floor(valley, new Block(BlockBehaviour.Properties.m_284310_()), thin);
        for (int i = 0; i < 20; i++) {
            BlockPos pos = InfiniteLoopEvents.findRandomSurface(valley, random);
            assertTrue(valley.m_8055_(pos.m_7495_()).m_280296_() && valley.m_8055_(pos).m_60795_(), pos::toString);
        }
    }
}
