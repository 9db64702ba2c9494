// Stand-in for Minecraft's client options, so the mod can run here; not the real code.
package net.minecraft.client;

public class Options {
    public KeyMapping[] f_92059_;

    public Options(KeyMapping... keyMappings) {
        f_92059_ = keyMappings;
    }
}
