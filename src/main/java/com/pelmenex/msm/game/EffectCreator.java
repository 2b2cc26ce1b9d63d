/*
 * Spawns pooled particle effects as actors on the battle field, on either its main layer or its
 * effect layer. Each call takes a pooled actor and a pooled effect, positions the actor, can
 * rotate the emitter angles, starts it and hands it to the battle field. init must supply a
 * GameSetup before any create call, because the battle field is reached through it. A null pool
 * makes the create methods do nothing.
 */
package com.pelmenex.msm.game;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.pelmenex.x.particles.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.Pools;
import com.pelmenex.x.scene.actors.PooledParticleEffectActor;

public final class EffectCreator {
	private GameSetup gameSetup = null;

	public void init(GameSetup gameSetup) {
		if (gameSetup == null) {
			throw new IllegalArgumentException("gameSetup cannot be null.");
		}
		this.gameSetup = gameSetup;
	}

	private PooledParticleEffectActor getParticleEffect(ParticleEffectPool effectPool, float x, float y, float rotation,
		boolean forceAngle) {
		final PooledParticleEffectActor effectActor = Pools.obtain(PooledParticleEffectActor.class);
		final ParticleEffectPool.PooledEffect effect = effectPool.obtain();

		effectActor.setEffect(effect);
		effectActor.setPosition(x, y);

		// Angles are read from the pool's template effect and written into the obtained copy. The
		// copy therefore always gets template plus rotation, rather than adding to whatever a
		// previous use left. For example, a high range of 80..100 with rotation 90 becomes
		// 170..190.
		if (forceAngle) {
			final ParticleEffect root = effectPool.getEffect();
			final Array<ParticleEmitter> emitters = root.getEmitters();
			final Array<ParticleEmitter> emittersFx = effect.getEmitters();

			// Emitters are paired by index, so the copy is expected to have the same emitter order
			// as the template.
			for (int i = 0, n = emitters.size; i < n; i++) {
				final ParticleEmitter emmiter = emitters.get(i);
				final ParticleEmitter emitterFx = emittersFx.get(i);
				final ParticleEmitter.ScaledNumericValue angle = emmiter.getAngle();
				final ParticleEmitter.ScaledNumericValue angleFx = emitterFx.getAngle();

				// An inactive angle value is left untouched.
				if (angle.isActive()) {
					angleFx.setHigh(angle.getHighMin() + rotation, angle.getHighMax() + rotation);
					angleFx.setLow(angle.getLowMin() + rotation, angle.getLowMax() + rotation);
				}
			}
		}

		effectActor.start();

		return effectActor;
	}

	/**
	 * Create effect with main layer.
	 */
	public void createEffectToMainLayer(ParticleEffectPool effectPool, float x, float y, float angle) {
		if (effectPool != null) {
			// This variant always passes forceAngle as false, so the angle argument does not
			// rotate the emitters here.
			gameSetup.battleField.addToMainLayer(getParticleEffect(effectPool, x, y, angle, false));
		}
	}

	/**
	 * Create effect with effect layer.
	 */
	public void createEffect(ParticleEffectPool effectPool, float x, float y, float angle) {
		// Passes forceAngle as false, so angle only has an effect through the five-argument
		// overload with true.
		createEffect(effectPool, x, y, angle, false);
	}

	/**
	 * Create effect with effect layer.
	 */
	public void createEffect(ParticleEffectPool effectPool, float x, float y, float angle, boolean forceAngle) {
		if (effectPool != null) {
			gameSetup.battleField.addEffect(getParticleEffect(effectPool, x, y, angle, forceAngle));
		}
	}
}
