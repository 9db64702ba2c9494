// Stand-in for Forge's MobSpawnEvent, so the mod can run here; not the real code.
package net.minecraftforge.event.entity.living;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.eventbus.api.Cancelable;

public abstract class MobSpawnEvent extends LivingEvent {
    private final ServerLevelAccessor level;

    /**
     * Unlike Forge's event, no spawn coordinates are taken or exposed.
     */
    protected MobSpawnEvent(Mob mob, ServerLevelAccessor level) {
        super(mob);
        this.level = level;
    }

    @Override
    public Mob getEntity() {
        return (Mob) super.getEntity();
    }

    public ServerLevelAccessor getLevel() {
        return level;
    }

    /** Canceled, the host skips the mob's finalizeSpawn. */
    @Cancelable
    public static class FinalizeSpawn extends MobSpawnEvent {
        /**
         * These fields are final, so handlers cannot swap them as Forge's setters allow.
         */
        private final DifficultyInstance difficulty;
        private final MobSpawnType spawnType;
        private final SpawnGroupData spawnData;
        private final CompoundTag spawnTag;

        public FinalizeSpawn(Mob mob, ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
                             SpawnGroupData spawnData, CompoundTag spawnTag) {
            super(mob, level);
            this.difficulty = difficulty;
            this.spawnType = spawnType;
            this.spawnData = spawnData;
            this.spawnTag = spawnTag;
        }

        public DifficultyInstance getDifficulty() {
            return difficulty;
        }

        public MobSpawnType getSpawnType() {
            return spawnType;
        }

        public SpawnGroupData getSpawnData() {
            return spawnData;
        }

        public CompoundTag getSpawnTag() {
            return spawnTag;
        }
    }
}
