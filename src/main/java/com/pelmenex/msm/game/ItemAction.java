package com.pelmenex.msm.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Effect of an item. isNeeded lets the creator reject pointless picks.
 */
public interface ItemAction {
    void onTaken(final GameSetup gamePortal, final Actor anyActor);

    boolean isNeeded(final GameSetup gamePortal);
}
