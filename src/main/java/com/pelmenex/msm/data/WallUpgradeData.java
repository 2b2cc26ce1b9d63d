/*
 * Store upgrade that takes the WallParams at upgradeIndex in data.upgrades.wallUpgrades and adds
 * it to every wall.
 */
package com.pelmenex.msm.data;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pelmenex.msm.data.params.WallParams;

public final class WallUpgradeData extends StoreUpgradeData
{
    public WallUpgradeData(int id, String title, String[] descriptions, int[] costs, TextureRegion icon, int upgradeIndex)
    {
        super(id, title, descriptions, costs, icon, upgradeIndex);
    }

    /**
     * Each call adds the same instance again to every wall, so repeated calls stack the bonus.
     */
    @Override
    public void applyUpgrade(SharedData data)
    {
        final WallParams upgrade = data.upgrades.wallUpgrades[this.upgradeIndex];

        for(WallData wall : data.upgrades.walls)
            wall.addUpgrade(upgrade);
    }
}
