// Stand-in for Combat Evolution's ExecutionHandler (reached by reflection), so the mod can run here; not the real code.
package net.shelmarow.combat_evolution.execution;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;

public class ExecutionHandler {
    public record Execution(LivingEntity player, long until) {}

    public static final int TICKS = 40;
    public static final Map<LivingEntity, Execution> EXECUTIONS = new WeakHashMap<>();

    public static boolean entityForceExecute(LivingEntity player, LivingEntity target, boolean force) {
        long now = target.m_9236_().m_46467_();
        Execution running = EXECUTIONS.get(target);
        if (!target.m_6084_() || running != null && now < running.until()) {
            return false;
        }
        EXECUTIONS.put(target, new Execution(player, now + TICKS));
        return true;
    }

    public static boolean isExecutingTarget(LivingEntity target, LivingEntity player) {
        Execution running = EXECUTIONS.get(target);
        return running != null && running.player() == player && target.m_9236_().m_46467_() < running.until();
    }
}
