// Stand-in for Minecraft's MinecraftServer (the host's server), so the mod can run here; not the real code.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final List<Path> dataPackRoots;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<PreparableReloadListener> listeners = new ArrayList<>();
    private final Commands commands = new Commands();
    private StructureTemplateManager structures;
    private ResourceManager resources;

    public MinecraftServer(List<Path> dataPackRoots) {
        this.dataPackRoots = List.copyOf(dataPackRoots);
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, -64, 384));
        for (ResourceLocation id : new ResourceManager(this.dataPackRoots).listResourceStacks("dimension", ".json").keySet()) {
            ResourceKey<Level> key = ResourceKey.create(Registries.f_256858_, id);
            // Each listed dimension gets the same -64 and 384 arguments, while Minecraft takes a
            // level's height from its dimension type.
            levels.computeIfAbsent(key, k -> new ServerLevel(this, k, -64, 384));
        }
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        listeners.addAll(event.getListeners());
        reload();
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Commands m_129892_() {
        return commands;
    }

    public StructureTemplateManager getStructureManager() {
        return structures;
    }

    public void reload() {
        resources = new ResourceManager(dataPackRoots);
        structures = new StructureTemplateManager(resources);
        BlockState.tags = blockTags(resources);
        for (PreparableReloadListener listener : listeners) listener.reloadForHost(resources);
    }

    public ResourceManager resourcesForHost() {
        return resources;
    }

    public ServerPlayer login(String name) {
        ServerLevel level = levels.get(Level.f_46428_);
        ServerPlayer player = new ServerPlayer(this, level, name);
        Vec3 spawn = worldSpawn();
        player.m_7678_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_, 0f, 0f);
        level.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, () -> true, this));
        for (ServerLevel level : levels.values()) level.tickForHost();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, this));
    }

    public ServerPlayer respawn(ServerPlayer dead) {
        dead.m_9236_().removeEntityForHost(dead);
        ResourceKey<Level> spawnLevel = dead.m_8963_();
        BlockPos spawnPos = dead.m_8961_();
        ServerLevel level = spawnPos == null ? null : levels.get(spawnLevel);
        // Always passes a forced spawn with angle zero, and the spawn point is kept below even
        // when none was found; Minecraft uses the player's own flag and angle and drops an
        // unusable spawn point.
        Vec3 at = level == null ? null : Player.m_36130_(level, spawnPos, 0f, true, false).orElse(null);
        if (at == null) {
            level = levels.get(Level.f_46428_);
            at = worldSpawn();
        }
        ServerPlayer player = new ServerPlayer(this, level, dead.m_7755_().getString());
        player.m_143403_(dead.f_8941_.m_9290_());
        if (dead.getPersistentData().m_128441_("PlayerPersisted")) {
            player.getPersistentData().m_128365_("PlayerPersisted", dead.getPersistentData().m_128469_("PlayerPersisted"));
        }
        if (spawnPos != null) player.m_9158_(spawnLevel, spawnPos, 0f, true, false);
        // Every respawn is treated as a death; Minecraft also respawns players returning from the
        // End with their data kept.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead, true));
        player.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0f, 0f);
        level.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        return player;
    }

    /**
     * Always the top of column 0, 0 in the overworld, where Minecraft uses the level's stored
     * spawn point.
     */
    private Vec3 worldSpawn() {
        BlockPos top = levels.get(Level.f_46428_).m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(0, 0, 0));
        return new Vec3(0.5, top.m_123342_(), 0.5);
    }

    private static Map<TagKey<Block>, Set<ResourceLocation>> blockTags(ResourceManager resources) {
        Map<ResourceLocation, List<String>> raw = new HashMap<>();
        resources.listResourceStacks("tags/blocks", ".json").forEach((id, files) -> {
            List<String> values = new ArrayList<>();
            for (Path file : files) {
                try (Reader in = Files.newBufferedReader(file)) {
                    JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) values.clear();
                    for (JsonElement v : json.getAsJsonArray("values")) {
                        // Object entries keep only their id; their required flag is ignored.
                        values.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString());
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            raw.put(id, values);
        });
        Map<TagKey<Block>, Set<ResourceLocation>> tags = new HashMap<>();
        for (ResourceLocation id : raw.keySet()) tags.put(BlockTags.create(id), members(id, raw, new HashSet<>()));
        return tags;
    }

    private static Set<ResourceLocation> members(ResourceLocation id, Map<ResourceLocation, List<String>> raw, Set<ResourceLocation> seen) {
        Set<ResourceLocation> found = new HashSet<>();
        if (!seen.add(id)) return found;
        for (String v : raw.getOrDefault(id, List.of())) {
            // Missing or cyclic tag references give no members here and block ids are never
            // checked; Minecraft reports such tags as errors and drops them.
            if (v.startsWith("#")) found.addAll(members(new ResourceLocation(v.substring(1)), raw, seen));
            else found.add(new ResourceLocation(v));
        }
        return found;
    }
}
