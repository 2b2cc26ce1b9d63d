/*
 * Store upgrade whose effect is the ShooterParams at upgradeIndex in
 * data.upgrades.shooterUpgrades, added to every shooter at once.
 */
package com.pelmenex.msm.data;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pelmenex.msm.data.params.ShooterParams;

public final class ShooterUpgradeData extends StoreUpgradeData
{
    public ShooterUpgradeData(int id, String title, String[] descriptions, int[] costs, TextureRegion icon, int upgradeIndex)
    {
        super(id, title, descriptions, costs, icon, upgradeIndex);
    }

    /**
     * Each call adds the same instance again to every shooter, so repeated calls stack the bonus.
     */
    @Override
    public void applyUpgrade(SharedData data)
    {
        final ShooterParams upgrade = data.upgrades.shooterUpgrades[this.upgradeIndex];

        for(ShooterData shooter : data.upgrades.shooters)
            shooter.addUpgrade(upgrade);
    }
}
