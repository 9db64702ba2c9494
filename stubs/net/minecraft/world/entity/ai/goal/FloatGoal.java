// Stand-in for Minecraft's FloatGoal (no effect here: nothing moves), so the mod can run here; not the real code.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) {
    }
}
