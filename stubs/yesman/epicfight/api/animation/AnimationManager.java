// Stand-in for Epic Fight's AnimationManager, so the mod can run here; not the real code.
package yesman.epicfight.api.animation;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;

public class AnimationManager {
    public record AnimationAccessor<A extends StaticAnimation>(A get) implements AssetAccessor<A> {}

    private static final Map<ResourceLocation, AnimationAccessor<StaticAnimation>> ANIMATIONS = new HashMap<>();

    public static AnimationAccessor<StaticAnimation> register(ResourceLocation id, float totalTime) {
        AnimationAccessor<StaticAnimation> accessor = new AnimationAccessor<>(new StaticAnimation(totalTime));
        ANIMATIONS.put(id, accessor);
        return accessor;
    }

    public static AnimationAccessor<StaticAnimation> byKey(ResourceLocation id) {
        return ANIMATIONS.get(id);
    }
}
