/*
 * Immutable shooter modifiers for fire interval, damage and bullet count. UpgradesDataBuilder sets
 * one value per instance and zeroes the rest.
 */
package com.pelmenex.msm.data.params;

public class ShooterParams {

    public final float interval;
    public final float damage;
    public final int bulletCount;

    public ShooterParams(float interval, float damage, int bulletCount) {
        this.interval = interval;
        this.damage = damage;
        this.bulletCount = bulletCount;
    }
}
