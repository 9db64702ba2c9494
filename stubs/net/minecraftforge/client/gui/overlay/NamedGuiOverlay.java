// Stand-in for Forge's NamedGuiOverlay, so the mod can run here; not the real code.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {}
