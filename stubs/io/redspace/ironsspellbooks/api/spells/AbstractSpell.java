// Stand-in for Iron's Spells' AbstractSpell, so the mod can run here; not the real code.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class AbstractSpell {
    public record Cast(String spell, String phase, LivingEntity caster, int level, LivingEntity target, long time) {}

    public static final List<Cast> CASTS = new ArrayList<>();
    private final String id;
    private final CastType castType;

    protected AbstractSpell(String id, CastType castType) {
        this.id = id;
        this.castType = castType;
    }

    public CastType getCastType() {
        return castType;
    }

    /**
     * Each hook here only appends a Cast entry to CASTS and has no in-game effect, unlike the
     * mod's spells, which act when cast.
     */
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData magicData) {
        record("cast", level, spellLevel, entity, magicData);
    }

    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData magicData) {
        record("tick", level, spellLevel, entity, magicData);
    }

    public void onServerCastComplete(Level level, int spellLevel, LivingEntity entity, MagicData magicData, boolean cancelled) {
        record(cancelled ? "cancel" : "complete", level, spellLevel, entity, magicData);
    }

    private void record(String phase, Level level, int spellLevel, LivingEntity entity, MagicData magicData) {
        TargetEntityCastData data = magicData.getAdditionalCastData();
        CASTS.add(new Cast(id, phase, entity, spellLevel, data == null ? null : data.target(), level.m_46467_()));
    }
}
