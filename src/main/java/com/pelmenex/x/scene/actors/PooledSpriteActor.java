package com.pelmenex.x.scene.actors;

import com.badlogic.gdx.utils.Pools;

/** A sprite actor kept in Pools; nothing obtains one yet, so only its pool is cleared. */
public class PooledSpriteActor extends XActor {

    public static void clearPools() {
        Pools.get(PooledSpriteActor.class).clear();
    }
}
