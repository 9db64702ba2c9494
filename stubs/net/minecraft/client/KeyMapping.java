// Stand-in for Minecraft's KeyMapping, so the mod can run here; not the real code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    public static final Map<InputConstants.Key, KeyMapping> MAP = new HashMap<>();

    private final String name;
    private InputConstants.Key key;

    /**
     * Takes a key object and no category, unlike Minecraft's constructors, which take a key code
     * and a category name.
     */
    public KeyMapping(String name, InputConstants.Key key) {
        this.name = name;
        this.key = key;
        ALL.add(this);
        MAP.put(key, this);
    }

    public String m_90860_() {
        return name;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public void m_90848_(InputConstants.Key key) {
        this.key = key;
    }

    public static void m_90854_() {
        MAP.clear();
        for (KeyMapping mapping : ALL) MAP.put(mapping.key, mapping);
    }
}
