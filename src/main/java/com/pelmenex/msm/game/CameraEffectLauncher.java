/*
 * Shakes the game view by moving the GameHolder back and forth on x and y with two independent
 * repeating actions, then returns it to the origin. The shake distance is a fraction of the
 * holder's width, set by init. A timed stop runs as an action on this actor, so it fires only
 * while this actor is being acted on a stage.
 */
package com.pelmenex.msm.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class CameraEffectLauncher extends Actor {
    private boolean shaking;
    private float shakeStrength;
    private GameSetup gameSetup;
    private final GameHolder gameHolder;

    public CameraEffectLauncher(GameHolder gameHolder) {
        this.gameHolder = gameHolder;
    }

    public void init(GameSetup gameSetup, float shakeStrength) {
        if (gameSetup == null) throw new IllegalArgumentException("gameSetup cannot be null.");
        this.gameSetup = gameSetup;
        this.shakeStrength = shakeStrength;
    }

    public void startShake() {
        startShake(0f);
    }

    public void startShake(float duration) {
        // Each axis gets a random sign and an amplitude between half and all of shakeSize; width
        // 480 with strength 0.01 gives 2.4 to 4.8. Without init, shakeStrength is 0 and nothing
        // moves.
        float shakeSize = gameHolder.getWidth() * shakeStrength;
        float xShake = (MathUtils.randomBoolean() ? 1 : -1) * MathUtils.random(shakeSize / 2, shakeSize);
        float xShakeSpeed = MathUtils.random(0.04f, 0.08f);
        float yShake = (MathUtils.randomBoolean() ? -1 : 1) * MathUtils.random(shakeSize / 2, shakeSize);
        float yShakeSpeed = MathUtils.random(0.04f, 0.08f);

        shaking = true;
        // Cancels any pending stop from an earlier call, every action already on the holder and
        // its current offset, so the new swing is centred on the origin.
        clearActions();
        gameHolder.clearActions();
        gameHolder.setPosition(0, 0);
        // The first move reaches +xShake. Each loop then covers twice that distance in twice the
        // time, swinging between -xShake and +xShake at a constant speed.
        gameHolder.addAction(Actions.sequence(Actions.moveBy(xShake, 0, xShakeSpeed), Actions.forever(Actions.sequence(Actions.moveBy(-xShake * 2, 0, xShakeSpeed * 2f), Actions.moveBy(xShake * 2, 0, xShakeSpeed * 2f)))));
        gameHolder.addAction(Actions.sequence(Actions.moveBy(0, yShake, yShakeSpeed), Actions.forever(Actions.sequence(Actions.moveBy(0, -yShake * 2, yShakeSpeed * 2f), Actions.moveBy(0, yShake * 2, yShakeSpeed * 2f)))));
        // A duration of 0 or less leaves the shake running until endShake is called.
        if (duration > 0) {
            addAction(Actions.delay(duration, Actions.run(runEndShake)));
        }
    }

    private final Runnable runEndShake = new Runnable() {
        @Override
        public void run() {
            endShake();
        }
    };

    public boolean isShaking() {
        return shaking;
    }

    public void endShake() {
        gameHolder.clearActions();
        shaking = false;
        gameHolder.setPosition(0, 0);
    }

    public void reset() {
        gameSetup = null;
        shaking = false;
    }
}
