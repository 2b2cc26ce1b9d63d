package com.pelmenex.x.scene;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.pelmenex.x.step.Step;

/** Runs a step as a scene2d action on its target; the action ends when the step ends. Pooled. */
public class StepAction extends Action {
    private Step step;

    public static StepAction obtain(Step step) {
        final StepAction action = Actions.action(StepAction.class);
        action.step = step;
        return action;
    }

    @Override
    public boolean act(float delta) {
        // Held out of its pool while acting, in case the step removes the actor.
        final Pool pool = getPool();
        setPool(null);
        try {
            step.setTarget(target);
            return step.update(delta);
        } finally {
            setPool(pool);
        }
    }

    @Override
    public void restart() {
        // A sequence restarts its actions on reset, after they have gone back to their pool.
        if (step != null) {
            step.restart();
        }
    }

    @Override
    public void reset() {
        super.reset();
        if (step != null) {
            step.free();
        }
        step = null;
    }
}
