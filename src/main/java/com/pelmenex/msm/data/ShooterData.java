/*
 * Describes one shooter: its visuals, sounds and particle effect, plus the base interval, damage
 * and bullet count inherited from ShooterParams, and a list of ShooterParams upgrades stacked on
 * top of them. Adding an upgrade adds its three values to running totals, and removing it
 * subtracts them, so the getUpgraded getters read totals without looping over the list.
 * clearUpgrades resets the totals to the base values. upgrade copies another shooter's list by
 * clearing first and then re-adding each entry.
 */
package com.pelmenex.msm.data;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.msm.data.params.ShooterParams;
import com.pelmenex.x.particles.ParticleEffectPool;

public final class ShooterData extends ShooterParams
{
    /**
     * Upgrades are matched by identity, not equals, in contains, indexOf and removeValue below,
     * and the same instance may appear more than once.
     */
    private final Array<ShooterParams> upgrades;
    /**
     * Each holds the base value plus the sum over every listed upgrade; e.g. base interval 0.5
     * with upgrades of -0.1 and -0.05 gives 0.35.
     */
    private float upgradedInterval, upgradedDamage;
    private int upgradedBulletCount;

    public final TextureRegion appearance, bulletAppearance;
    public final Sound shootSounds[], hitSounds[];
    public final ParticleEffectPool shootEffect;
    public final Color bulletColor;
    public final float shootingStrenght;
    public final float weaponAlign;

    public ShooterData(final TextureRegion appearance,
                       final ParticleEffectPool shootEffect,
                       final Sound shootSounds[],
                       final TextureRegion bulletAppearance,
                       final Color bulletColor,
                       final Sound hitSounds[],
                       final float shootingStrenght,
                       final float interval,
                       final float damage,
                       final int bulletCount,
                       final float weaponAlign)
    {
        super(interval, damage, bulletCount);

        // The totals start equal to the base values because the list starts empty.
        this.upgrades = new Array<ShooterParams>(0);
        this.upgradedInterval = interval;
        this.upgradedDamage = damage;
        this.upgradedBulletCount = bulletCount;

        if(appearance == null)
            throw new IllegalArgumentException("appearance cannot be null.");

        if(shootEffect == null)
            throw new IllegalArgumentException("shootEffect cannot be null.");

        if(shootSounds == null)
            throw new IllegalArgumentException("shootSounds cannot be null.");

        if(bulletAppearance == null)
            throw new IllegalArgumentException("bulletAppearance cannot be null.");

        if(bulletColor == null)
            throw new IllegalArgumentException("bulletColor cannot be null.");

        this.appearance = appearance;
        this.shootEffect = shootEffect;
        this.shootSounds = shootSounds;
        this.bulletAppearance = bulletAppearance;
        this.bulletColor = bulletColor;
        this.hitSounds = hitSounds;
        this.shootingStrenght = shootingStrenght;
        this.weaponAlign = weaponAlign;
    }

    /**
     * Clearing first makes the result depend only on this shooter's base values and the other
     * shooter's list, so calling it twice does not double the bonuses; the other shooter's own
     * base values are not used.
     */
    public void upgrade(final ShooterData data)
    {
        this.clearUpgrades();

        for(ShooterParams param : data.upgrades)
            this.addUpgrade(param);
    }

    /**
     * There is no duplicate check, so adding the same instance twice adds its values twice.
     */
    public void addUpgrade(final ShooterParams upgrade)
    {
        this.upgrades.add(upgrade);
        this.upgradedInterval += upgrade.interval;
        this.upgradedDamage += upgrade.damage;
        this.upgradedBulletCount += upgrade.bulletCount;
    }

    public boolean hasUpgrade(final ShooterParams upgrade)
    {
        return this.upgrades.contains(upgrade, true);
    }

    /**
     * Values are subtracted only when an entry was actually removed, so removing an absent upgrade
     * leaves the totals unchanged; one call removes a single occurrence.
     */
    public void removeUpgrade(final ShooterParams upgrade)
    {
        if(this.upgrades.removeValue(upgrade, true))
        {
            this.upgradedInterval -= upgrade.interval;
            this.upgradedDamage -= upgrade.damage;
            this.upgradedBulletCount -= upgrade.bulletCount;
        }
    }

    public int getUpgradeCount()
    {
        return this.upgrades.size;
    }

    public int getUpgradeIndex(final ShooterParams upgrade)
    {
        return this.upgrades.indexOf(upgrade, true);
    }

    /**
     * The index must be in 0..getUpgradeCount()-1, otherwise the libGDX Array throws.
     */
    public ShooterParams getUpgrade(final int index)
    {
        return this.upgrades.get(index);
    }

    public void clearUpgrades()
    {
        this.upgrades.clear();
        this.upgradedInterval = interval;
        this.upgradedDamage = damage;
        this.upgradedBulletCount = bulletCount;
    }

    /**
     * These reflect the latest add, remove or clear and fall back to the constructor's base values
     * after clearUpgrades.
     */
    public float getUpgradedInterval() { return this.upgradedInterval; }
    public float getUpgradedDamage() { return this.upgradedDamage; }
    public int getUpgradedBulletCount() { return this.upgradedBulletCount; }
}
