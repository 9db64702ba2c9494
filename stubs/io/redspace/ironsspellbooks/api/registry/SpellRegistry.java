// Stand-in for Iron's Spells' SpellRegistry, so the mod can run here; not the real code.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpellRegistry {
    public static final Map<String, AbstractSpell> SPELLS = new HashMap<>();

    static {
        // Registers just seven spells with fixed cast types, in place of the mod's full spell set.
        for (String path : List.of("poison_splash", "firefly_swarm", "acid_orb", "guiding_bolt", "sunbeam", "wisp")) {
            register(path, CastType.INSTANT);
        }
        register("poison_breath", CastType.CONTINUOUS);
    }

    private static void register(String path, CastType type) {
        String id = "irons_spellbooks:" + path;
        SPELLS.put(id, new AbstractSpell(id, type) {});
    }

    public static AbstractSpell getSpell(String id) {
        return SPELLS.get(id);
    }
}
