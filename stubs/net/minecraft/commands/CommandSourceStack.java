// Stand-in for Minecraft's CommandSourceStack, so the mod can run here; not the real code.
package net.minecraft.commands;

import net.minecraft.world.entity.Entity;

public record CommandSourceStack(Entity entity, int permission, boolean silent) {
    public CommandSourceStack m_81325_(int permissionLevel) {
        return new CommandSourceStack(entity, permissionLevel, silent);
    }

    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(entity, permission, true);
    }
}
