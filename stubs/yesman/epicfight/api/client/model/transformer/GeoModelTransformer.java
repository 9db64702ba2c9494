// Stand-in for Epic Fight's GeoModelTransformer (the cube baking GeoArmorCubeMixin redirects), so the mod can run here; not the real code.
package yesman.epicfight.api.client.model.transformer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.Direction;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import yesman.epicfight.api.client.model.MeshPartDefinition;

public class GeoModelTransformer {
    // The cube's quads() call in bakeCube; a host that applies a redirecting mixin puts its handler here.
    public static Function<GeoCube, GeoQuad[]> quadsForHost = GeoCube::quads;

    static void bake(GeoQuad[] quads, List<Direction> faces) {
        for (GeoQuad quad : quads) faces.add(quad.direction());
    }

    public static class SimpleTransformer extends HumanoidModelTransformer.PartTransformer {
        public void bakeCube(PoseStack poseStack, MeshPartDefinition part, GeoCube cube, List<Direction> faces, Map<MeshPartDefinition, Integer> indices, IndexCounter counter) {
            bake(quadsForHost.apply(cube), faces);
        }
    }

    public static class ChestPartTransformer extends HumanoidModelTransformer.PartTransformer {
        public void bakeCube(PoseStack poseStack, MeshPartDefinition part, GeoCube cube, List<Direction> faces, Map<MeshPartDefinition, Integer> indices, IndexCounter counter) {
            bake(quadsForHost.apply(cube), faces);
        }
    }

    public static class LimbPartTransformer extends HumanoidModelTransformer.PartTransformer {
        public void bakeCube(PoseStack poseStack, MeshPartDefinition part, GeoCube cube, List<Direction> faces, Map<MeshPartDefinition, Integer> indices, IndexCounter counter) {
            bake(quadsForHost.apply(cube), faces);
        }
    }
}
