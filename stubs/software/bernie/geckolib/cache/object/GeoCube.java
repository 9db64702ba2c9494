// Stand-in for GeckoLib's GeoCube, so the mod can run here; not the real code.
package software.bernie.geckolib.cache.object;

public record GeoCube(GeoQuad[] quads) {}
