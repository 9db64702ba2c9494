// Stand-in for Minecraft's RangedAttribute, so the mod can run here; not the real code.
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    private double minValue;
    private double maxValue;

    public RangedAttribute(String descriptionId, double defaultValue, double min, double max) {
        super(descriptionId, defaultValue);
        minValue = min;
        maxValue = max;
    }

    public double m_147362_() {
        return maxValue;
    }

    @Override
    public double sanitizeValue(double value) {
        return Double.isNaN(value) ? minValue : Math.max(minValue, Math.min(maxValue, value));
    }
}
