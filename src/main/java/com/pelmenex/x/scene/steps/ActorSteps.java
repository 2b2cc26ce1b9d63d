/*
 * Builds pooled steps that move an actor's x or y coordinate to an end value over a duration,
 * shaped by an interpolation. xTo and yTo take a step from its type's pool through Step.obtain and
 * fill in its end, duration and interpolation. The start is read from the target on the first
 * update, so it is wherever the actor stands when the step begins running, not when it is built.
 * restart and reset clear that progress so a pooled step can run again, and clearPools drops the
 * free steps of both types.
 */
package com.pelmenex.x.scene.steps;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pools;
import com.pelmenex.x.step.Step;

/** Factory of pooled steps that tween one axis of the target actor. */
public class ActorSteps {

    public static Step xTo(float x, float duration, Interpolation interpolation) {
        return AxisStep.init(Step.obtain(XToStep.class), x, duration, interpolation);
    }

    public static Step yTo(float y, float duration, Interpolation interpolation) {
        return AxisStep.init(Step.obtain(YToStep.class), y, duration, interpolation);
    }

    public static void clearPools() {
        Pools.get(XToStep.class).clear();
        Pools.get(YToStep.class).clear();
    }

    /** Moves one coordinate from its value when the step begins to the end value over the duration. */
    public abstract static class AxisStep extends Step {
        private float start;
        private float end;
        private float duration;
        private float time;
        private boolean began;
        private Interpolation interpolation;

        static Step init(AxisStep step, float end, float duration, Interpolation interpolation) {
            step.end = end;
            step.duration = duration;
            step.interpolation = interpolation;
            return step;
        }

        protected abstract float get(Actor actor);

        protected abstract void set(Actor actor, float value);

        @Override
        public boolean update(float delta) {
            if (!began) {
                began = true;
                // Reading the start lazily lets a delayed step begin from the position left by
                // earlier steps.
                start = get(target);
            }
            time += delta;
            // A duration of zero or less jumps straight to the end and avoids dividing by zero.
            // Example: duration 2, time 0.5 gives alpha 0.25; linear from x 10 to 50 then sets x
            // to 20.
            final float alpha = duration <= 0f ? 1f : Math.min(1f, time / duration);
            set(target, start + (end - start) * interpolation.apply(alpha));
            // Finished once alpha reaches 1; time past the duration is clamped, so the last frame
            // never overshoots.
            return alpha >= 1f;
        }

        @Override
        public void restart() {
            began = false;
            time = 0f;
        }

        @Override
        public void reset() {
            super.reset();
            restart();
            // end and duration are left as they are because init writes them again on every
            // obtain.
            interpolation = null;
        }
    }

    public static class XToStep extends AxisStep {
        @Override
        protected float get(Actor actor) {
            return actor.getX();
        }

        @Override
        protected void set(Actor actor, float value) {
            actor.setX(value);
        }
    }

    public static class YToStep extends AxisStep {
        @Override
        protected float get(Actor actor) {
            return actor.getY();
        }

        @Override
        protected void set(Actor actor, float value) {
            actor.setY(value);
        }
    }
}
