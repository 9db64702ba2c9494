// Stand-in for Minecraft's StructureTemplateManager, so the mod can run here; not the real code.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each id is loaded once from the last listed .nbt file and cached, empty results included, so a
 * failed or missing template is never retried.
 */
public class StructureTemplateManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(StructureTemplateManager.class);
    private final ResourceManager resources;
    private final Map<ResourceLocation, Optional<StructureTemplate>> cache = new HashMap<>();

    public StructureTemplateManager(ResourceManager resources) {
        this.resources = resources;
    }

    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        return cache.computeIfAbsent(id, this::load);
    }

    private Optional<StructureTemplate> load(ResourceLocation id) {
        List<Path> files = resources.listResourceStacks("structures", ".nbt").get(id);
        if (files == null) return Optional.empty();
        try (InputStream in = Files.newInputStream(files.get(files.size() - 1))) {
            return Optional.of(new StructureTemplate(TemplateNbt.read(in)));
        } catch (IOException | RuntimeException e) {
            LOGGER.error("Couldn't load structure {}", id, e);
            return Optional.empty();
        }
    }
}
