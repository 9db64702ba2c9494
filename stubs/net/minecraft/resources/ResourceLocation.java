// Stand-in for Minecraft's ResourceLocation, so the mod can run here; not the real code.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public final class ResourceLocation {
    public static final Codec<ResourceLocation> CODEC = Codec.STRING.comapFlatMap(id -> {
        ResourceLocation location = m_135820_(id);
        return location != null ? DataResult.success(location) : DataResult.error(() -> "Not a valid resource location: " + id);
    }, ResourceLocation::toString);
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*")) {
            // Throws IllegalArgumentException, where Minecraft throws its own
            // ResourceLocationException; m_214293_ catches this type to return null.
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in id " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public ResourceLocation(String id) {
        this(id.indexOf(':') > 0 ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation m_135820_(String id) {
        int colon = id.indexOf(':');
        return m_214293_(colon > 0 ? id.substring(0, colon) : "minecraft", id.substring(colon + 1));
    }

    public static ResourceLocation m_214293_(String namespace, String path) {
        try {
            return new ResourceLocation(namespace, path);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String m_135827_() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && namespace.equals(r.namespace) && path.equals(r.path);
    }

    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    public String toString() {
        return namespace + ":" + path;
    }
}
