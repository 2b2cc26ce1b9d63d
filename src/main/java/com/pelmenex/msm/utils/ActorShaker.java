/*
 * Shakes a scene2d actor around (0, 0) with one endless back-and-forth move action per axis, each
 * with a random size and period. startShake clears the actor's actions and starts both loops, and
 * may add a delayed call to endShake. endShake clears the actions and puts the actor back at (0,
 * 0).
 */
package com.pelmenex.msm.utils;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

@Deprecated
public final class ActorShaker {

    private final Actor actor;

    private final Runnable runEndShake = new Runnable() {
        @Override
        public void run() {
            endShake();
        }
    };

    private boolean shaking;

    public ActorShaker(Actor actor) {
        this.actor = actor;
    }

    public Actor getActor() {
        return actor;
    }

    public void startShake(float duration, float shakeStrength) {
        // Width 100 and strength 0.1 give a maximum of 10, so each axis swings a random 5 to 10
        // units with a random sign.
        float maxShakeSize = actor.getWidth() * shakeStrength;

        float xShakeSize =
                (MathUtils.randomBoolean() ? 1 : -1)
                        * MathUtils.random(maxShakeSize / 2.0f, maxShakeSize);
        float xDuration = MathUtils.random(0.04f, 0.08f);

        float yShakeSize =
                (MathUtils.randomBoolean() ? -1 : 1)
                        * MathUtils.random(maxShakeSize / 2.0f, maxShakeSize);
        float yDuration = MathUtils.random(0.04f, 0.08f);

        shaking = true;
        actor.clearActions();

        // make sure actor is at its original positions (shaking changes x and y)
        actor.setPosition(0, 0);

        // The first move goes half a swing out. Each loop step then covers twice the distance in
        // twice the time, so the speed stays constant and the actor swings between -size and
        // +size.
        actor.addAction(
                Actions.sequence(
                        Actions.moveBy(xShakeSize, 0, xDuration),
                        Actions.forever(
                                Actions.sequence(
                                        Actions.moveBy(-xShakeSize * 2, 0, xDuration * 2),
                                        Actions.moveBy(xShakeSize * 2, 0, xDuration * 2)))));

        actor.addAction(
                Actions.sequence(
                        Actions.moveBy(0, yShakeSize, yDuration),
                        Actions.forever(
                                Actions.sequence(
                                        Actions.moveBy(0, -yShakeSize * 2, yDuration * 2),
                                        Actions.moveBy(0, yShakeSize * 2, yDuration * 2)))));

        // With zero or negative duration nothing calls endShake, so the shake runs until endShake
        // is called directly.
        if (duration > 0) {
            actor.addAction(Actions.delay(duration, Actions.run(runEndShake)));
        }
    }

    public boolean isShaking() {
        return shaking;
    }

    public void endShake() {
        actor.clearActions();
        shaking = false;
        // make sure actor is at its initial position
        actor.setPosition(0, 0);
    }

    public void reset() {
        // Only clears the flag; the move actions and the actor's position stay as they are.
        shaking = false;
    }
}
