// Stand-in for Iron's Spells' CastType, so the mod can run here; not the real code.
package io.redspace.ironsspellbooks.api.spells;

public enum CastType {
    INSTANT, CONTINUOUS
}
