/*
 * Store upgrade that, when applied, adds the bullet upgrade at its upgradeIndex in the shared
 * upgrades table to the shared bullet's upgrades.
 */
package com.pelmenex.msm.data;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class BulletUpgradeData extends StoreUpgradeData {

    public BulletUpgradeData(int id, String title, String[] descriptions, int[] costs, TextureRegion icon, int upgradeIndex) {
        super(id, title, descriptions, costs, icon, upgradeIndex);
    }

    @Override
    public void applyUpgrade(SharedData sharedData) {
        sharedData.upgrades.bullet.addUpgrade(sharedData.upgrades.bulletUpgrades[upgradeIndex]);
    }
}
