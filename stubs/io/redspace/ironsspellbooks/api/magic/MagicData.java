// Stand-in for Iron's Spells' MagicData, so the mod can run here; not the real code.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;

/**
 * Holds only the additional cast data, whereas the mod's MagicData keeps more state, such as mana.
 */
public class MagicData {
    private static final Map<LivingEntity, MagicData> DATA = new WeakHashMap<>();
    private TargetEntityCastData additionalCastData;

    public static MagicData getPlayerMagicData(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, e -> new MagicData());
    }

    public TargetEntityCastData getAdditionalCastData() {
        return additionalCastData;
    }

    public void setAdditionalCastData(TargetEntityCastData data) {
        additionalCastData = data;
    }

    public void resetAdditionalCastData() {
        additionalCastData = null;
    }
}
