/*
 * Builds the fixed store catalog from hard-coded entries: eight items (five ShooterItemData and
 * three WallItemData) and five upgrades (two shooter, one wall, two bullet), each paired with a
 * menu image from the shared GameResourceHolder. Nothing here is computed. Names, description
 * texts and numeric arguments are all literals, so the 'Damage', 'Bullets' and 'Durability'
 * strings are not linked to the game values set in UpgradesDataBuilder and must be edited
 * alongside them.
 */
package com.pelmenex.msm.data.builder;

import com.pelmenex.msm.data.BulletUpgradeData;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.msm.data.ShooterItemData;
import com.pelmenex.msm.data.ShooterUpgradeData;
import com.pelmenex.msm.data.StoreData;
import com.pelmenex.msm.data.StoreItemData;
import com.pelmenex.msm.data.StoreUpgradeData;
import com.pelmenex.msm.data.WallItemData;
import com.pelmenex.msm.data.WallUpgradeData;
import com.pelmenex.msm.resourceholder.GameResourceHolder;

public final class StoreDataBuilder {

    /**
     * Reads sharedData.resources directly, so a null sharedData fails with a NullPointerException.
     * Each call creates new arrays and new entry objects.
     */
    public StoreData build(SharedData sharedData) {

        GameResourceHolder resources =  sharedData.resources;

        // Item ids restart at 0 for each kind: shooters use 0 to 4 and walls use 0 to 2. menuGuns
        // is indexed 0 to 4, so it must hold at least five images. The 'Bullets' counts 1, 1, 2,
        // 2, 3 match the integer argument of the five ShooterData entries in UpgradesDataBuilder.
        StoreItemData[] items = new StoreItemData[]{
                new ShooterItemData(0, "Rookie Gun", "Damage: 50\nBullets: 1", 0, resources.menuGuns[0]),
                new ShooterItemData(1, "Soldier's Choice", "Damage: 75\nBullets: 1", 150, resources.menuGuns[1]),
                new ShooterItemData(2, "Heavy Metal", "Damage: 100\nBullets: 2", 1000, resources.menuGuns[2]),
                new ShooterItemData(3, "Monster Breaker", "Damage: 125\nBullets: 2", 3000, resources.menuGuns[3]),
                new ShooterItemData(4, "Unstoppable", "Damage: 150\nBullets: 3", 8000, resources.menuGuns[4]),

                new WallItemData(0, "Sandbags", "Durability: 50", 0, resources.menuWall1),
                new WallItemData(1, "Stone Blocks", "Durability: 100", 500, resources.menuWall2),
                new WallItemData(2, "Metal Blocks", "Durability: 150", 5000, resources.menuWall3)
        };

        // Upgrade ids run 0 to 4 across all kinds, while the last argument restarts per kind
        // (shooter 0 and 1, wall 0, bullet 0 and 1). This follows the order of the
        // shooterUpgrades, wallUpgrades and bulletUpgrades arrays in UpgradesDataBuilder. Each
        // description array has exactly as many entries as its int array: three, five, two, five
        // and two.
        StoreUpgradeData[] upgrades = new StoreUpgradeData[]{
                new ShooterUpgradeData(0, "More Bullets", new String[]{
                        "Weapons has 1 more\nbullet",
                        "Weapons has 2 more\nbullets",
                        "Weapons has 3 more\nbullets"}, new int[]{
                        150,
                        5000,
                        12000}, resources.menuShooterUpgradeIcon, 0),
                new ShooterUpgradeData(1, "Stronger Weapon", new String[]{
                        "Weapons deals 15 more\ndamage",
                        "Weapons deals 30 more\ndamage",
                        "Weapons deals 45 more\ndamage",
                        "Weapons deals 60 more\ndamage",
                        "Weapons deals 75 more\ndamage"}, new int[]{
                        100,
                        500,
                        3000,
                        8000,
                        11000}, resources.menuShooterUpgradeIcon, 1),
                new WallUpgradeData(2, "More Blocks", new String[]{
                        "Adds an additional block",
                        "Adds 2 additional blocks"}, new int[]{
                        500,
                        5000}, resources.menuWallUpgradeIcon, 0),
                new BulletUpgradeData(3, "Stronger Bullets", new String[]{
                        "Bullets deal 15 more\ndamage",
                        "Bullets deal 30 more\ndamage",
                        "Bullets deal 45 more\ndamage",
                        "Bullets deal 60 more\ndamage",
                        "Bullets deal 75 more\ndamage"}, new int[]{
                        100,
                        500,
                        3000,
                        8000,
                        11000}, resources.menuAmmoUpgradeIcon, 0),
                new BulletUpgradeData(4, "Ricochet", new String[]{
                        "Bullets bounce off of\nmonsters 1 time",
                        "Bullets bounce off of\nmonsters 2 times"},
                        new int[]{
                                7000,
                                12000}, resources.menuAmmoUpgradeIcon, 1)
        };
        return new StoreData(items, upgrades);
    }
}
