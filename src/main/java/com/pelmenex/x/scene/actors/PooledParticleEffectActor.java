package com.pelmenex.x.scene.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

/**
 * A particle effect actor from Pools that removes itself once its effect is complete. Removed from
 * its parent, it frees a pooled effect back to its pool and itself back to Pools.
 */
public class PooledParticleEffectActor extends ParticleEffectActor implements Pool.Poolable {

    @Override
    public void act(float delta) {
        super.act(delta);
        final ParticleEffect effect = getEffect();
        if (effect != null && effect.isComplete()) {
            remove();
        }
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        if (parent == null) {
            final ParticleEffect effect = getEffect();
            if (effect instanceof ParticleEffectPool.PooledEffect) {
                ((ParticleEffectPool.PooledEffect) effect).free();
            }
            Pools.free(this);
        }
    }

    @Override
    public void reset() {
        setEffect(null);
        clearActions();
        setRotation(0f);
        setColor(Color.WHITE);
        setPosition(0f, 0f);
    }
}
