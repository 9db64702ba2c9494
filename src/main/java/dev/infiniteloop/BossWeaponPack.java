/*
 * Builds a server data pack from the datapacks/boss_weapons folder inside this mod's own file and
 * offers it to the pack repository through AddPackFindersEvent. Resource-pack finder passes are
 * ignored.
 */
package dev.infiniteloop;

import java.nio.file.Path;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.fml.ModList;

/** Registers the built-in boss weapon data pack shipped inside the mod file. */
public final class BossWeaponPack {
  private static final String PACK_ID = "infiniteloop:boss_weapons";
  private static final String PACK_PATH = "datapacks/boss_weapons";

  private BossWeaponPack() {
  }

  public static void addPackFinders(AddPackFindersEvent event) {
    // The event fires once per pack type, so only the server-data pass adds this pack.
    if (event.getPackType() != PackType.SERVER_DATA) {
      return;
    }
    // The root is resolved from this mod's file by its id.
    Path root = ModList.get().getModFileById(InfiniteLoop.MOD_ID).getFile().findResource(PACK_PATH);
    Pack pack = Pack.m_245429_(
        PACK_ID,
        Component.m_237113_("Infinite Loop boss weapons"),
        true,
        id -> new PathPackResources(id, root, false),
        PackType.SERVER_DATA,
        Pack.Position.TOP,
        PackSource.f_10528_);
    // A null pack means creation failed, so it is logged and skipped rather than handed to the
    // repository.
    if (pack == null) {
      InfiniteLoop.LOGGER.warn("Built-in pack {} could not be created, boss weapon movesets may be overridden", PACK_ID);
      return;
    }
    // The source gives the repository the same Pack instance on every scan.
    event.addRepositorySource(consumer -> consumer.accept(pack));
  }
}
