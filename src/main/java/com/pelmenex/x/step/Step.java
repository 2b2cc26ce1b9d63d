package com.pelmenex.x.step;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

/**
 * A unit of timed work on an actor. {@link com.pelmenex.x.scene.StepAction} runs a step as a scene2d action:
 * it hands the step its target and calls {@link #update(float)} every frame until the step reports that it
 * has finished. Steps come from pools and go back to them through {@link #free()}.
 */
public abstract class Step implements Pool.Poolable {
    protected Actor target;
    private Pool<Step> pool;

    /** Takes a step of the given type from its pool; it goes back there when freed. */
    public static <T extends Step> T obtain(Class<T> type) {
        final Pool<T> pool = Pools.get(type);
        final T step = pool.obtain();
        step.setPool(pool);
        return step;
    }

    public void setTarget(Actor target) {
        this.target = target;
    }

    /** Advances the step by delta seconds; returns true once the step has finished. */
    public abstract boolean update(float delta);

    /** Makes the step run again from its start. */
    public void restart() {
    }

    @SuppressWarnings("unchecked")
    public void setPool(Pool<? extends Step> pool) {
        this.pool = (Pool<Step>) pool;
    }

    /** Returns the step to the pool it came from; a step from no pool is only reset. */
    public void free() {
        if (pool != null) {
            pool.free(this);
        } else {
            reset();
        }
    }

    @Override
    public void reset() {
        target = null;
    }
}
