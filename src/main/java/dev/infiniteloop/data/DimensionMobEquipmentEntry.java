/*
 * One equipment set, made of four armour pieces, a main-hand weapon and the dimension it applies
 * to, decoded from data-pack JSON by CODEC.
 */
package dev.infiniteloop.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public record DimensionMobEquipmentEntry(
        Item helmet,
        Item chestplate,
        Item leggings,
        Item boots,
        Item weapon,
        ResourceKey<Level> dimension
) {
    /**
     * All six fields are required. Items are resolved through the Forge item registry and the
     * dimension as a level resource key, so an object with helmet, chestplate, leggings, boots and
     * weapon item ids plus a dimension id such as minecraft:overworld decodes to one record.
     */
    public static final Codec<DimensionMobEquipmentEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ForgeRegistries.ITEMS.getCodec().fieldOf("helmet").forGetter(DimensionMobEquipmentEntry::helmet),
            ForgeRegistries.ITEMS.getCodec().fieldOf("chestplate").forGetter(DimensionMobEquipmentEntry::chestplate),
            ForgeRegistries.ITEMS.getCodec().fieldOf("leggings").forGetter(DimensionMobEquipmentEntry::leggings),
            ForgeRegistries.ITEMS.getCodec().fieldOf("boots").forGetter(DimensionMobEquipmentEntry::boots),
            ForgeRegistries.ITEMS.getCodec().fieldOf("weapon").forGetter(DimensionMobEquipmentEntry::weapon),
            ResourceKey.m_195966_(Registries.f_256858_).fieldOf("dimension").forGetter(DimensionMobEquipmentEntry::dimension)
    ).apply(instance, DimensionMobEquipmentEntry::new));
}
