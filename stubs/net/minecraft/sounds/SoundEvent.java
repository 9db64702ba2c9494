// Stand-in for Minecraft's SoundEvent, so the mod can run here; not the real code.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
}
