// Stand-in for Blaze3D's InputConstants, so the mod can run here; not the real code.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final Key f_84822_ = new Key("key.keyboard.unknown");

    public record Key(String name) {}
}
