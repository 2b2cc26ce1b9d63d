/*
 * Holds the store's catalog, the array of one-time items and the array of levelled upgrades; both
 * must be non-null and are kept as passed.
 */
package com.pelmenex.msm.data;

public final class StoreData
{
    public final StoreItemData[] items;
    public final StoreUpgradeData[] upgrades;

    public StoreData(final StoreItemData[] items, final StoreUpgradeData[] upgrades)
    {
        if(items == null)
            throw new IllegalArgumentException("items cannot be null.");

        if(upgrades == null)
            throw new IllegalArgumentException("upgrades cannot be null.");

        this.items = items;
        this.upgrades = upgrades;
    }
}
