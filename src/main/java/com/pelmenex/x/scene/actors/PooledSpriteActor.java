package com.pelmenex.x.scene.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

/** A pooled sprite actor that goes back to Pools once it is removed from its parent. */
public class PooledSpriteActor extends XActor implements Pool.Poolable {

    public static void clearPools() {
        Pools.get(PooledSpriteActor.class).clear();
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
        setColor(Color.WHITE);
        setPosition(0f, 0f);
    }
}
