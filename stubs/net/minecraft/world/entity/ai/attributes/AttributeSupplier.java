// Stand-in for Minecraft's AttributeSupplier, so the mod can run here; not the real code.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    /**
     * Minecraft keeps private AttributeInstance objects here, not a public map of doubles.
     */
    public final Map<Attribute, Double> base;

    private AttributeSupplier(Map<Attribute, Double> base) {
        this.base = Map.copyOf(base);
    }

    public static class Builder {
        private final Map<Attribute, Double> base = new LinkedHashMap<>();

        public Builder add(Attribute attribute) {
            return m_22268_(attribute, attribute.getDefaultValue());
        }

        public Builder m_22268_(Attribute attribute, double value) {
            base.put(attribute, value);
            return this;
        }

        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(base);
        }
    }
}
