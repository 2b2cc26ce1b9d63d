/*
 * Immutable set of bullet modifiers: speed, damage, hit count, interval cost and an optional
 * hit-effect pool. UpgradesDataBuilder fills one value per instance and leaves the rest at 0 or
 * null.
 */
package com.pelmenex.msm.data.params;

import com.pelmenex.x.particles.ParticleEffectPool;

public class BulletParams {

    public final float speed;
    public final float damage;
    public final int hitCount;
    public final float intervalCost;
    public final ParticleEffectPool hitEffect;

    public BulletParams(float speed, float damage, int hitCount, float intervalCost, ParticleEffectPool hitEffect) {
        this.speed = speed;
        this.damage = damage;
        this.hitCount = hitCount;
        this.intervalCost = intervalCost;
        this.hitEffect = hitEffect;
    }
}
