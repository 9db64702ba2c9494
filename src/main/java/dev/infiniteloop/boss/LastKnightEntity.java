/*
 * A boss skeleton fights at range with short spell combos and keeps a poise meter that breaks into
 * a stagger after enough damage. When no one is left fighting it, it resets itself to an anchor
 * point. Each server tick in m_8024_ updates the boss bar and the Epic Fight stun shield. It then
 * records the anchor, drives the fog gate, checks for abandonment and counts down its timers.
 * After that it either holds still while staggered or queues and fires spells from the combo
 * deque. Damage reaches the poise meter through m_6469_, drainPoise and breakPoise, and only poise
 * and anchor are saved to NBT.
 */
package dev.infiniteloop.boss;

import dev.infiniteloop.InfiniteLoop;
import dev.infiniteloop.boss.fog.BossFogBridge;
import dev.infiniteloop.boss.fog.BossFogGate;
import dev.infiniteloop.world.dimension.LastKnightArena;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Random;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.damagesource.StunType;

public class LastKnightEntity extends Skeleton {
    private static final String ARMOR_MOD = "fantasy_armor";
    private static final String WEAPON_MOD = "fantasy_weapons";
    private static final String GUIDING_BOLT = "irons_spellbooks:guiding_bolt";
    private static final String SUNBEAM = "irons_spellbooks:sunbeam";
    private static final String WISP = "irons_spellbooks:wisp";
    /**
     * Spell levels passed to onCast for each queued spell.
     */
    private static final int GUIDING_BOLT_LEVEL = 2;
    private static final int SUNBEAM_LEVEL = 1;
    private static final int WISP_LEVEL = 1;
    private static final double BASE_SPEED = 0.25;
    private static final double CAST_RANGE = 16.0;
    private static final double ATTACK_REACH = 3.5;
    private static final float ATTACK_DAMAGE = 7.0F;
    /**
     * Base cooldown between ranged combos; rangedRest adds a random 0 to 39 ticks on top.
     */
    private static final int CAST_REST = 60;
    private static final int CAST_REST_SPREAD = 40;
    /**
     * Ticks between successive spells of one combo.
     */
    private static final int COMBO_DELAY = 14;
    /**
     * Every fourth ranged combo is the fixed guiding bolt then sunbeam pair instead of a random
     * pick.
     */
    private static final int MARK_EVERY = 4;
    /**
     * Poise starts here and refills to this value when it breaks, so 200 damage from living
     * attackers causes one stagger.
     */
    private static final float POISE_MAX = 200.0F;
    /**
     * Stagger length used when Epic Fight cannot apply or time the neutralize stun.
     */
    private static final int STAGGER_FALLBACK_TICKS = 40;
    /**
     * While staggered, an automatic riposte is attempted whenever the remaining stagger ticks are
     * a multiple of this value.
     */
    private static final int RIPOSTE_INTERVAL = 10;
    private static final int STAGGER_PARTICLES = 40;
    private static final double FOG_WATCH_RANGE = 48.0;
    private static final int FOG_CLEAR_RADIUS = 32;
    private static final int FOG_CLEAR_HEIGHT = 16;
    private static final double FIGHT_RANGE = 48.0;
    /**
     * Distance allowance passed to the anchor check in atAnchor.
     */
    private static final double ANCHOR_SLACK = 2.0;
    /**
     * abandoned() is evaluated only on ticks where the tick counter is a multiple of 20.
     */
    private static final int ABANDON_CHECK_INTERVAL = 20;

    /**
     * The bar's name is set again after spawn setup and after loading; m_8024_ toggles it on only
     * while the boss has a target.
     */
    private final ServerBossEvent bossEvent =
            new ServerBossEvent(m_5446_(), BossEvent.BossBarColor.YELLOW, BossEvent.BossBarOverlay.PROGRESS);
    /**
     * Spells waiting to fire, one every COMBO_DELAY ticks; cleared on stagger, in melee reach, on
     * losing the target and on reset.
     */
    private final Deque<QueuedSpell> combo = new ArrayDeque<>();
    private final BossFogGate fogGate = new BossFogGate();
    /**
     * Null until the first tick sets it to the current block position; saved only once set.
     */
    private BlockPos anchor;
    private float anchorYaw;
    private int castRest;
    private int comboDelay;
    private float poise = POISE_MAX;
    private int staggerTicks;
    /**
     * Not saved, so the stagger animation check runs again after a reload.
     */
    private boolean poiseReady;
    private boolean staggerAnimationWarned;
    /**
     * Limits the boss to one riposte per stagger; cleared by breakPoise and resetFight.
     */
    private boolean riposteUsed;
    /**
     * Counts ranged combos to pick out every MARK_EVERY-th; not saved.
     */
    private int castCount;
    /**
     * Id of the second spell of the last random combo, removed from the next pool; the fixed pair
     * does not update it.
     */
    private String lastSpell;
    private int castAnimationTicks;

    public LastKnightEntity(EntityType<? extends Skeleton> type, Level level) {
        super(type, level);
        m_21530_();
        this.f_21364_ = 120;
        bossEvent.m_8321_(false);
    }

    /**
     * Attribute defaults start from the skeleton set; the BASE_SPEED and ATTACK_DAMAGE constants
     * feed two of the values.
     */
    public static AttributeSupplier.Builder createBossAttributes() {
        return Skeleton.m_32166_()
                .m_22268_(Attributes.f_22276_, 1250.0)
                .m_22268_(Attributes.f_22279_, BASE_SPEED)
                .m_22268_(Attributes.f_22281_, ATTACK_DAMAGE)
                .m_22268_(Attributes.f_22284_, 0.0)
                .m_22268_(Attributes.f_22278_, 0.7)
                .m_22268_(Attributes.f_22277_, 40.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 24.0F));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                BossFogBridge::aggroAllowed));
    }

    @Override
    public SpawnGroupData m_6518_(@Nonnull ServerLevelAccessor level,
                                  @Nonnull DifficultyInstance difficulty,
                                  @Nonnull MobSpawnType spawnType,
                                  @Nullable SpawnGroupData spawnData,
                                  @Nullable CompoundTag tag) {
        // The base setup runs first so equipGear then sets every slot the boss uses, and health is
        // refilled after that.
        SpawnGroupData result = super.m_6518_(level, difficulty, spawnType, spawnData, tag);
        equipGear();
        m_21153_(m_21233_());
        bossEvent.m_6456_(m_5446_());
        return result;
    }

    @Override
    protected void m_213945_(@Nonnull RandomSource random, @Nonnull DifficultyInstance difficulty) {
        // Equips the same loadout as spawn setup, so both paths end with identical gear.
        equipGear();
    }

    @Override
    public void m_7380_(@Nonnull CompoundTag tag) {
        // Poise is always written; anchor is packed into a long with its yaw only once known.
        super.m_7380_(tag);
        tag.m_128350_("Poise", poise);
        if (anchor != null) {
            tag.m_128356_("Anchor", anchor.m_121878_());
            tag.m_128350_("AnchorYaw", anchorYaw);
        }
    }

    @Override
    public void m_7378_(@Nonnull CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Poise")) {
            poise = tag.m_128457_("Poise");
        }
        // If no anchor was saved it stays null, and the next tick anchors the boss where it
        // stands.
        if (tag.m_128441_("Anchor")) {
            anchor = BlockPos.m_122022_(tag.m_128454_("Anchor"));
            anchorYaw = tag.m_128457_("AnchorYaw");
        }
        bossEvent.m_6456_(m_5446_());
    }

    /**
     * Only the main-hand weapon keeps its stats; the three armor pieces are cosmetic, and head and
     * offhand are emptied.
     */
    private void equipGear() {
        equip(EquipmentSlot.MAINHAND, WEAPON_MOD, "weapon_royal_greatsword", false);
        equip(EquipmentSlot.CHEST, ARMOR_MOD, "gilded_hunt_chestplate", true);
        equip(EquipmentSlot.LEGS, ARMOR_MOD, "gilded_hunt_leggings", true);
        equip(EquipmentSlot.FEET, ARMOR_MOD, "gilded_hunt_boots", true);
        m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        m_21409_(EquipmentSlot.HEAD, 0.0F);
        m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        m_21409_(EquipmentSlot.OFFHAND, 0.0F);
        // Calls the empty override below, so no goals are rebuilt from the new weapon.
        m_32164_();
    }

    private void equip(EquipmentSlot slot, String namespace, String path, boolean cosmetic) {
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_214293_(namespace, path));
        // Unknown ids may resolve to null or to the empty item; either way the slot keeps whatever
        // it held.
        if (item == null || item == Items.f_41852_) {
            InfiniteLoop.LOGGER.warn("Item {}:{} not found, slot {} left empty", namespace, path, slot);
            return;
        }
        ItemStack stack = new ItemStack(item);
        if (cosmetic) {
            // An empty modifier list strips the item's attribute bonuses, so the armor is only visual
            stack.m_41784_().m_128365_("AttributeModifiers", new ListTag());
        }
        m_8061_(slot, stack);
        m_21409_(slot, 0.0F);
    }

    // Keeps the skeleton from swapping its combat goals based on the held weapon
    public void m_32164_() {
    }

    @Override
    protected boolean m_21527_() {
        return false;
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    /**
     * On the client this only defers to the base call; on the server nothing else runs unless the
     * base call accepts the damage.
     */
    @Override
    public boolean m_6469_(@Nonnull DamageSource source, float amount) {
        if (m_9236_().f_46443_) {
            return super.m_6469_(source, amount);
        }
        if (!super.m_6469_(source, amount)) {
            return false;
        }
        if (source.m_7639_() instanceof Player attacker && this.m_6084_()) {
            BossFogBridge.lock(attacker);
        }
        // Only damage with a living attacker drains poise, and none is drained while already
        // staggered.
        if (staggerTicks <= 0 && source.m_7639_() instanceof LivingEntity) {
            drainPoise(amount);
        }
        return true;
    }

    /**
     * Runs every tick and zeroes Epic Fight's own stun shield whenever it is nonzero, so only this
     * class's poise decides staggers. With no patch it returns before setting poiseReady, so the
     * one-time animation check is retried on later ticks.
     */
    private void initPoise() {
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(this, LivingEntityPatch.class);
        if (patch == null) {
            return;
        }
        if (patch.getMaxStunShield() != 0.0F || patch.getStunShield() != 0.0F) {
            patch.setMaxStunShield(0.0F);
            patch.setStunShield(0.0F);
        }
        if (poiseReady) {
            return;
        }
        poiseReady = true;
        if (patch.getHitAnimation(StunType.NEUTRALIZE) == null) {
            warnMissingStaggerAnimation();
        }
    }

    /**
     * Logs at most once per entity instance.
     */
    private void warnMissingStaggerAnimation() {
        if (staggerAnimationWarned) {
            return;
        }
        staggerAnimationWarned = true;
        InfiniteLoop.LOGGER.warn("Last Knight has no stun_animations.neutralize, the poise break will not play");
    }

    /**
     * Excess damage is not carried over: from 200, hits of 120 and 90 leave 80 and then -10, which
     * refills poise to 200 and breaks it.
     */
    private void drainPoise(float amount) {
        if (amount <= 0.0F || !m_6084_() || staggerTicks > 0) {
            return;
        }
        poise -= amount;
        if (poise > 0.0F) {
            return;
        }
        poise = POISE_MAX;
        breakPoise();
    }

    /**
     * The fallback stagger length is set first and replaced only if the neutralize stun applies.
     * Clearing the combo and stopping navigation means the stagger interrupts any queued spells.
     */
    private void breakPoise() {
        riposteUsed = false;
        staggerTicks = STAGGER_FALLBACK_TICKS;
        combo.clear();
        m_21573_().m_26573_();

        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(this, LivingEntityPatch.class);
        if (patch != null && patch.applyStun(StunType.NEUTRALIZE, 0.0F)) {
            staggerTicks = CastAnimations.stunTicks(patch, StunType.NEUTRALIZE, STAGGER_FALLBACK_TICKS);
        } else {
            warnMissingStaggerAnimation();
        }

        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11668_, SoundSource.HOSTILE, 0.8F, 1.6F);
        if (m_9236_() instanceof ServerLevel serverLevel) {
            // Particles spawn at 80% of the boss's height.
            serverLevel.m_8767_(ParticleTypes.f_123797_, m_20185_(), m_20186_() + m_20206_() * 0.8,
                    m_20189_(), STAGGER_PARTICLES, 0.4, 0.4, 0.4, 0.15);
        }
    }

    public boolean isFighting(LivingEntity entity) {
        return m_5448_() == entity;
    }

    /**
     * A live target means the fight is on, and full health at the anchor means there is nothing to
     * reset. Otherwise the fight counts as abandoned only when fighterNearby finds no one.
     */
    private boolean abandoned() {
        if (m_5448_() != null && m_5448_().m_6084_()) {
            return false;
        }
        if (m_21223_() >= m_21233_() && atAnchor()) {
            return false;
        }
        return !fighterNearby();
    }

    private boolean atAnchor() {
        // A boss without an anchor always counts as at its anchor.
        return anchor == null || anchor.m_203195_(m_20182_(), ANCHOR_SLACK);
    }

    /**
     * Players in range count only if alive, not m_5833_, and either fog-locked or m_7500_.
     */
    private boolean fighterNearby() {
        for (Player player : m_9236_().m_45976_(Player.class, m_20191_().m_82400_(FIGHT_RANGE))) {
            if (!player.m_6084_() || player.m_5833_()) {
                continue;
            }
            if (BossFogBridge.isLocked(player) || player.m_7500_()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the target, clears all combat timers and refills poise, health and the bar. It then
     * teleports to the anchor's block center facing the saved yaw; castCount and lastSpell are
     * kept.
     */
    public void resetFight() {
        disengage();
        combo.clear();
        castRest = 0;
        comboDelay = 0;
        castAnimationTicks = 0;
        poise = POISE_MAX;
        staggerTicks = 0;
        riposteUsed = false;
        m_21219_();
        m_20095_();
        m_21153_(m_21233_());
        bossEvent.m_142711_(1.0F);
        m_20256_(Vec3.f_82478_);
        if (anchor != null) {
            m_6021_(anchor.m_123341_() + 0.5, anchor.m_123342_(),
                    anchor.m_123343_() + 0.5);
            m_146922_(anchorYaw);
            m_5616_(anchorYaw);
            m_5618_(anchorYaw);
        }
    }

    private void disengage() {
        m_6710_(null);
        m_6703_(null);
        m_21561_(false);
        m_21573_().m_26573_();
    }

    /**
     * A live player target has its fog lock renewed each tick. Otherwise, unless staggered, a
     * player the gate reports as entering becomes the new target.
     */
    private void updateBossFog() {
        if (m_5448_() instanceof Player locked && locked.m_6084_()) {
            BossFogBridge.lock(locked);
            return;
        }
        if (staggerTicks > 0) {
            return;
        }
        Player entered = fogGate.update(this, FOG_WATCH_RANGE);
        if (entered != null) {
            m_6710_(entered);
        }
    }

    @Override
    public void m_6667_(@Nonnull DamageSource source) {
        // Fog clearing and the arena callback run only on the server, over a 32-block radius and
        // 16-block height.
        super.m_6667_(source);
        if (!m_9236_().f_46443_) {
            BossFogBridge.clearArena(this, FOG_CLEAR_RADIUS, FOG_CLEAR_HEIGHT);
            LastKnightArena.onBossDied(this);
        }
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        bossEvent.m_142711_(m_21223_() / m_21233_());
        bossEvent.m_8321_(m_5448_() != null);
        initPoise();

        // While a riposte is being executed on the boss, the rest of the tick is skipped, timers
        // included, and the stagger's riposte is marked used.
        if (Riposte.isBeingExecuted(this)) {
            this.riposteUsed = true;
            holdStill();
            return;
        }

        if (anchor == null) {
            anchor = m_20183_();
            anchorYaw = m_146908_();
        }
        updateBossFog();
        if (f_19797_ % ABANDON_CHECK_INTERVAL == 0 && abandoned()) {
            resetFight();
            return;
        }
        if (castRest > 0) {
            castRest--;
        }
        if (comboDelay > 0) {
            comboDelay--;
        }
        if (castAnimationTicks > 0) {
            castAnimationTicks--;
        }
        // The stagger counter is decremented before the check, so a 40-tick stagger holds the boss
        // for 39 more ticks. Automatic ripostes are tried at 30, 20 and 10 remaining.
        if (staggerTicks > 0) {
            staggerTicks--;
        }
        if (staggerTicks > 0) {
            combo.clear();
            holdStill();
            if (!riposteUsed && staggerTicks % RIPOSTE_INTERVAL == 0 && Riposte.tryAuto(this)) {
                riposteUsed = true;
            }
            return;
        }

        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_()) {
            m_21561_(false);
            combo.clear();
            return;
        }
        m_21561_(true);
        // During a cast animation the boss is held in place, but the combo logic below still runs.
        if (castAnimationTicks > 0) {
            holdStill();
        }
        double distance = m_20270_(target);

        // Within melee reach no spells are queued and any pending combo is dropped.
        if (distance <= ATTACK_REACH) {
            combo.clear();
            return;
        }
        // A true result means a combo is still in progress, so no new one may start.
        if (tickCombo(target)) {
            return;
        }
        if (castRest > 0) {
            return;
        }
        if (distance > CAST_RANGE) {
            return;
        }
        // The boss casts only within CAST_RANGE, after the cooldown, and when the target passes
        // m_142582_.
        if (!m_142582_(target)) {
            return;
        }
        startCombo(rangedCombo(), rangedRest());
    }

    /**
     * Ranges from 60 to 99 ticks.
     */
    private int rangedRest() {
        return CAST_REST + this.f_19796_.m_188503_(CAST_REST_SPREAD);
    }

    /**
     * castCount is incremented before the check, so the 4th, 8th and later combos are the fixed
     * pair. Otherwise lastSpell is removed from the three-spell pool, which always leaves at least
     * two, and the pool is shuffled to take two spells. If lastSpell was sunbeam, the result is
     * bolt and wisp in either order, and the second becomes the new lastSpell.
     */
    private QueuedSpell[] rangedCombo() {
        castCount++;
        if (castCount % MARK_EVERY == 0) {
            return new QueuedSpell[]{
                    new QueuedSpell(GUIDING_BOLT, GUIDING_BOLT_LEVEL),
                    new QueuedSpell(SUNBEAM, SUNBEAM_LEVEL)
            };
        }
        List<QueuedSpell> pool = new ArrayList<>(List.of(
                new QueuedSpell(GUIDING_BOLT, GUIDING_BOLT_LEVEL),
                new QueuedSpell(SUNBEAM, SUNBEAM_LEVEL),
                new QueuedSpell(WISP, WISP_LEVEL)
        ));
        pool.removeIf(spell -> spell.id().equals(lastSpell));
        Collections.shuffle(pool, new Random(this.f_19796_.m_188505_()));
        QueuedSpell first = pool.get(0);
        QueuedSpell second = pool.get(1);
        lastSpell = second.id();
        return new QueuedSpell[]{first, second};
    }

    /**
     * The cooldown starts when the combo does, so it keeps counting down while the remaining
     * spells fire. The first spell fires on this same tick.
     */
    private void startCombo(QueuedSpell[] spells, int rest) {
        combo.clear();
        for (QueuedSpell spell : spells) {
            combo.addLast(spell);
        }
        castRest = rest;
        comboDelay = 0;
        tickCombo(m_5448_());
    }

    /**
     * With two spells queued, the first fires, the delay becomes 14 and this returns true. Once
     * the delay has run out the second fires and this returns false because the deque is empty.
     */
    private boolean tickCombo(@Nullable LivingEntity target) {
        if (combo.isEmpty()) {
            return false;
        }
        if (target == null || !target.m_6084_()) {
            combo.clear();
            return false;
        }
        if (comboDelay > 0) {
            return true;
        }
        QueuedSpell next = combo.pollFirst();
        cast(next.id(), next.level());
        comboDelay = COMBO_DELAY;
        return !combo.isEmpty();
    }

    private void cast(String spellId, int spellLevel) {
        AbstractSpell spell = SpellRegistry.getSpell(spellId);
        // An unknown spell is skipped, but the caller still applies the combo delay.
        if (spell == null) {
            InfiniteLoop.LOGGER.warn("Spell {} not found in the spell registry", spellId);
            return;
        }
        LivingEntity target = m_5448_();
        if (target != null) {
            m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
            m_21563_().m_24960_(target, 30.0F, 30.0F);
        }
        // Target cast data is attached before onCast so the spell can aim at the target, and
        // cleared when there is none.
        MagicData magicData = MagicData.getPlayerMagicData(this);
        if (target != null) {
            magicData.setAdditionalCastData(new TargetEntityCastData(target));
        } else {
            magicData.resetAdditionalCastData();
        }
        this.castAnimationTicks = playCastAnimation(spellId);
        spell.onCast(m_9236_(), spellLevel, this, CastSource.MOB, magicData);
    }

    /**
     * Stops navigation, sets the move control to the current position at zero speed and zeroes
     * horizontal motion while keeping vertical motion.
     */
    private void holdStill() {
        m_21573_().m_26573_();
        m_21566_().m_6849_(m_20185_(), m_20186_(), m_20189_(), 0.0);
        Vec3 motion = m_20184_();
        m_20334_(0.0, motion.f_82480_, 0.0);
        this.f_19812_ = false;
    }

    /**
     * Every spell uses the same one-hand animation; the returned count becomes castAnimationTicks,
     * which holds the boss still.
     */
    private int playCastAnimation(String spellId) {
        return CastAnimations.play(this, CastAnimations.ONE_HAND_TOP);
    }

    @Override
    public void m_6457_(@Nonnull ServerPlayer player) {
        super.m_6457_(player);
        // Players given here join the boss bar, and m_6452_ removes them.
        bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(@Nonnull ServerPlayer player) {
        super.m_6452_(player);
        bossEvent.m_6539_(player);
    }

    /**
     * A spell registry id paired with the level it is cast at.
     */
    private record QueuedSpell(String id, int level) {
    }
}
