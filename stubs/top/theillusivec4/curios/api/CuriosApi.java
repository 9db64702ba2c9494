// Stand-in for Curios' slot handling (a host helper), so the mod can run here; not the real code.
package top.theillusivec4.curios.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public final class CuriosApi {
    /**
     * Refuses unless a data/<ns>/curios/entities file of the server's packs gives the entity's type the slot
     * and the item tag curios:<slot> lists the item.
     */
    public static boolean equip(LivingEntity entity, String slot, int index, ItemStack stack) {
        ResourceManager data = entity.m_20194_().resourcesForHost();
        boolean hasSlot = data.listResourceStacks("curios/entities", ".json").values().stream().flatMap(List::stream)
                .map(CuriosApi::read)
                .anyMatch(json -> strings(json, "entities").stream().map(ResourceLocation::new).toList().contains(entity.typeIdForHost())
                        && strings(json, "slots").contains(slot));
        String item = String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
        // Tag files are read as they are stored. A # entry that names another tag never matches,
        // and replace has no effect, unlike Minecraft's tag loading, which expands nested tags and
        // lets replace drop entries from lower packs.
        boolean tagged = data.listResourceStacks("tags/items", ".json").getOrDefault(new ResourceLocation("curios", slot), List.of())
                .stream().anyMatch(file -> strings(read(file), "values").contains(item));
        if (!hasSlot || !tagged) {
            return false;
        }
        if (stack.m_41720_() instanceof ICurioItem curio) {
            UUID uuid = UUID.nameUUIDFromBytes((slot + index).getBytes(StandardCharsets.UTF_8));
            curio.getAttributeModifiers(new SlotContext(slot, entity, index), uuid, stack).forEach((attribute, modifier) -> {
                AttributeInstance instance = entity.m_21051_(attribute);
                if (instance != null && instance.m_22111_(uuid) == null) {
                    instance.m_22125_(modifier);
                }
            });
        }
        return true;
    }

    private static JsonObject read(Path file) {
        try (Reader in = Files.newBufferedReader(file)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<String> strings(JsonObject json, String key) {
        JsonArray array = json.has(key) ? json.getAsJsonArray(key) : new JsonArray();
        return array.asList().stream().map(JsonElement::getAsString).toList();
    }
}
