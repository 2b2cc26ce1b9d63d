/*
 * Common view of items and upgrades; description and cost take SharedData so they can depend on
 * saved purchases.
 */
package com.pelmenex.msm.data;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface StoreElement
{
    String getTitle();
    String getDescription(final SharedData data);
    int getCost(final SharedData data);
    TextureRegion getIcon();
}
