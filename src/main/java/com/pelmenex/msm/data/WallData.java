/*
 * Describes one wall type: its appearance, plus the base stack item health and stack size from
 * WallParams, and a list of WallParams upgrades whose values are summed onto those bases. The
 * totals are updated on every add and remove, and clearUpgrades resets them to the bases, so the
 * getUpgraded getters are plain reads. upgrade copies another wall's list the same way ShooterData
 * does.
 */
package com.pelmenex.msm.data;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.msm.data.params.WallParams;

public final class WallData extends WallParams
{
    /**
     * Upgrades are matched by identity in contains, indexOf and removeValue; duplicates are
     * allowed and counted each time.
     */
    private final Array<WallParams> upgrades;
    private float upgradedStackItemHealth;
    /**
     * E.g. base stack size 3 with two upgrades of 1 each gives 5.
     */
    private int upgradedStackSize;

    public final TextureRegion appearance;

    public WallData(final TextureRegion appearance,
                    final float stackItemHealth,
                    final int stackSize)
    {
        super(stackItemHealth, stackSize);

        this.upgrades = new Array<WallParams>(0);
        this.appearance = appearance;
        this.upgradedStackItemHealth = stackItemHealth;
        this.upgradedStackSize = stackSize;
    }

    /**
     * Replaces this wall's list with the other wall's list and recomputes the totals from this
     * wall's own bases, so repeated calls do not accumulate.
     */
    public void upgrade(final WallData data)
    {
        this.clearUpgrades();

        for(WallParams param : data.upgrades)
            this.addUpgrade(param);
    }

    public void addUpgrade(final WallParams upgrade)
    {
        this.upgrades.add(upgrade);
        this.upgradedStackItemHealth += upgrade.stackItemHealth;
        this.upgradedStackSize += upgrade.stackSize;
    }

    public boolean hasUpgrade(final WallParams upgrade)
    {
        return this.upgrades.contains(upgrade, true);
    }

    public void removeUpgrade(final WallParams upgrade)
    {
        // Values are subtracted only if the instance was found, and only one occurrence is
        // removed.
        if(this.upgrades.removeValue(upgrade, true))
        {
            this.upgradedStackItemHealth -= upgrade.stackItemHealth;
            this.upgradedStackSize -= upgrade.stackSize;
        }
    }

    public int getUpgradeCount()
    {
        return this.upgrades.size;
    }

    /**
     * The index must be in 0..getUpgradeCount()-1, otherwise the libGDX Array throws.
     */
    public WallParams getUpgrade(final int index)
    {
        return this.upgrades.get(index);
    }

    public int getUpgradeIndex(final WallParams upgrade)
    {
        return this.upgrades.indexOf(upgrade, true);
    }

    public void clearUpgrades()
    {
        this.upgrades.clear();
        this.upgradedStackItemHealth = this.stackItemHealth;
        this.upgradedStackSize = this.stackSize;
    }

    public float getUpgradedStackItemHealth() { return this.upgradedStackItemHealth; }
    public int getUpgradedStackSize() { return this.upgradedStackSize; }
}
