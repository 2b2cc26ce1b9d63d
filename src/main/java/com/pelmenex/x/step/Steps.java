/*
 * Builds steps that hold other steps: DelayStep waits before running one inner step, ParallelStep
 * runs several at once, and action wraps a step in a StepAction. Each holder hands its own target
 * to its inner steps before every update, since only the holder receives one. restart passes down
 * to the inner steps, and reset frees them to their pools, so freeing the outer step frees the
 * whole tree.
 */
package com.pelmenex.x.step;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.pelmenex.x.scene.StepAction;

/** Factory of pooled steps that wait for or combine other steps. */
public class Steps {

    public static Action action(Step step) {
        return StepAction.obtain(step);
    }

    public static Action action(float delay, Step step) {
        return StepAction.obtain(delay(delay, step));
    }

    public static Step delay(float seconds, Step step) {
        final DelayStep delay = Step.obtain(DelayStep.class);
        delay.duration = seconds;
        delay.step = step;
        return delay;
    }

    public static Step parallel(Step... steps) {
        final ParallelStep parallel = Step.obtain(ParallelStep.class);
        parallel.steps.addAll(steps);
        return parallel;
    }

    public static void clearPools() {
        Pools.get(DelayStep.class).clear();
        Pools.get(ParallelStep.class).clear();
    }

    /** Waits for its duration, then runs its step to the end. */
    public static class DelayStep extends Step {
        private float duration;
        private float time;
        private Step step;

        @Override
        public boolean update(float delta) {
            // The frame whose delta crosses the duration is still spent waiting. Example: duration
            // 1 and deltas of 0.4 give times 0.4, 0.8 and 1.2; the fourth update runs the inner
            // step.
            if (time < duration) {
                time += delta;
                return false;
            }
            step.setTarget(target);
            return step.update(delta);
        }

        @Override
        public void restart() {
            time = 0f;
            step.restart();
        }

        @Override
        public void reset() {
            super.reset();
            if (step != null) {
                step.free();
            }
            step = null;
            time = 0f;
            duration = 0f;
        }
    }

    /** Runs all of its steps each frame and ends when every one has ended. */
    public static class ParallelStep extends Step {
        private final Array<Step> steps = new Array<Step>();
        private final Array<Step> finished = new Array<Step>();

        @Override
        public boolean update(float delta) {
            for (Step step : steps) {
                // Identity lookup keeps a step that has ended from being updated again while the
                // others run.
                if (!finished.contains(step, true)) {
                    step.setTarget(target);
                    if (step.update(delta)) {
                        finished.add(step);
                    }
                }
            }
            // With no steps, 0 equals 0 and the step ends on its first update.
            return finished.size == steps.size;
        }

        @Override
        public void restart() {
            finished.clear();
            for (Step step : steps) {
                step.restart();
            }
        }

        @Override
        public void reset() {
            super.reset();
            for (Step step : steps) {
                // Each inner step goes back to its own pool, or is only reset when it has none.
                step.free();
            }
            steps.clear();
            finished.clear();
        }
    }
}
