/*
 * Registers one creative tab with the mod's translated title. Its icon is a LIFE_PHIAL stack, and
 * its contents are every entry of ModItems.ITEMS, so a newly registered item appears in the tab
 * with no change here.
 */
package dev.infiniteloop.registry;

import dev.infiniteloop.InfiniteLoop;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, InfiniteLoop.MOD_ID);

    public static final RegistryObject<CreativeModeTab> INFINITE_LOOP = CREATIVE_MODE_TABS.register("infiniteloop",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.infiniteloop"))
                    .m_257737_(() -> new ItemStack(ModItems.LIFE_PHIAL.get()))
                    .m_257501_((parameters, output) -> ModItems.ITEMS.getEntries().forEach(item -> output.m_246326_(item.get())))
                    .m_257652_());

    private ModCreativeTabs() {
    }
}
