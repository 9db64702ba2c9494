// Stand-in for Minecraft's Pack, so the mod can run here; not the real code.
package net.minecraft.server.packs.repository;

import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.file.Files;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class Pack {
    public final String id;
    public final PackType type;
    public final Position position;
    public final boolean required;
    public final PackSource source;
    private final ResourcesSupplier resources;

    private Pack(String id, boolean required, ResourcesSupplier resources, PackType type, Position position, PackSource source) {
        this.required = required;
        this.source = source;
        this.id = id;
        this.resources = resources;
        this.type = type;
        this.position = position;
    }

    /**
     * The title is ignored and pack.mcmeta is only checked for a "pack" object, whereas Minecraft
     * also reads its description and format.
     */
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources, PackType type, Position position, PackSource source) {
        try (Reader in = Files.newBufferedReader(resources.open(id).root().resolve("pack.mcmeta"))) {
            if (!JsonParser.parseReader(in).getAsJsonObject().get("pack").isJsonObject()) return null;
        } catch (Exception e) {
            return null;
        }
        return new Pack(id, required, resources, type, position, source);
    }

    public PackResources open() {
        return resources.open(id);
    }

    public interface ResourcesSupplier {
        PackResources open(String id);
    }

    public enum Position {
        TOP
    }
}
