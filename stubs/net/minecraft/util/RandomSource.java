// Stand-in for Minecraft's RandomSource, so the mod can run here; not the real code.
package net.minecraft.util;

import java.util.Random;

/**
 * A class wrapping java.util.Random here; in Minecraft, RandomSource is an interface.
 */
public class RandomSource {
    private final Random random;

    protected RandomSource(long seed) {
        random = new Random(seed);
    }

    public static RandomSource create() {
        return new RandomSource(new Random().nextLong());
    }

    public static RandomSource create(long seed) {
        return new RandomSource(seed);
    }

    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }

    public double m_188500_() {
        return random.nextDouble();
    }

    public float m_188501_() {
        return random.nextFloat();
    }

    public long m_188505_() {
        return random.nextLong();
    }
}
