/*
 * Supplies a built-in client resource pack read from a folder inside the mod's own file.
 * addPackFinders acts only on client resource events; it builds the pack and adds it as a
 * repository source, or logs a warning and adds nothing if creation returns null.
 */
package dev.infiniteloop.client;

import dev.infiniteloop.InfiniteLoop;

import java.nio.file.Path;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.fml.ModList;

/**
 * 以内置资源包的形式提供本模组的语言修正。
 */
public final class LangFixPack {
    private static final String PACK_ID = "infiniteloop:lang_fixes";

    private static final String PACK_PATH = "resourcepacks/lang_fixes";

    private LangFixPack() {}

    public static void addPackFinders(AddPackFindersEvent event) {
        if (event.getPackType() != PackType.CLIENT_RESOURCES) return;

        // 包的根目录位于本模组文件内
        Path root = ModList.get().getModFileById(InfiniteLoop.MOD_ID).getFile().findResource(PACK_PATH);
        // Pack.Position.TOP places the pack at the top of the pack list, so its entries take
        // precedence over packs below it.
        Pack pack = Pack.m_245429_(PACK_ID, Component.m_237113_("Infinite Loop language fixes"), true,
                id -> new PathPackResources(id, root, false), PackType.CLIENT_RESOURCES, Pack.Position.TOP,
                PackSource.f_10528_);

        if (pack == null) {
            InfiniteLoop.LOGGER.warn("Built-in pack {} could not be created, language fixes are not applied", PACK_ID);
            return;
        }

        // The source hands the same Pack instance to the consumer on every call.
        event.addRepositorySource(consumer -> consumer.accept(pack));
    }
}
