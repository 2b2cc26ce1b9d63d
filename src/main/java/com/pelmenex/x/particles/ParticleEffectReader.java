package com.pelmenex.x.particles;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Reads particle-editor files; each image is the atlas region named as the image file without its
 * extension (a missing one throws). Effects are scaled by the scale set, 1 by default.
 */
public class ParticleEffectReader {
    private final TextureAtlas atlas;
    private float scale = 1f;

    public ParticleEffectReader(TextureAtlas atlas) {
        this.atlas = atlas;
    }

    public ParticleEffectReader setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public ParticleEffect readParticleEffect(FileHandle file) {
        final ParticleEffect effect = new ParticleEffect();
        effect.load(file, atlas);
        effect.scaleEffect(scale);
        return effect;
    }
}
