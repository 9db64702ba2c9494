// Stand-in for Minecraft's SpriteSet, so the mod can run here; not the real code.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface SpriteSet {
    TextureAtlasSprite get(int age, int lifetime);

    static SpriteSet of(TextureAtlasSprite... sprites) {
        return new SpriteSet() {
            public TextureAtlasSprite get(int age, int lifetime) {
                return sprites[Math.min(sprites.length - 1, age * (sprites.length - 1) / Math.max(1, lifetime))];
            }
        };
    }
}
