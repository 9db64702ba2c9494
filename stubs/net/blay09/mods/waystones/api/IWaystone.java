// Stand-in for Waystones' IWaystone, so the mod can run here; not the real code.
package net.blay09.mods.waystones.api;

public interface IWaystone {
}
