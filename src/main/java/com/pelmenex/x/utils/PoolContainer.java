package com.pelmenex.x.utils;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;

/** Pools kept by the type of what they hold. */
public class PoolContainer {
    private final ObjectMap<Class<?>, Pool<?>> pools = new ObjectMap<Class<?>, Pool<?>>();

    public <T> void addPool(Class<T> type, Pool<T> pool) {
        pools.put(type, pool);
    }

    /** The pool of the type, or null when none was added. */
    @SuppressWarnings("unchecked")
    public <T> Pool<T> getPool(Class<T> type) {
        return (Pool<T>) pools.get(type);
    }

    /** Makes count new free objects in every pool. */
    public void cache(int count) {
        for (Pool<?> pool : pools.values()) {
            pool.fill(count);
        }
    }

    /** Clears every pool and forgets them. */
    public void dispose() {
        for (Pool<?> pool : pools.values()) {
            pool.clear();
        }
        pools.clear();
    }
}
