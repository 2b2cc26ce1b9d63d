/*
 * Store item that stands for a shooter; ownership and the wielded choice are kept in data.appState
 * under this item's id.
 */
package com.pelmenex.msm.data;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class ShooterItemData extends StoreItemData
{
    public ShooterItemData(final int id,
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
        data.appState.setWieldedShooterId(this.id);
    }

    /**
     * Records ownership and deducts the cost without checking the coin balance or an earlier
     * purchase, so callers use isBought and the balance first.
     */
    @Override
    public void buy(SharedData data)
    {
        data.appState.addBoughtShooterId(this.id);
        data.appState.incrementCoins(-this.getCost(data));
    }

    @Override
    public boolean isBought(SharedData data)
    {
        return data.appState.hasBoughtShooterId(this.id);
    }

    @Override
    public boolean isWielded(SharedData data)
    {
        return data.appState.getWieldedShooterId() == this.id;
    }
}
