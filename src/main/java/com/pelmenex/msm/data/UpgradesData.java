/*
 * Holds the live shooter, wall and bullet data together with arrays of upgrade params. Store
 * upgrades read an entry from shooterUpgrades or wallUpgrades by their upgradeIndex and add it to
 * every element of shooters or walls. Each argument must be non-null. The arrays are kept as
 * passed, so later changes made through them are visible here.
 */
package com.pelmenex.msm.data;

import com.pelmenex.msm.data.params.BulletParams;
import com.pelmenex.msm.data.params.ShooterParams;
import com.pelmenex.msm.data.params.WallParams;

public final class UpgradesData
{
    public final ShooterData shooters[];
    public final ShooterParams shooterUpgrades[];
    public final WallData walls[];
    public final WallParams wallUpgrades[];
    /**
     * This is a single bullet, unlike the shooter and wall arrays.
     */
    public final BulletData bullet;
    public final BulletParams bulletUpgrades[];

    public UpgradesData(final ShooterData[] shooters,
                        final ShooterParams[] shooterUpgrades,
                        final WallData[] walls,
                        final WallParams[] wallUpgrades,
                        final BulletData bullet,
                        final BulletParams[] bulletUpgrades)
    {
        if(shooters == null)
            throw new IllegalArgumentException("shooters cannot be null.");

        if(shooterUpgrades == null)
            throw new IllegalArgumentException("shooterUpgrades cannot be null.");

        if(walls == null)
            throw new IllegalArgumentException("wall cannot be null.");

        if(wallUpgrades == null)
            throw new IllegalArgumentException("wallUpgrades cannot be null.");

        if(bullet == null)
            throw new IllegalArgumentException("bullet cannot be null.");

        if(bulletUpgrades == null)
            throw new IllegalArgumentException("bulletUpgrades cannot be null.");

        this.shooters = shooters;
        this.shooterUpgrades = shooterUpgrades;
        this.walls = walls;
        this.wallUpgrades = wallUpgrades;
        this.bullet = bullet;
        this.bulletUpgrades = bulletUpgrades;
    }
}
