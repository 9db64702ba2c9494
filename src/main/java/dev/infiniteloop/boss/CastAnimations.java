package dev.infiniteloop.boss;

import dev.infiniteloop.InfiniteLoop;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.damagesource.StunType;

/** Casting animations from the efiscompat animation set, played while a boss casts a skill. */
public final class CastAnimations {
  public static final String MOD = "efiscompat";

  public static final String ONE_HAND_TOP = "biped/living/casting_one_hand_top";
  public static final String TWO_HAND_STOMP = "biped/living/casting_two_hand_stomp";
  public static final String TWO_HAND_BACK = "biped/living/casting_two_hand_back";
  public static final String TWO_HAND_TOP = "biped/living/casting_two_hand_top";
  public static final String CONTINUOUS_TWO_HAND_FRONT = "biped/living/continuous_two_hand_front";

  private static final float TRANSITION = 0.15F;
  /**
   * Used when an animation's length rounds to zero ticks.
   */
  private static final int FALLBACK_TICKS = 8;

  /**
   * The warning is logged once per run, not once per cast.
   */
  private static boolean warned;

  private CastAnimations() {
  }

  /** Duration of the entity's own hit animation for a stun type, in ticks, or the fallback when none is set. */
  public static int stunTicks(LivingEntityPatch<?> patch, StunType stunType, int fallbackTicks) {
    AssetAccessor<? extends StaticAnimation> animation = patch.getHitAnimation(stunType);
    if (animation == null) {
      return fallbackTicks;
    }
    // Total time is in seconds, so 20 ticks per second: 0.4 s gives 8 ticks. A length rounding to
    // 0 or below returns the fallback.
    int ticks = Math.round(animation.get().getTotalTime() * 20.0F);
    return ticks > 0 ? ticks : fallbackTicks;
  }

  /** Stops the given cast animation on the entity. */
  public static void stop(LivingEntity entity, String path) {
    // Entities without an Epic Fight patch are left alone.
    LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
    if (patch == null) {
      return;
    }
    AnimationManager.AnimationAccessor<StaticAnimation> accessor =
        AnimationManager.byKey(ResourceLocation.fromNamespaceAndPath(MOD, path));
    // Unlike play, a missing animation here is ignored without a warning.
    if (accessor == null) {
      return;
    }
    patch.stopPlaying(accessor);
  }

  /** Plays the cast animation and returns its duration in ticks, or 0 when it cannot be played. */
  public static int play(LivingEntity entity, String path) {
    LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
    if (patch == null) {
      return 0;
    }
    AnimationManager.AnimationAccessor<StaticAnimation> accessor =
        AnimationManager.byKey(ResourceLocation.fromNamespaceAndPath(MOD, path));
    if (accessor == null) {
      warnMissing();
      return 0;
    }
    patch.playAnimationSynchronized(accessor, TRANSITION);
    // For example, a 0.6 s animation gives 12 ticks.
    int ticks = Math.round(accessor.get().getTotalTime() * 20.0F);
    return ticks > 0 ? ticks : FALLBACK_TICKS;
  }

  private static void warnMissing() {
    if (warned) {
      return;
    }
    warned = true;
    InfiniteLoop.LOGGER.warn("Cast animations from {} are not loaded, bosses will cast without them", MOD);
  }
}
