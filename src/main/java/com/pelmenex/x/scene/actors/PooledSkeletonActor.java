package com.pelmenex.x.scene.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

/** A skeleton actor from Pools that goes back there once it is removed from its parent. */
public class PooledSkeletonActor extends SkeletonActor implements Pool.Poolable {

    public static void clearPools() {
        Pools.get(PooledSkeletonActor.class).clear();
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        if (parent == null) {
            Pools.free(this);
        }
    }

    @Override
    public void reset() {
        clearActions();
        setSkeleton(null);
        setAnimation(null);
        setBoundingBox(null);
        setDisplacement(0f, 0f);
        setColor(Color.WHITE);
        setPosition(0f, 0f);
    }
}
