package dev.infiniteloop.boss;

import dev.infiniteloop.InfiniteLoop;
import dev.infiniteloop.boss.fog.BossFogBridge;
import dev.infiniteloop.boss.fog.BossFogGate;
import dev.infiniteloop.world.dimension.LichArena;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;

import java.util.ArrayList;
import java.util.List;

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

/**
 * The Lich King boss, built on a {@link Skeleton} base.
 *
 * It casts spells chosen by distance to its target, has a hidden poise pool
 * that staggers it when broken, rests after a stretch of combat and resets
 * to its anchor when the fight is abandoned.
 */
public class LichKingEntity extends Skeleton {

    private static final String ARMOR_MOD = "fantasy_armor";
    private static final String WEAPON_MOD = "fantasy_weapons";
    private static final String SPELLBOOKS_MOD = "irons_spellbooks";

    /**
     * This is a compile-time constant, which is what allows it as a case label in castAnimation.
     */
    private static final String ACID_ORB = SPELLBOOKS_MOD + ":acid_orb";
    private static final String FIREFLY_SWARM = SPELLBOOKS_MOD + ":firefly_swarm";
    private static final String POISON_SPLASH = SPELLBOOKS_MOD + ":poison_splash";
    private static final String POISON_BREATH = SPELLBOOKS_MOD + ":poison_breath";

    private static final double BASE_SPEED = 0.36;

    /**
     * The cast ranges are nested: breath 10, splash 14, swarm 19, all within MAX_CAST_RANGE 24.
     */
    private static final double MELEE_RANGE = 4.0;
    private static final int ESCAPE_PATIENCE = 10;
    private static final int MELEE_PATIENCE = 100;
    private static final double BREATH_RANGE = 10.0;
    private static final double SPLASH_RANGE = 14.0;
    private static final double SWARM_RANGE = 19.0;
    private static final double MAX_CAST_RANGE = 24.0;
    private static final int SPELL_LEVEL = 5;
    /** Acid Orb is cast at a lower level than the other spells. */
    private static final int ACID_LEVEL = 3;

    /** Cooldown between cast decisions, in ticks. */
    private static final int CAST_REST = 140;
    /**
     * The cooldown is 140 plus 0 to 59, i.e. 140 to 199 ticks.
     */
    private static final int CAST_REST_SPREAD = 60;
    /** How long continuous casts are channeled, in ticks. */
    private static final int CHANNEL_DURATION = 40;

    /** Combat ticks before the Lich takes a rest. */
    private static final int COMBAT_BEFORE_REST = 500;
    /**
     * A rest lasts 120 plus 0 to 79, i.e. 120 to 199 ticks.
     */
    private static final int REST_DURATION = 120;
    private static final int REST_SPREAD = 80;

    /** Damage the poise absorbs before it breaks into a stagger. */
    private static final float POISE_MAX = 70f;
    /** Fallback stagger when the poise-break animation is missing, in ticks. */
    private static final int STAGGER_FALLBACK_TICKS = 40;

    /** Ticks between automatic riposte attempts while staggered. */
    private static final int RIPOSTE_INTERVAL = 10;

    /** Particle count of the stagger burst. */
    private static final int STAGGER_PARTICLES = 40;

    /** Radius (blocks) in which the fog gate watches for players entering. */
    private static final double FOG_WATCH_RANGE = 48.0;
    /** Area around the Lich cleared of boss fog when it dies. */
    private static final int FOG_CLEAR_RADIUS = 32;
    private static final int FOG_CLEAR_HEIGHT = 16;

    /** Range in which a fighter keeps the fight going. */
    private static final double FIGHT_RANGE = 48.0;
    /** "Home" tolerance: within this of spawn, HP already full = nothing to reset. */
    private static final double ANCHOR_SLACK = 2.0;
    /**
     * Abandonment is checked on ticks divisible by 20, not on every tick.
     */
    private static final int ABANDON_CHECK_INTERVAL = 20;

    private final ServerBossEvent bossEvent =
            new ServerBossEvent(this.m_5446_(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);
    private final BossFogGate fogGate = new BossFogGate();

    private BlockPos anchor;
    private float anchorYaw;

    private int castRest;
    private int castAnimationTicks;
    /** Length of the running channel animation; compared against {@link #channelTicks} to loop it. */
    private int channelAnimationLength;
    private int escapeTicks;
    private int meleeTicks;
    /**
     * Used only to avoid casting the same spell twice in a row.
     */
    private String lastSpell;

    /** Consecutive ticks spent fighting a target. */
    private int combatTicks;
    /** Ticks left of the rest; while above 0 the Lich stands down and picks no new targets. */
    private int restTicks;
    /** Whether the single ranged cast of this rest has been used. */
    private boolean restCastDone;
    /** The target the Lich had when its rest began. */
    private LivingEntity restTarget;

    private float poise = POISE_MAX;
    private int staggerTicks;

    /** Whether a riposte has already happened during the current stagger. */
    private boolean riposteUsed;

    private AbstractSpell channelSpell;
    private int channelLevel;
    private int channelTicks;

    // --- construction ---

    public LichKingEntity(EntityType<? extends Skeleton> type, Level level) {
        super(type, level);
        this.m_21530_(); // never despawns
        this.f_21364_ = 150;
        this.bossEvent.m_8321_(false);
    }

    public static AttributeSupplier.Builder createBossAttributes() {
        return Skeleton.m_32166_()
                .m_22268_(Attributes.f_22276_, 850.0)
                .m_22268_(Attributes.f_22279_, BASE_SPEED)
                .m_22268_(Attributes.f_22281_, 0.0)
                .m_22268_(Attributes.f_22284_, 0.0)
                .m_22268_(Attributes.f_22278_, 0.8)
                .m_22268_(Attributes.f_22277_, FIGHT_RANGE);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 24f));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Only players the boss fog allows; while resting nobody is picked.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                target -> this.restTicks <= 0 && BossFogBridge.aggroAllowed(target)));
    }

    @Override
    public SpawnGroupData m_6518_(@Nonnull ServerLevelAccessor level, @Nonnull DifficultyInstance difficulty,
                                  @Nonnull MobSpawnType spawnType,
                                  @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        // Gear and full health are applied after super, so they hold whatever super set.
        SpawnGroupData result = super.m_6518_(level, difficulty, spawnType, spawnData, tag);
        this.equipGear();
        this.m_21153_(this.m_21233_());
        this.bossEvent.m_6456_(this.m_5446_());
        return result;
    }

    /** The equipment is fixed rather than random. */
    @Override
    protected void m_213945_(@Nonnull RandomSource random, @Nonnull DifficultyInstance difficulty) {
        this.equipGear();
    }

    @Override
    public void m_7380_(@Nonnull CompoundTag tag) {
        super.m_7380_(tag);
        // Only poise and anchor are saved. Stagger, rest, cast and channel timers start at zero
        // after loading.
        tag.m_128350_("Poise", this.poise);
        if (this.anchor != null) {
            // Written only once an anchor exists. The yaw is stored with it.
            tag.m_128356_("Anchor", this.anchor.m_121878_());
            tag.m_128350_("AnchorYaw", this.anchorYaw);
        }
    }

    @Override
    public void m_7378_(@Nonnull CompoundTag tag) {
        super.m_7378_(tag);
        // Saves without these keys keep POISE_MAX and a null anchor.
        if (tag.m_128441_("Poise")) {
            this.poise = tag.m_128457_("Poise");
        }
        if (tag.m_128441_("Anchor")) {
            this.anchor = BlockPos.m_122022_(tag.m_128454_("Anchor"));
            this.anchorYaw = tag.m_128457_("AnchorYaw");
        }
        this.bossEvent.m_6456_(this.m_5446_());
    }

    // --- gear ---

    private void equipGear() {
        this.equip(EquipmentSlot.MAINHAND, WEAPON_MOD, "weapon_dark_lord_sword", false);
        this.equip(EquipmentSlot.OFFHAND, WEAPON_MOD, "weapon_dark_lord_sword", false);
        this.equip(EquipmentSlot.HEAD, SPELLBOOKS_MOD, "tarnished_helmet", true);
        this.equip(EquipmentSlot.CHEST, ARMOR_MOD, "dark_lord_chestplate", true);
        this.equip(EquipmentSlot.LEGS, ARMOR_MOD, "dark_lord_leggings", true);
        this.equip(EquipmentSlot.FEET, ARMOR_MOD, "dark_lord_boots", true);
        // This calls the empty override below, so the new gear causes no goal swap.
        this.m_32164_();
    }

    private void equip(EquipmentSlot slot, String namespace, String path, boolean cosmetic) {
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_214293_(namespace, path));
        // Both a null result and the registry's placeholder item count as missing.
        if (item == null || item == Items.f_41852_) {
            InfiniteLoop.LOGGER.warn("Item {}:{} not found, slot {} left empty", namespace, path, slot);
            return;
        }
        ItemStack stack = new ItemStack(item);
        if (cosmetic) {
            // Cosmetic pieces get an empty modifier list so they add no stats.
            stack.m_41784_().m_128365_("AttributeModifiers", new ListTag());
        }
        this.m_8061_(slot, stack);
        // Equipment never drops.
        this.m_21409_(slot, 0.0F);
    }

    // --- stagger (the execution window) ---

    // Hits from living attackers drain the poise; when it breaks, the Lich staggers.
    @Override
    public boolean m_6469_(@Nonnull DamageSource source, float amount) {
        if (this.m_9236_().f_46443_) {
            return super.m_6469_(source, amount);
        }
        // Hits landing during a stagger do not drain poise.
        boolean staggered = this.staggerTicks > 0;
        // A rejected hit neither locks the attacker nor drains poise.
        if (!super.m_6469_(source, amount)) {
            return false;
        }
        // Only a player whose hit actually landed is locked into the fight.
        if (source.m_7639_() instanceof Player attacker && this.m_6084_()) {
            BossFogBridge.lock(attacker);
        }
        // Damage with no living attacker entity leaves the poise untouched.
        if (!staggered && source.m_7639_() instanceof LivingEntity) {
            this.drainPoise(amount);
        }
        return true;
    }

    /**
     * Keep Epic Fight's stun shield empty, and check once whether the
     * stagger animation is present. Without it the stagger still applies,
     * only its animation won't play.
     */
    private void initPoise() {
        LivingEntityPatch<?> entitypatch =
                EpicFightCapabilities.getEntityPatch(this, LivingEntityPatch.class);
        if (entitypatch == null) {
            return; // no Epic Fight patch - the timed stagger alone applies
        }
        // Written only when non-zero, to avoid rewriting it every tick.
        if (entitypatch.getMaxStunShield() != 0f || entitypatch.getStunShield() != 0f) {
            entitypatch.setMaxStunShield(0f);
            entitypatch.setStunShield(0f);
        }
        // The animation check runs once per instance. The flag is not saved, so it runs again
        // after loading.
        if (this.poiseReady) {
            return;
        }
        this.poiseReady = true;
        if (entitypatch.getHitAnimation(StunType.NEUTRALIZE) == null) {
            this.warnMissingStaggerAnimation();
        }
    }

    private void warnMissingStaggerAnimation() {
        // Logged at most once per instance, although both initPoise and breakPoise can call it.
        if (this.staggerAnimationWarned) {
            return;
        }
        this.staggerAnimationWarned = true;
        InfiniteLoop.LOGGER.warn("Lich King has no stun_animations.neutralize, the poise break will not play");
    }

    private boolean poiseReady;
    private boolean staggerAnimationWarned;

    private void drainPoise(float amount) {
        // Zero or negative damage is ignored, as is any hit on a Lich that is no longer alive.
        if (amount <= 0 || !this.m_6084_()) {
            return;
        }
        // Example: from 70, hits of 30, 30 and 15 leave 40, 10 and then -5, which breaks the
        // poise.
        this.poise -= amount;
        if (this.poise > 0) {
            return;
        }
        // Refilled before the stagger starts, so damage past zero is dropped rather than carried
        // into the next pool.
        this.poise = POISE_MAX;
        this.breakPoise();
    }

    /**
     * Poise breaks: the Lich staggers. The stun goes through Epic Fight when
     * available; otherwise the fallback stagger time applies.
     */
    private void breakPoise() {
        this.riposteUsed = false; // the new stagger opens a fresh riposte window
        // The fallback time is set first, so it stands whenever the Epic Fight stun is refused or
        // unavailable.
        this.staggerTicks = STAGGER_FALLBACK_TICKS;
        this.stopChannel();
        this.m_21573_().m_26573_();

        LivingEntityPatch<?> entitypatch =
                EpicFightCapabilities.getEntityPatch(this, LivingEntityPatch.class);
        if (entitypatch != null && entitypatch.applyStun(StunType.NEUTRALIZE, 0.0F)) {
            // Stagger lasts as long as the stun animation.
            this.staggerTicks = CastAnimations.stunTicks(entitypatch, StunType.NEUTRALIZE,
                    STAGGER_FALLBACK_TICKS);
            this.announceStagger();
            return;
        }

        // No Epic Fight / no animation: the timed stagger still applies,
        // it just doesn't play a visual.
        this.warnMissingStaggerAnimation();
        this.announceStagger();
    }

    /** The stagger is announced with a sound and a particle burst. */
    private void announceStagger() {
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11668_, SoundSource.HOSTILE, 0.8f, 1.6f);
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123797_,
                    this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.8, this.m_20189_(),
                    STAGGER_PARTICLES, 0.4, 0.4, 0.4, 0.15);
        }
    }

    // --- reset ---

    public boolean isFighting(LivingEntity entity) {
        // The rest target still counts as being fought while the Lich has no target.
        return this.m_5448_() == entity || this.restTarget == entity;
    }

    /**
     * The fight is abandoned when there is no live target, the Lich is not
     * both at full health and at its anchor, and no fighter is nearby.
     */
    private boolean abandoned() {
        if (this.m_5448_() != null && this.m_5448_().m_6084_()) {
            return false;
        }
        // At full health at home there is nothing to undo. Without this, an idle Lich would reset
        // every interval.
        if (this.m_21223_() >= this.m_21233_() && this.atAnchor()) {
            return false;
        }
        return !this.fighterNearby();
    }

    private boolean atAnchor() {
        // A Lich with no anchor yet counts as at home.
        return this.anchor == null || this.anchor.m_203195_(this.m_20182_(), ANCHOR_SLACK);
    }

    /** A fighter is a living non-spectator player that is fog-locked or in creative mode. */
    private boolean fighterNearby() {
        for (Player player : this.m_9236_().m_45976_(Player.class, this.m_20191_().m_82400_(FIGHT_RANGE))) {
            // A creative player counts as a fighter even without a fog lock.
            if (player.m_6084_() && !player.m_5833_() && (BossFogBridge.isLocked(player) || player.m_7500_())) {
                return true;
            }
        }
        return false;
    }

    /**
     * This clears every combat counter. Any new fight-state field has to be reset here too.
     */
    public void resetFight() {
        this.stopChannel();
        this.disengage();
        this.castRest = 0;
        this.castAnimationTicks = 0;
        this.channelAnimationLength = 0;
        this.escapeTicks = 0;
        this.meleeTicks = 0;
        this.combatTicks = 0;
        this.restTicks = 0;
        this.restCastDone = false;
        this.restTarget = null;
        this.poise = POISE_MAX;
        this.staggerTicks = 0;
        this.riposteUsed = false;
        this.m_21219_();
        this.m_20095_();
        this.m_21153_(this.m_21233_());
        // The bar is otherwise only refreshed at the start of the next m_8024_.
        this.bossEvent.m_142711_(1f);
        this.m_20256_(Vec3.f_82478_);
        if (this.anchor != null) {
            // The 0.5 offsets place the Lich at the centre of the anchor block.
            this.m_6021_(this.anchor.m_123341_() + 0.5, this.anchor.m_123342_(), this.anchor.m_123343_() + 0.5);
            this.m_146922_(this.anchorYaw);
            this.m_5616_(this.anchorYaw);
            this.m_5618_(this.anchorYaw);
        }
    }

    private void disengage() {
        this.m_6710_(null);
        this.m_6703_(null);
        this.m_21561_(false);
        this.m_21573_().m_26573_();
    }

    // --- rest ---

    private void beginRest() {
        this.combatTicks = 0;
        // Captured before disengage clears the target.
        this.restTarget = this.m_5448_();
        this.restTicks = REST_DURATION + this.f_19796_.m_188503_(REST_SPREAD);
        this.restCastDone = false;
        this.stopChannel();
        this.disengage();
    }

    /** While resting the Lich holds no target, but casts once at its rest target if it can see it in range. */
    private void tickRest() {
        this.restTicks--;
        this.escapeTicks = 0;
        // Any target or attacker picked up during the rest is dropped again on every tick.
        if (this.m_5448_() != null || this.m_21188_() != null) {
            this.disengage();
        }
        if (this.restCastDone) {
            return;
        }
        if (this.restTarget == null || !this.restTarget.m_6084_()) {
            return;
        }
        if (!this.m_142582_(this.restTarget)) {
            return;
        }
        double distance = this.m_20270_(this.restTarget);
        if (distance > MAX_CAST_RANGE) {
            return;
        }
        // Set before the cast, so a rest gets one attempt even if the spell id is not in the
        // registry.
        this.restCastDone = true;
        // Target only for the duration of the cast so it aims correctly.
        this.m_6710_(this.restTarget);
        // cast() reads the current target for facing and cast data, which is why the target is set
        // just around this call.
        this.castRanged(distance);
        // A continuous spell cast during a rest is completed at once instead of being channeled.
        this.stopChannel();
        this.m_6710_(null);
    }

    // --- vanilla skeleton behaviour ---

    /** Keeps the vanilla skeleton from swapping in its bow or melee goals. */
    @Override
    public void m_32164_() {
    }

    /** Never burns in daylight. */
    @Override
    protected boolean m_21527_() {
        return false;
    }

    /** Never despawns when far away. */
    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    // --- cast AI ---

    @Override
    protected void m_8024_() {
        super.m_8024_();
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
        this.bossEvent.m_8321_(this.m_5448_() != null);
        // Runs on every server tick, before any early return, so the stun shield stays at zero.
        this.initPoise();

        // While a riposte execution runs, the Lich only holds still.
        if (Riposte.isBeingExecuted(this)) {
            // Marking the riposte as used stops the automatic riposte from also firing in this
            // stagger.
            this.riposteUsed = true;
            this.stopChannel();
            this.holdStill();
            return;
        }

        // A loaded anchor is kept. Otherwise the position on the first server tick becomes the
        // anchor.
        if (this.anchor == null) {
            this.anchor = this.m_20183_();
            this.anchorYaw = this.m_146908_();
        }
        this.updateBossFog();

        // Periodically reset an abandoned fight.
        if (this.f_19797_ % ABANDON_CHECK_INTERVAL == 0 && this.abandoned()) {
            this.resetFight();
            return;
        }
        // These cooldowns count down before the stagger and rest returns below, so they keep
        // running during both.
        if (this.castRest > 0) {
            this.castRest--;
        }
        if (this.castAnimationTicks > 0) {
            this.castAnimationTicks--;
        }

        // Decrementing before the check means a stagger of 40 ticks keeps the Lich still for 39
        // more ticks, and riposte attempts fall at 30, 20 and 10; 0 is never tried because the
        // branch needs staggerTicks above 0.
        if (this.staggerTicks > 0) {
            this.staggerTicks--;
        }
        // Staggered: locked where it stands. Every RIPOSTE_INTERVAL ticks it
        // tries an automatic riposte, at most once per stagger.
        if (this.staggerTicks > 0) {
            this.stopChannel();
            this.holdStill();
            if (!this.riposteUsed && this.staggerTicks % RIPOSTE_INTERVAL == 0
                    && Riposte.tryAuto(this)) {
                this.riposteUsed = true;
            }
            return;
        }

        // Checked after the stagger, so a stagger takes precedence over a rest.
        if (this.restTicks > 0) {
            this.tickRest();
            return;
        }

        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            this.m_21561_(true); // fight stance
            // This counts every tick with a live target, channels included. It resets only when
            // the target is lost or the fight is reset.
            this.combatTicks++;
            if (this.combatTicks >= COMBAT_BEFORE_REST) {
                this.beginRest();
                return;
            }
            // Channeling: the channel handles everything until it ends.
            if (this.channelSpell != null) {
                this.tickChannel(target);
                return;
            }
            // A fresh cast still playing out holds him still through every
            // branch below.
            if (this.castAnimationTicks > 0) {
                this.holdStill();
            }
            double distance = this.m_20270_(target);
            // Both patience counters keep counting while castRest runs. After 100 ticks in melee
            // during a cooldown, meleeTicks is already at MELEE_PATIENCE, so a cast follows as
            // soon as the cooldown ends.
            boolean tooFar = distance > MELEE_RANGE;
            if (tooFar) {
                this.escapeTicks++;
                this.meleeTicks = 0;
            } else {
                this.escapeTicks = 0;
                this.meleeTicks++;
            }
            if (this.castRest > 0) {
                return; // recovering between casts: melee brain takes over
            }
            // Cast range and line of sight.
            if (distance > MAX_CAST_RANGE) {
                return;
            }
            if (!this.m_142582_(target)) {
                return;
            }

            // Target out of melee range: short patience before casting.
            // Up close: long patience, melee first.
            boolean patient = tooFar ? this.escapeTicks >= ESCAPE_PATIENCE : this.meleeTicks >= MELEE_PATIENCE;
            if (!patient) {
                return;
            }
            // escapeTicks is not reset here. While the target stays out of melee range, the next
            // cast comes as soon as castRest reaches 0.
            this.meleeTicks = 0;
            this.castByDistance(distance);
            return;
        }

        // Without a live target the counters are cleared, so a new target starts a fresh 500-tick
        // count.
        this.escapeTicks = 0;
        this.meleeTicks = 0;
        this.combatTicks = 0;
        this.m_21561_(false); // leave the fight stance
        this.stopChannel();
    }

    /** Freezes the Lich in place. */
    private void holdStill() {
        this.m_21573_().m_26573_();
        this.m_21566_().m_6849_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0D);
        Vec3 v = this.m_20184_();
        // Only horizontal velocity is zeroed. Vertical velocity is kept so the Lich can still
        // fall.
        this.m_20334_(0.0D, v.f_82480_, 0.0D);
        this.f_19812_ = false;
    }

    private void updateBossFog() {
        if (this.m_5448_() instanceof Player target && target.m_6084_()) {
            BossFogBridge.lock(target);
            return;
        }
        // Resting: only the rest target stays locked in.
        if (this.restTicks > 0) {
            if (this.restTarget instanceof Player engager && engager.m_6084_()) {
                BossFogBridge.lock(engager);
            }
            return;
        }
        if (this.staggerTicks > 0) {
            return; // no new targets while staggered
        }
        // A player entering the watched range becomes the target.
        Player entered = this.fogGate.update(this, FOG_WATCH_RANGE);
        if (entered != null) {
            this.m_6710_(entered);
        }
    }

    /** On death the channel ends, the boss fog is cleared and the arena is notified. */
    @Override
    public void m_6667_(@Nonnull DamageSource source) {
        super.m_6667_(source);
        if (!this.m_9236_().f_46443_) {
            this.stopChannel();
            BossFogBridge.clearArena(this, FOG_CLEAR_RADIUS, FOG_CLEAR_HEIGHT);
            LichArena.onBossDied(this);
        }
    }

    private void castByDistance(double distance) {
        // Example: at 8 blocks all four spells are candidates, at 16 only the swarm and acid, at
        // 22 acid alone. Acid Orb is always present, so the pool is never empty.
        List<String> pool = new ArrayList<>(4);
        if (distance <= BREATH_RANGE) {
            pool.add(POISON_BREATH);
        }
        if (distance <= SPLASH_RANGE) {
            pool.add(POISON_SPLASH);
        }
        if (distance <= SWARM_RANGE) {
            pool.add(FIREFLY_SWARM);
        }
        pool.add(ACID_ORB);
        this.castFrom(pool);
    }

    /** The cast used during a rest: like {@link #castByDistance} but without poison breath. */
    private void castRanged(double distance) {
        List<String> pool = new ArrayList<>(3);
        if (distance <= SPLASH_RANGE) {
            pool.add(POISON_SPLASH);
        }
        if (distance <= SWARM_RANGE) {
            pool.add(FIREFLY_SWARM);
        }
        pool.add(ACID_ORB);
        this.castFrom(pool);
    }

    private void castFrom(List<String> pool) {
        if (pool.size() > 1) {
            // A null lastSpell, or one not in the pool, removes nothing. The size check keeps at
            // least one entry, so Acid Orb may repeat when it is the only choice.
            pool.remove(this.lastSpell);
        }
        String spellId = pool.get(this.f_19796_.m_188503_(pool.size()));
        this.lastSpell = spellId;
        this.cast(spellId, ACID_ORB.equals(spellId) ? ACID_LEVEL : SPELL_LEVEL);
    }

    private void cast(String spellId, int spellLevel) {
        AbstractSpell spell = SpellRegistry.getSpell(spellId);
        // On an unknown id, castRest is not set, so another attempt can follow on the next tick
        // once patience is met.
        if (spell == null) {
            InfiniteLoop.LOGGER.warn("Spell {} not found in the spell registry", spellId);
            return;
        }
        LivingEntity target = this.m_5448_();
        // Face the target before casting.
        if (target != null) {
            this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
            this.m_21563_().m_24960_(target, 30.0F, 30.0F);
        }
        boolean continuous = spell.getCastType() == CastType.CONTINUOUS;
        this.castAnimationTicks = CastAnimations.play(this, castAnimation(spellId, continuous));
        if (continuous) {
            this.channelAnimationLength = this.castAnimationTicks;
        }
        MagicData magicData = MagicData.getPlayerMagicData(this);
        // Reset when there is no target, so a previous cast's target is not reused.
        if (target != null) {
            magicData.setAdditionalCastData(new TargetEntityCastData(target));
        } else {
            magicData.resetAdditionalCastData();
        }
        spell.onCast(this.m_9236_(), spellLevel, this, CastSource.MOB, magicData);
        if (continuous) {
            this.channelSpell = spell;
            this.channelLevel = spellLevel;
            this.channelTicks = CHANNEL_DURATION;
        }
        // The cooldown starts at the cast, so the 40-tick channel uses up part of the 140 to 199
        // tick wait.
        this.castRest = CAST_REST + this.f_19796_.m_188503_(CAST_REST_SPREAD);
    }

    /**
     * Keeps a channeled cast alive: hold still, keep watching the target,
     * and tick the spell down.
     */
    private void tickChannel(LivingEntity target) {
        this.holdStill();
        this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
        this.m_21563_().m_24960_(target, 30.0F, 30.0F);
        this.channelSpell.onServerCastTick(this.m_9236_(), this.channelLevel, this, MagicData.getPlayerMagicData(this));
        // Replay the channel animation once it has finished, if enough channel time remains.
        if (this.castAnimationTicks <= 0 && this.channelTicks >= this.channelAnimationLength) {
            this.castAnimationTicks = CastAnimations.play(this, CastAnimations.CONTINUOUS_TWO_HAND_FRONT);
            this.channelAnimationLength = this.castAnimationTicks;
        }
        // The channel ends after CHANNEL_DURATION calls, i.e. 40 server ticks with a live target.
        this.channelTicks--;
        if (this.channelTicks <= 0) {
            this.stopChannel();
        }
    }

    private static String castAnimation(String spellId, boolean continuous) {
        if (continuous) {
            return CastAnimations.CONTINUOUS_TWO_HAND_FRONT;
        }
        // Firefly swarm and poison breath use the default branch unless they are continuous.
        return switch (spellId) {
            case ACID_ORB -> CastAnimations.TWO_HAND_BACK;
            case POISON_SPLASH -> CastAnimations.TWO_HAND_TOP;
            default -> CastAnimations.ONE_HAND_TOP;
        };
    }

    /** Ends a running channel: stops its animation and completes the spell server-side. */
    private void stopChannel() {
        // Called from many paths; it returns early when nothing is channeling.
        if (this.channelSpell == null) {
            return;
        }
        CastAnimations.stop(this, CastAnimations.CONTINUOUS_TWO_HAND_FRONT);
        this.channelAnimationLength = 0;
        this.channelSpell.onServerCastComplete(this.m_9236_(), this.channelLevel, this,
                MagicData.getPlayerMagicData(this), false);
        this.channelSpell = null;
        this.channelTicks = 0;
    }

    // --- bossbar visibility ---

    @Override
    public void m_6457_(@Nonnull ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(@Nonnull ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }
}
