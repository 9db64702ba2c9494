// Stand-in for GeckoLib's GeoQuad, so the mod can run here; not the real code.
package software.bernie.geckolib.cache.object;

import net.minecraft.core.Direction;

public record GeoQuad(Direction direction) {}
