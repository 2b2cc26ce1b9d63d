/*
 * Assembles the gameplay values behind the store into one UpgradesData: five shooter setups, three
 * wall setups and one base bullet setup. It also builds the per-upgrade parameter sets for
 * shooters, walls and bullets. The arrays are positional and follow the item and upgrade order of
 * StoreDataBuilder, so adding an entry means changing both builders.
 */
package com.pelmenex.msm.data.builder;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.pelmenex.msm.data.BulletData;
import com.pelmenex.msm.data.ShooterData;
import com.pelmenex.msm.data.UpgradesData;
import com.pelmenex.msm.data.WallData;
import com.pelmenex.msm.data.params.BulletParams;
import com.pelmenex.msm.data.params.ShooterParams;
import com.pelmenex.msm.data.params.WallParams;
import com.pelmenex.msm.resourceholder.GameResourceHolder;
import com.pelmenex.x.particles.ParticleEffectPool;

public final class UpgradesDataBuilder {
    public UpgradesData build(GameResourceHolder resources) {
        if (resources == null) throw new IllegalArgumentException("resources cannot be null.");
        // One particle pool is created per call and shared by all five shooters.
        ParticleEffectPool shooterShootingEffect = new ParticleEffectPool(resources.shootEffect);
        // Reads gameGuns indexes 0 to 4 and several gameBullets entries and gun-shot sounds, so
        // those resource fields must already be filled before build runs.
        ShooterData[] shooterDatas = new ShooterData[5];
        shooterDatas[0] = new ShooterData(resources.gameGuns[0], shooterShootingEffect, new Sound[]{resources.gameGunShot1Shot1, resources.gameGunShot1Shot2}, resources.gameBullets[0], Color.valueOf("fff661"), null, 0f, 0.1f, 0.5f, 1, 0.7f);
        shooterDatas[1] = new ShooterData(resources.gameGuns[1], shooterShootingEffect, new Sound[]{resources.gameGunShot2Shot1, resources.gameGunShot2Shot2}, resources.gameBullets[1], Color.valueOf("ff6161"), null, 0.01f, 0.1f, 0.75f, 1, 0.7f);
        shooterDatas[2] = new ShooterData(resources.gameGuns[2], shooterShootingEffect, new Sound[]{resources.gameGunShot3Shot1, resources.gameGunShot3Shot2}, resources.gameBullets[1], Color.valueOf("7cff54"), null, 0.015f, 0.075f, 1.0f, 2, 0.7f);
        shooterDatas[3] = new ShooterData(resources.gameGuns[3], shooterShootingEffect, new Sound[]{resources.gameGunShot3Shot1, resources.gameGunShot3Shot2}, resources.gameBullets[3], Color.valueOf("f154ff"), null, 0.02f, 0.075f, 1.25f, 2, 0.7f);
        shooterDatas[4] = new ShooterData(resources.gameGuns[4], shooterShootingEffect, new Sound[]{resources.gameGunShot4Shot1, resources.gameGunShot4Shot2}, resources.gameBullets[3], Color.valueOf("54e5ff"), null, 0.03f, 0.05f, 1.5f, 3, 0.7f);

        // Each entry changes a single value: the first sets only bulletCount to 1, and the second
        // sets only damage to 0.15. This matches the order of the 'More Bullets' and 'Stronger
        // Weapon' store upgrades.
        ShooterParams[] shooterUpgrades = new ShooterParams[2];
        shooterUpgrades[0] = new ShooterParams(0f, 0f, 1);
        shooterUpgrades[1] = new ShooterParams(0f, 0.15f, 0);

        WallData[] wallDatas = new WallData[3];
        wallDatas[0] = new WallData(resources.gameStackItem1, .5f, 3);
        wallDatas[1] = new WallData(resources.gameStackItem2, 1f, 3);
        wallDatas[2] = new WallData(resources.gameStackItem3, 1.5f, 3);

        // The single wall entry sets only stackSize to 1 and pairs with the one 'More Blocks'
        // store upgrade.
        WallParams[] wallUpgrades = new WallParams[1];
        wallUpgrades[0] = new WallParams(0f, 1);

        BulletData bulletData = new BulletData(0.05f, 0.1f, 1, 0.1f, null);
        // The first entry sets only damage to 0.15 and the second only hitCount to 1, in the order
        // of the 'Stronger Bullets' and 'Ricochet' store upgrades.
        BulletParams[] bulletUpgrades = new BulletParams[]{
                new BulletParams(0, 0.15f, 0, 0, null),
                new BulletParams(0, 0, 1, 0, null)
        };

        return new UpgradesData(shooterDatas, shooterUpgrades, wallDatas, wallUpgrades, bulletData, bulletUpgrades);
    }
}
