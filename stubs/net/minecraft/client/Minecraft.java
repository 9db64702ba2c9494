// Stand-in for Minecraft's client game object, so the mod can run here; not the real code.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Options f_91066_;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;

    private Minecraft() {}

    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
