/*
 * The part transformers' cube baking gets its faces from GeoFaces.present instead of the cube's
 * own quads() array. The one redirect applies to ChestPartTransformer, LimbPartTransformer and
 * SimpleTransformer alike. Because remap is false, the class names, the bakeCube descriptor and
 * the quads() target are matched exactly as written. They must be kept in step with the Epic Fight
 * and GeckoLib signatures, or the redirect will not find its target.
 */
package dev.infiniteloop.mixin;

import dev.infiniteloop.client.GeoFaces;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;

/**
 * При запекании куба доспеха Epic Fight берёт грани не из самого куба,
 * а те, что возвращает GeoFaces.present.
 */
@Mixin(targets = {
        "yesman.epicfight.api.client.model.transformer.GeoModelTransformer$ChestPartTransformer",
        "yesman.epicfight.api.client.model.transformer.GeoModelTransformer$LimbPartTransformer",
        "yesman.epicfight.api.client.model.transformer.GeoModelTransformer$SimpleTransformer"
}, remap = false)
public class GeoArmorCubeMixin {

    // Each quads() call inside bakeCube is replaced. The handler keeps the call's shape: it takes
    // the cube the call was made on and returns the GeoQuad array used in its place.
    @Redirect(
            method = "bakeCube(Lcom/mojang/blaze3d/vertex/PoseStack;Lyesman/epicfight/api/client/model/MeshPartDefinition;Lsoftware/bernie/geckolib/cache/object/GeoCube;Ljava/util/List;Ljava/util/Map;Lyesman/epicfight/api/client/model/transformer/HumanoidModelTransformer$PartTransformer$IndexCounter;)V",
            at = @At(value = "INVOKE", target = "Lsoftware/bernie/geckolib/cache/object/GeoCube;quads()[Lsoftware/bernie/geckolib/cache/object/GeoQuad;"))
    private GeoQuad[] infiniteloop$presentFaces(GeoCube cube) {
        return GeoFaces.present(cube);
    }
}
