// Stand-in for Minecraft's EntityModel, so the mod can run here; not the real code.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {}
