// Stand-in for Minecraft's HurtByTargetGoal, so the mod can run here; not the real code.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class HurtByTargetGoal extends Goal {
    private final Mob mob;
    private int timestamp = -1;

    public HurtByTargetGoal(Mob mob) {
        this.mob = mob;
    }

    @Override
    public boolean canUse() {
        LivingEntity attacker = mob.m_21188_();
        // This skips Minecraft's ignored-type, universal-anger and targeting-condition checks.
        return attacker != null && attacker.m_6084_() && mob.getLastHurtByMobTimestamp() != timestamp
                && !(attacker instanceof Player p && (p.m_7500_() || p.m_5833_()));
    }

    @Override
    public void start() {
        timestamp = mob.getLastHurtByMobTimestamp();
        mob.m_6710_(mob.m_21188_());
    }
}
