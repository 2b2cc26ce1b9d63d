/*
 * Named store of particle effects. Its dispose only empties the map and calls dispose on no
 * effect, so the effects themselves stay unreleased.
 */
package com.pelmenex.x.atlases;

import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/**
 * A library that groups particle effects with unique names.
 */
public class ParticleEffectAtlas extends BaseAtlas<ParticleEffect> {

    public ParticleEffectAtlas() {
        this(0);
    }

    public ParticleEffectAtlas(int size) {
        super(size);
    }

    @Override
    public void dispose() {
        ArrayMap<String, ParticleEffect> map = getMap();
        map.clear();
    }
}
