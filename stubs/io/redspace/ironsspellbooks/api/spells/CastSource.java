// Stand-in for Iron's Spells' CastSource, so the mod can run here; not the real code.
package io.redspace.ironsspellbooks.api.spells;

public enum CastSource {
    MOB
}
