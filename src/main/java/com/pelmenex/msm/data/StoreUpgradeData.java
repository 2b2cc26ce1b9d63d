/*
 * Base for store upgrades bought in levels. The number of levels bought is read from data.appState
 * by this upgrade's id, and that count picks both the next price from costs and the text from
 * descriptions. buy charges the current price and then raises the count. The effect itself comes
 * from applyUpgrade in subclasses, and buy does not call it.
 */
package com.pelmenex.msm.data;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class StoreUpgradeData implements StoreElement
{
    /**
     * upgradeIndex selects the params entry in UpgradesData that subclasses apply.
     */
    public final int id, upgradeIndex;
    private final String title, descriptions[];
    private final int costs[];
    private final TextureRegion icon;

    public StoreUpgradeData(final int id,
                            final String title,
                            final String[] descriptions,
                            final int[] costs,
                            final TextureRegion icon,
                            final int upgradeIndex)
    {
        if(title == null)
            throw new IllegalArgumentException("title cannot be null.");

        if(descriptions == null)
            throw new IllegalArgumentException("description cannot be null.");

        if(costs == null)
            throw new IllegalArgumentException("costs cannot be null.");

        if(icon == null)
            throw new IllegalArgumentException("icon cannot be null.");

        this.id = id;
        this.title = title;
        this.descriptions = descriptions;
        this.costs = costs;
        this.icon = icon;
        this.upgradeIndex = upgradeIndex;
    }

    public String getTitle()
    {
        return this.title;
    }

    public TextureRegion getIcon()
    {
        return this.icon;
    }

    // Returns -1 once every level has been bought.
    public final int getCost(final SharedData data)
    {
        int cost = -1;
        // Bought upgrade ids and their counts share an index in appState, so this index locates
        // the count for this id.
        final int index = data.appState.indexOfBoughtUpgradeId(this.id);

        // E.g. with costs {100, 250}: never bought gives 100, one level bought gives 250, two
        // levels give -1.
        if(index > -1)
        {
            final int count = data.appState.getBoughtUpgradeCount(index);

            if(count < this.costs.length)
                cost = this.costs[count];
        }
        else
            cost = this.costs[0];

        return cost;
    }

    public final String getDescription(final SharedData data)
    {
        String description;
        final int index = data.appState.indexOfBoughtUpgradeId(this.id);

        if(index > -1)
        {
            final int count = data.appState.getBoughtUpgradeCount(index);

            // Once every level is bought the last description is shown; otherwise the entry for
            // the next level to buy is shown.
            if(count >= this.costs.length)
                description = this.descriptions[this.descriptions.length - 1];
            else
                description = this.descriptions[count];
        }
        else
            description = this.descriptions[0];

        return description;
    }

    public final int getCount(final SharedData data)
    {
        // Stays zero when this id has never been bought.
        int count = 0;
        final int index = data.appState.indexOfBoughtUpgradeId(this.id);

        if(index > -1)
            count = data.appState.getBoughtUpgradeCount(index);

        return count;
    }

    public final void buy(final SharedData data)
    {
        // The cost is read before the count changes, so the price of the level being bought is the
        // one charged.
        data.appState.incrementCoins(-this.getCost(data));

        final int index = data.appState.indexOfBoughtUpgradeId(this.id);
        if(index > -1)
            data.appState.incrementBoughtUpgradeCount(index);
        else
        {
            // The id and its count are appended together, so the new id's index also addresses its
            // count, which starts at 1.
            data.appState.addBoughtUpgradeId(id);
            data.appState.addBoughtUpgradeCount(1);
        }
    }

    /**
     * Subclasses add the params at upgradeIndex to the live data.
     */
    public abstract void applyUpgrade(final SharedData data);
}
