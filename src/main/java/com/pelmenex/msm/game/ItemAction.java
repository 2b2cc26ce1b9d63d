/*
 * Applies an item's effect and reports whether it's currently useful.
 */
package com.pelmenex.msm.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface ItemAction {
    void onTaken(final GameSetup gameSetup, final Actor triggerer);

    boolean isNeeded(final GameSetup gameSetup);
}
