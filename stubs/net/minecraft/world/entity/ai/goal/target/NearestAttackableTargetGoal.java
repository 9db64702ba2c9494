// Stand-in for Minecraft's NearestAttackableTargetGoal, so the mod can run here; not the real code.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> type;
    private final int interval;
    private final boolean mustSee;
    private final Predicate<LivingEntity> filter;
    private T found;

    /**
     * mustReach is ignored, unlike the real goal, which can reject unreachable targets.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, int interval, boolean mustSee, boolean mustReach,
                                       Predicate<LivingEntity> filter) {
        this.mob = mob;
        this.type = type;
        this.interval = interval;
        this.mustSee = mustSee;
        this.filter = filter;
    }

    @Override
    public boolean canUse() {
        if (mob.m_5448_() != null || interval > 0 && mob.f_19796_.m_188503_(interval) != 0) return false;
        double r = mob.followRange();
        found = null;
        // Searches the follow range on every axis; the real goal reaches only 4 vertically.
        for (T e : mob.m_9236_().m_45976_(type, mob.m_20191_().m_82400_(r))) {
            if (e == mob || !e.m_6084_() || mob.m_20280_(e) > r * r || e instanceof Player p && (p.m_7500_() || p.m_5833_())
                    || filter != null && !filter.test(e) || mustSee && !mob.m_142582_(e)) continue;
            if (found == null || mob.m_20280_(e) < mob.m_20280_(found)) found = e;
        }
        return found != null;
    }

    @Override
    public void start() {
        mob.m_6710_(found);
    }
}
