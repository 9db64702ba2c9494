// Stand-in for Iron's Spells' TargetEntityCastData, so the mod can run here; not the real code.
package io.redspace.ironsspellbooks.capabilities.magic;

import net.minecraft.world.entity.LivingEntity;

public record TargetEntityCastData(LivingEntity target) {}
