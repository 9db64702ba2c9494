// Stand-in for Minecraft's Biome, so the mod can run here; not the real code.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;

import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;

public class Biome {
    public static final Codec<HolderSet<Biome>> f_47432_ = RegistryCodecs.m_206277_(Registries.BIOME);
}
