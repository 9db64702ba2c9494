// Stand-in for Epic Fight's EpicFightAttributes, so the mod can run here; not the real code.
package yesman.epicfight.world.entity.ai.attribute;

import java.util.function.Supplier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public class EpicFightAttributes {
    private static final Attribute STAMINA = new RangedAttribute("attribute.name.epicfight.max_stamina", 15.0, 0.0, 1024.0);
    public static final Supplier<Attribute> MAX_STAMINA = () -> STAMINA;
}
