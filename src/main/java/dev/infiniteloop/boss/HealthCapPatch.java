/*
 * Uses reflection to raise the cap of the shared max-health RangedAttribute to 4096. It runs once
 * during mod construction. The cap is left alone when the attribute is not ranged or is already at
 * least 4096. Each outcome is logged.
 */
package dev.infiniteloop.boss;

import dev.infiniteloop.InfiniteLoop;

import java.lang.reflect.Field;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

/** Raises the shared MAX_HEALTH attribute cap to at least 4096. */
public final class HealthCapPatch {
  private static final double REQUIRED_MAX_HEALTH = 4096.0;

  private HealthCapPatch() {
  }

  public static void raiseMaxHealthCap() {
    Attribute attribute = Attributes.f_22276_;
    if (!(attribute instanceof RangedAttribute ranged)) {
      InfiniteLoop.LOGGER.warn("MAX_HEALTH is not a RangedAttribute, cap left untouched");
      return;
    }

    double currentMax = ranged.m_147362_();
    if (currentMax >= REQUIRED_MAX_HEALTH) {
      return;
    }

    // The max value field is not exposed, so find the double field holding the current cap
    for (Field field : RangedAttribute.class.getDeclaredFields()) {
      // The cap field is not reachable by name, so only double fields are checked as candidates.
      if (field.getType() != Double.TYPE) {
        continue;
      }
      try {
        field.setAccessible(true);
        // A field is taken as the cap when its value equals currentMax. For example, with a cap of
        // 1024, only a double field holding 1024 is written.
        if (field.getDouble(ranged) != currentMax) {
          continue;
        }
        field.setDouble(ranged, REQUIRED_MAX_HEALTH);
        // The cap is re-read through the getter, so the log shows the value actually in effect.
        InfiniteLoop.LOGGER.info(
            "Raised max health cap from {} to {} via field {}",
            currentMax, ranged.m_147362_(), field.getName());
        return;
      } catch (ReflectiveOperationException | SecurityException e) {
        // A field that cannot be read or written is logged and skipped, and the search moves on to
        // the next field.
        InfiniteLoop.LOGGER.warn("Could not write field {}: {}", field.getName(), e.toString());
      }
    }

    // This is reached when no double field matched currentMax or every write attempt failed.
    InfiniteLoop.LOGGER.warn("Max health cap field not found, cap stays at {}", currentMax);
  }
}
