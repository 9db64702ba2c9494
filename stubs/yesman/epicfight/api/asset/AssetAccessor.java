// Stand-in for Epic Fight's AssetAccessor, so the mod can run here; not the real code.
package yesman.epicfight.api.asset;

public interface AssetAccessor<O> {
    O get();
}
