// Stand-in for Epic Fight's HumanoidModelTransformer, so the mod can run here; not the real code.
package yesman.epicfight.api.client.model.transformer;

public abstract class HumanoidModelTransformer {
    public abstract static class PartTransformer {
        public static class IndexCounter {}
    }
}
