/*
 * Returns a cube's quads without null entries. If no entry is null, the cube's own array is
 * returned; otherwise the non-null quads are copied, in order, into an array of exact size.
 */
package dev.infiniteloop.client;

import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;

/**
 * 列出一个 cube 实际存在的面。
 */
public final class GeoFaces {
    private GeoFaces() {}

    public static GeoQuad[] present(GeoCube cube) {
        GeoQuad[] quads = cube.quads();

        int present = 0;
        for (GeoQuad quad : quads) {
            if (quad != null) present++;
        }
        // Callers may receive the cube's own array, so they must not modify the result.
        if (present == quads.length) return quads;

        GeoQuad[] filtered = new GeoQuad[present];
        int index = 0;
        for (GeoQuad quad : quads) {
            if (quad != null) filtered[index++] = quad;
        }
        return filtered;
    }
}
