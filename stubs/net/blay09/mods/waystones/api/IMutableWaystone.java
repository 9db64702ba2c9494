// Stand-in for Waystones' IMutableWaystone, so the mod can run here; not the real code.
package net.blay09.mods.waystones.api;

public interface IMutableWaystone {
    void setName(String name);
}
