/*
 * Texture actors taken from Pools go back to their pool on their own when removed from a parent,
 * and reset returns every property set here to its default before reuse.
 */
package com.pelmenex.x.scene.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

/** A texture actor from Pools that goes back there once it is removed from its parent. */
public class PooledTextureActor extends TextureActor implements Pool.Poolable {

    public static void clearPools() {
        Pools.get(PooledTextureActor.class).clear();
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        // remove() also ends here with a null parent, so a removed actor is back in the pool and
        // must not be used.
        if (parent == null) {
            Pools.free(this);
        }
    }

    @Override
    public void reset() {
        // Actions and listeners are dropped too, so a reused actor runs none of its previous
        // owner's steps or touch handlers.
        clearActions();
        clearListeners();
        setColor(Color.WHITE);
        setScale(1f);
        setRotation(0f);
        setOrigin(0f, 0f);
        setPosition(0f, 0f);
        setRegion(null);
        setSizeScale(1f);
        setSize(0f, 0f);
        setVisible(true);
        setTouchable(Touchable.enabled);
    }
}
