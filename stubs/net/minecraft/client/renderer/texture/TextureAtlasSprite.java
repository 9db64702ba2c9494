// Stand-in for Minecraft's TextureAtlasSprite, so the mod can run here; not the real code.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation name) {}
