// Stand-in for Epic Fight's EpicFightCapabilities, so the mod can run here; not the real code.
package yesman.epicfight.world.capabilities;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class EpicFightCapabilities {
    private static final Map<Entity, LivingEntityPatch<?>> PATCHES = new WeakHashMap<>();

    public static <T> T getEntityPatch(Entity entity, Class<T> type) {
        Object patch = entity instanceof LivingEntity ? PATCHES.computeIfAbsent(entity, e -> new LivingEntityPatch<>()) : null;
        return type.isInstance(patch) ? type.cast(patch) : null;
    }
}
