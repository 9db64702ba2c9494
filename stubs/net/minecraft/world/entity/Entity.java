// Stand-in for Minecraft's Entity, so the mod can run here; not the real code.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public final RandomSource f_19796_ = RandomSource.create();
    public int f_19797_;
    public boolean f_19812_;
    public float fallDistance, yHeadRot, yBodyRot, xRot;
    protected UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    private float yRot;
    private Vec3 motion = Vec3.f_82478_;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private int fire;
    private boolean removed, crouching;
    private final Set<ServerPlayer> seenBy = new HashSet<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel l ? l.m_7654_() : null;
    }

    public ResourceLocation typeIdForHost() {
        return new ResourceLocation(type.id);
    }

    public UUID m_20148_() {
        return uuid;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public Set<String> m_19880_() {
        return tags;
    }

    public boolean m_20049_(String tag) {
        return tags.add(tag);
    }

    public boolean m_20137_(String tag) {
        return tags.remove(tag);
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public AABB m_20191_() {
        double w = type.width / 2;
        return new AABB(x - w, y, z - w, x + w, y + type.height, z + w);
    }

    public float m_20206_() {
        return type.height;
    }

    public Vec3 m_146892_() {
        return new Vec3(x, y + type.height * 0.85, z);
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_5616_(float rot) {
        yHeadRot = rot;
    }

    public void m_5618_(float rot) {
        yBodyRot = rot;
    }

    /**
     * Angles come straight from atan2 without wrapping, so a target at dx=-1, dz=-1 gives yaw
     * -135-90=-225, where Minecraft wraps both angles into -180 to 180 and would give 135.
     */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 at) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? m_146892_() : m_20182_();
        double dx = at.f_82479_ - from.f_82479_, dy = at.f_82480_ - from.f_82480_, dz = at.f_82481_ - from.f_82481_;
        xRot = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        yRot = yHeadRot = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90F;
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    public void m_20334_(double x, double y, double z) {
        motion = new Vec3(x, y, z);
    }

    public double m_20280_(Entity e) {
        double dx = x - e.x, dy = y - e.y, dz = z - e.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float m_20270_(Entity e) {
        return (float) Math.sqrt(m_20280_(e));
    }

    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void m_183634_() {
        fallDistance = 0;
    }

    public void m_20254_(int seconds) {
        fire = Math.max(fire, seconds * 20);
    }

    public void m_20095_() {
        fire = 0;
    }

    public int getRemainingFireTicks() {
        return fire;
    }

    public boolean m_6047_() {
        return crouching;
    }

    public void setShiftKeyDown(boolean down) {
        crouching = down;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
        seenBy.forEach(this::m_6452_);
        seenBy.clear();
    }

    public Component m_7755_() {
        return Component.m_237115_(type.getDescriptionId());
    }

    /**
     * Returns the plain type name, without the team formatting and hover text that Minecraft adds
     * to display names.
     */
    public Component m_5446_() {
        return m_7755_();
    }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, 0, false);
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public void m_6457_(ServerPlayer player) {
    }

    public void m_6452_(ServerPlayer player) {
    }

    /**
     * Both save hooks are empty here, where Minecraft declares them abstract.
     */
    public void m_7380_(CompoundTag tag) {
    }

    public void m_7378_(CompoundTag tag) {
    }

    /**
     * Tick also tracks viewers: a server player within trackingRange*16 blocks, compared squared,
     * gets m_6457_ once, and one that leaves range or the player list gets m_6452_, whereas in
     * Minecraft the chunk map does this tracking, not Entity.tick.
     */
    public void tick() {
        f_19797_++;
        if (fire > 0) fire--;
        if (level.f_46443_) return;
        double r = type.trackingRange * 16.0;
        List<? extends Player> players = level.m_6907_();
        for (Player p : players) {
            if (p != this && p instanceof ServerPlayer sp && m_20280_(sp) <= r * r && seenBy.add(sp)) m_6457_(sp);
        }
        seenBy.removeIf(sp -> {
            boolean gone = !players.contains(sp) || m_20280_(sp) > r * r;
            if (gone) m_6452_(sp);
            return gone;
        });
    }
}
