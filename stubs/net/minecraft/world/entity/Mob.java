// Stand-in for Minecraft's Mob, so the mod can run here; not the real code.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;
    public final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    public MobSpawnType spawnType;
    private final LookControl lookControl = new LookControl();
    private final MoveControl moveControl = new MoveControl();
    private final PathNavigation navigation = new PathNavigation();
    private LivingEntity target;
    private boolean persistent;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        m_8099_();
    }

    protected void m_8099_() {
    }

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
                                  SpawnGroupData spawnData, CompoundTag tag) {
        // Only records the spawn type and equips; the real method also adds a random follow-range
        // bonus and may make the mob left-handed.
        this.spawnType = spawnType;
        m_213945_(f_19796_, difficulty);
        return spawnData;
    }

    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public double followRange() {
        AttributeInstance range = m_21051_(Attributes.f_22277_);
        return range == null ? 16 : range.getValue();
    }

    public void m_21530_() {
        persistent = true;
    }

    public boolean isPersistenceRequired() {
        return persistent;
    }

    /**
     * Ignored here; the real method sets the mob's synced aggressive flag.
     */
    public void m_21561_(boolean aggressive) {}

    public LookControl m_21563_() {
        return lookControl;
    }

    public MoveControl m_21566_() {
        return moveControl;
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public void m_21409_(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    protected boolean m_21527_() {
        return false;
    }

    public boolean m_6785_(double distance) {
        return true;
    }

    @Override
    protected void serverAiStep() {
        double r = followRange();
        if (target != null && (!target.m_6084_() || target.m_9236_() != m_9236_() || m_20280_(target) > r * r
                || target instanceof Player p && (p.m_7500_() || p.m_5833_()))) {
            target = null;
        }
        // Only goals run; the real step also ticks navigation and the move, look and jump
        // controls.
        f_21346_.tick();
        f_21345_.tick();
        m_8024_();
    }

    protected void m_8024_() {
    }
}
