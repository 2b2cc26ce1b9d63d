/*
 * Describes a bullet type: base stats come from BulletParams, and upgraded stats are running
 * totals over an identity-compared list of upgrades. addUpgrade adds each upgrade's deltas, and
 * removeUpgrade subtracts them and picks the hit effect again. clearUpgrades resets everything to
 * the base, and upgrade rebuilds these totals from another bullet's upgrade list.
 */
package com.pelmenex.msm.data;

import com.badlogic.gdx.utils.Array;
import com.pelmenex.msm.data.params.BulletParams;
import com.pelmenex.x.particles.ParticleEffectPool;

public final class BulletData extends BulletParams {

    private final Array<BulletParams> upgrades = new Array<BulletParams>();
    private float upgradedSpeed;
    private float upgradedDamage;
    private int upgradedHitCount;
    private float upgradedIntervalCost;
    private ParticleEffectPool upgradedHitEffect;

    public BulletData(float speed, float damage, int hitCount, float intervalCost, ParticleEffectPool hitEffect) {
        super(speed, damage, hitCount, intervalCost, hitEffect);

        this.upgradedSpeed = speed;
        this.upgradedDamage = damage;
        this.upgradedHitCount = hitCount;
        this.upgradedIntervalCost = intervalCost;
    }

    /**
     * Resets to base values, then replays the other bullet's upgrades in order. This bullet ends
     * up with the same totals built on its own base.
     */
    public void upgrade(BulletData bulletData) {
        clearUpgrades();

        for (BulletParams upgrade : bulletData.upgrades) {
            addUpgrade(upgrade);
        }
    }

    /**
     * Stats add up. With base damage 10 and upgrades of +5 and +3, the upgraded damage is 18. The
     * hit effect comes from the last added upgrade that has one.
     */
    public void addUpgrade(BulletParams upgrade) {
        upgrades.add(upgrade);

        upgradedSpeed += upgrade.speed;
        upgradedDamage += upgrade.damage;
        upgradedHitCount += upgrade.hitCount;
        upgradedIntervalCost += upgrade.intervalCost;
        if (upgrade.hitEffect != null) {
            upgradedHitEffect = upgrade.hitEffect;
        }
    }

    public boolean hasUpgrade(BulletParams upgrade) {
        return upgrades.contains(upgrade, true);
    }

    /**
     * Only an upgrade found by identity changes the totals; otherwise nothing happens. The hit
     * effect is recomputed as the last remaining non-null effect, falling back to the base. With
     * damage at 18, removing the +5 upgrade leaves 13.
     */
    public void removeUpgrade(BulletParams upgrade) {
        if (upgrades.removeValue(upgrade, true)) {
            upgradedSpeed -= upgrade.speed;
            upgradedDamage -= upgrade.damage;
            upgradedHitCount -= upgrade.hitCount;
            upgradedIntervalCost -= upgrade.intervalCost;
            upgradedHitEffect = hitEffect;
            for (BulletParams left : upgrades) {
                if (left.hitEffect != null) {
                    upgradedHitEffect = left.hitEffect;
                }
            }
        }
    }

    public int getUpgradeIndex(BulletParams upgrade) {
        return upgrades.indexOf(upgrade, true);
    }

    public BulletParams getUpgrade(int index) {
        return upgrades.get(index);
    }

    public int getUpgradeCount() {
        return upgrades.size;
    }

    /**
     * Resets the upgraded stats, hit effect included, to the base values.
     */
    public void clearUpgrades() {
        upgrades.clear();
        upgradedHitEffect = hitEffect;
        upgradedSpeed = speed;
        upgradedDamage = damage;
        upgradedHitCount = hitCount;
        upgradedIntervalCost = intervalCost;
    }

    public float getUpgradedSpeed() {
        return upgradedSpeed;
    }

    public float getUpgradedDamage() {
        return upgradedDamage;
    }

    public int getUpgradedHitCount() {
        return upgradedHitCount;
    }

    public float getUpgradedIntervalCost() {
        return upgradedIntervalCost;
    }

    public ParticleEffectPool getUpgradedHitEffect() {
        return upgradedHitEffect;
    }
}
