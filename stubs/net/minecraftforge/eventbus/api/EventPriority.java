// Stand-in for Forge's EventPriority, so the mod can run here; not the real code.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, NORMAL, LOWEST
}
