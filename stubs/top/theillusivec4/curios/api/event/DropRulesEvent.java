// Stand-in for Curios' DropRulesEvent, so the mod can run here; not the real code.
package top.theillusivec4.curios.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import top.theillusivec4.curios.api.type.capability.ICurio;

public class DropRulesEvent extends LivingEvent {
    /**
     * Curios hides this list behind getOverrides; here it is public and mutable.
     */
    public final List<Map.Entry<Predicate<ItemStack>, ICurio.DropRule>> overrides = new ArrayList<>();

    public DropRulesEvent(LivingEntity entity) {
        super(entity);
    }

    public void addOverride(Predicate<ItemStack> predicate, ICurio.DropRule rule) {
        overrides.add(Map.entry(predicate, rule));
    }
}
