// Stand-in for Leawind's Third Person main class, so the mod can run here; not the real code.
package com.github.leawind.thirdperson;

import com.github.leawind.thirdperson.config.AbstractConfig;
import com.github.leawind.thirdperson.core.CameraAgent;
import com.github.leawind.thirdperson.core.EntityAgent;

public class ThirdPerson {
    private static final AbstractConfig CONFIG = new AbstractConfig() {};

    public static CameraAgent CAMERA_AGENT = new CameraAgent();
    public static EntityAgent ENTITY_AGENT = new EntityAgent();

    public static AbstractConfig getConfig() {
        return CONFIG;
    }

    public static boolean isAvailable() {
        return CAMERA_AGENT != null && ENTITY_AGENT != null;
    }
}
