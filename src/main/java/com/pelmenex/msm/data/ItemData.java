/*
 * Immutable description of a pickup item: the action it performs, whether it is constant, its
 * local chance and its pickup sounds. The action must not be null.
 */
package com.pelmenex.msm.data;

import com.badlogic.gdx.audio.Sound;
import com.pelmenex.msm.game.ItemAction;

public final class ItemData {

    public final ItemAction action;
    public final boolean constant;
    public final float localChance;
    public final Sound[] takeSounds;

    /**
     * Builds a non-constant item with local chance 1 that reuses the base item's take sounds. base
     * must not be null.
     */
    public ItemData(ItemAction action, ItemData base) {
        this(action, false, 1f, base.takeSounds);
    }

    public ItemData(ItemAction action, boolean constant, float localChance, Sound[] takeSounds) {
        if (action == null) {
            throw new IllegalArgumentException("action cannot be null.");
        }

        this.action = action;
        this.constant = constant;
        this.localChance = localChance;
        this.takeSounds = takeSounds;
    }
}
