// Stand-in for Epic Fight's LivingEntityPatch, so the mod can run here; not the real code.
package yesman.epicfight.world.capabilities.entitypatch;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Records animations in the played and stopped lists instead of running them; applyStun adds the
 * mapped hit animation only when one exists and stunShield is not above zero.
 */
public class LivingEntityPatch<T extends LivingEntity> {
    public final Map<StunType, AssetAccessor<? extends StaticAnimation>> hitAnimations = new EnumMap<>(StunType.class);
    public final List<AssetAccessor<? extends StaticAnimation>> played = new ArrayList<>();
    public final List<AssetAccessor<? extends StaticAnimation>> stopped = new ArrayList<>();
    private float maxStunShield;
    private float stunShield;

    public float getMaxStunShield() {
        return maxStunShield;
    }

    public void setMaxStunShield(float value) {
        maxStunShield = value;
    }

    public float getStunShield() {
        return stunShield;
    }

    public void setStunShield(float value) {
        stunShield = value;
    }

    public AssetAccessor<? extends StaticAnimation> getHitAnimation(StunType type) {
        return hitAnimations.get(type);
    }

    public boolean applyStun(StunType type, float stunTime) {
        AssetAccessor<? extends StaticAnimation> animation = getHitAnimation(type);
        if (animation == null || stunShield > 0.0F) {
            return false;
        }
        played.add(animation);
        return true;
    }

    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> animation, float transition) {
        played.add(animation);
    }

    public void stopPlaying(AssetAccessor<? extends StaticAnimation> animation) {
        stopped.add(animation);
    }
}
