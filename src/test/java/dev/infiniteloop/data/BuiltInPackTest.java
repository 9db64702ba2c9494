/*
 * Checks the mod's two built-in packs, a server data pack and a client resource pack, and the
 * start-up raise of the max health attribute cap. Each test loads the mod set through TestHost and
 * reads what the returned Loader collected. stderr, shared with DimensionMobEquipmentTest,
 * captures log output so messages can be asserted.
 */
package dev.infiniteloop.data;

import static dev.infiniteloop.data.DimensionMobEquipmentTest.stderr;
import static org.junit.jupiter.api.Assertions.*;

import dev.infiniteloop.TestHost;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Loader;

class BuiltInPackTest {
    @Test
    void bossWeaponsServesServerDataAndLangFixesClientResourcesAtTheTop() {
        Loader loader = TestHost.load(TestHost.MODS, bus -> {});
        Path root = loader.modRoot();
        for (PackType type : PackType.values()) {
            boolean data = type == PackType.SERVER_DATA;
            // Each pack type gets exactly one pack: boss_weapons for server data and the client
            // resource pack for the other type, each required, at the top, from
            // PackSource.f_10528_ and rooted in its folder under the mod root.
            Pack pack = loader.packs().get(type).get(0);
            assertEquals(1, loader.packs().get(type).size());
            assertEquals(List.of(data ? "infiniteloop:boss_weapons" : "infiniteloop:lang_fixes", type, Pack.Position.TOP, true, PackSource.f_10528_,
                    root.resolve(data ? "datapacks/boss_weapons" : "resourcepacks/lang_fixes")),
                    List.of(pack.id, pack.type, pack.position, pack.required, pack.source, pack.open().root()));
        }
        // Server data roots run bottom to top: the pack's files lie above the mod's own.
        assertEquals(List.of(root, root.resolve("datapacks/boss_weapons")), loader.serverDataPackRoots());
    }

    @Test
    void packWithoutReadableMcmetaIsLoggedAndNotOffered(@TempDir Path modFile) throws Exception {
        Loader loader = TestHost.load(TestHost.MODS, bus -> {});
        // The mod file is pointed at a temporary folder whose boss_weapons pack.mcmeta is the
        // unparsable text { and which has no client pack folder at all.
        Files.writeString(Files.createDirectories(modFile.resolve("datapacks/boss_weapons")).resolve("pack.mcmeta"), "{");
        ModList.setForHost(TestHost.MODS, "infiniteloop", modFile);
        List<Pack> offered = new ArrayList<>();
        String log = stderr(() -> {
            // Both pack types are posted so both finders run; any pack they offer would be added
            // to the list.
            for (PackType type : PackType.values()) loader.modBus().post(new AddPackFindersEvent(type, s -> s.loadPacks(offered::add)));
        });
        assertEquals(List.of(), offered);
        // Each unreadable pack is left out and logged under its own id.
        assertTrue(log.contains("infiniteloop:boss_weapons could not") && log.contains("infiniteloop:lang_fixes could not"), log);
    }

    @Test
    void healthCapBelow4096IsRaisedThroughItsFieldAndLogged() throws Exception {
        RangedAttribute health = (RangedAttribute) Attributes.f_22276_;
        // maxValue is private, so it is read and written by reflection and restored in finally,
        // since the attribute is shared with later tests.
        Field cap = RangedAttribute.class.getDeclaredField("maxValue");
        cap.setAccessible(true);
        double was = cap.getDouble(health);
        try {
            // 1024 must rise to 4096, while 4096 and 5000 stay as they are and log nothing.
            for (double max : new double[] {1024, 4096, 5000}) {
                cap.setDouble(health, max);
                String log = stderr(() -> TestHost.load(TestHost.MODS, bus -> {}));
                assertEquals(Math.max(max, 4096), health.m_147362_());
                // The message shows the old cap as a double, so 1024 appears as 1024.0.
                assertEquals(max < 4096, log.contains("Raised max health cap from " + max + " to 4096.0 via field maxValue"), log);
            }
        } finally {
            cap.setDouble(health, was);
        }
    }
}
