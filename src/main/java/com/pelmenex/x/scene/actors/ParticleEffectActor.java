package com.pelmenex.x.scene.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/**
 * Plays a particle effect whose emitters sit at the actor's position. As in libGDX's own particle
 * actor the time acted is given to the effect when it is drawn, after the position is set, so
 * particles start where the actor is drawn also under groups without transform. Rotation is not
 * applied to the emitters.
 */
public class ParticleEffectActor extends XActor {
    private ParticleEffect effect;
    private float pendingDelta;

    public ParticleEffectActor setEffect(ParticleEffect effect) {
        this.effect = effect;
        pendingDelta = 0f;
        return this;
    }

    public ParticleEffect getEffect() {
        return effect;
    }

    /** Starts the effect again from its beginning. */
    public void start() {
        if (effect != null) {
            effect.start();
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        pendingDelta += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (effect != null) {
            effect.setPosition(getX(), getY());
            if (pendingDelta > 0f) {
                effect.update(pendingDelta);
                pendingDelta = 0f;
            }
            effect.draw(batch);
        }
    }
}
