package com.pelmenex.x.particles;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/** libGDX's pool of started copies of an effect, keeping the template for callers to read. */
public class ParticleEffectPool extends com.badlogic.gdx.graphics.g2d.ParticleEffectPool {
    private final ParticleEffect effect;

    public ParticleEffectPool(ParticleEffect effect) {
        super(effect, 4, Integer.MAX_VALUE);
        this.effect = effect;
    }

    /** The template the copies are made from. */
    public ParticleEffect getEffect() {
        return effect;
    }
}
