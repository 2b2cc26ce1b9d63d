/*
 * Store item standing for a wall type; ownership and the wielded choice are stored in
 * data.appState under this item's id.
 */
package com.pelmenex.msm.data;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class WallItemData extends StoreItemData
{
    public WallItemData(final int id,
                        final String title,
                        final String description,
                        final int cost,
                        final TextureRegion icon)
    {
        super(id, title, description, cost, icon);
    }

    @Override
    public void wield(SharedData data)
    {
        data.appState.setWieldedWallId(this.id);
    }

    /**
     * Adds the id and deducts the cost without checking funds or an earlier purchase, so callers
     * use isBought and the balance first.
     */
    @Override
    public void buy(SharedData data)
    {
        data.appState.addBoughtWallId(this.id);
        data.appState.incrementCoins(-this.getCost(data));
    }

    @Override
    public boolean isBought(SharedData data)
    {
        return data.appState.hasBoughtWallId(this.id);
    }

    @Override
    public boolean isWielded(SharedData data)
    {
        return data.appState.getWieldedWallId() == this.id;
    }
}
