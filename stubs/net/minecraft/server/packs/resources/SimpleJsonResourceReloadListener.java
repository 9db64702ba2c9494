// Stand-in for Minecraft's SimpleJsonResourceReloadListener, so the mod can run here; not the real code.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleJsonResourceReloadListener.class);
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> resources, ResourceManager manager, ProfilerFiller profiler);

    /**
     * Reads and applies in one call with a no-op profiler, whereas Minecraft prepares on a
     * background executor and applies afterwards.
     */
    @Override
    public void reloadForHost(ResourceManager manager) {
        Map<ResourceLocation, JsonElement> parsed = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, List<Path>> e : manager.listResourceStacks(directory, ".json").entrySet()) {
            Path file = e.getValue().get(e.getValue().size() - 1);
            try (Reader in = Files.newBufferedReader(file)) {
                parsed.put(e.getKey(), gson.fromJson(in, JsonElement.class));
            } catch (Exception ex) {
                LOGGER.error("Couldn't parse data file {} from {}", e.getKey(), file, ex);
            }
        }
        apply(parsed, manager, new ProfilerFiller() {});
    }
}
