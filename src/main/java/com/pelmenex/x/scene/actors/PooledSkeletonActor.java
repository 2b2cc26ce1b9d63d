package com.pelmenex.x.scene.actors;

import com.badlogic.gdx.utils.Pools;

/** A skeleton actor kept in Pools; nothing obtains one yet, so only its pool is cleared. */
public class PooledSkeletonActor extends SkeletonActor {

    public static void clearPools() {
        Pools.get(PooledSkeletonActor.class).clear();
    }
}
