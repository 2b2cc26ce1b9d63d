/*
 * Pooled projectile actor that flies in a straight line, bounces and fades on contact, and tells
 * its Shooter when it is spent. init loads per-shot values from BulletData and the caller, then
 * starts a repeating move. act tests the bullet's centre against the battle field's container:
 * past the top or bottom it ends the bullet, and past a side it mirrors the heading. hit and
 * hitShield count down hitCount once per distinct monster, halving damage on each bounce. reset
 * clears references for pool reuse, so init must run before each use.
 */
package com.pelmenex.msm.game;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.msm.data.BulletData;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.x.particles.ParticleEffectPool;
import com.badlogic.gdx.utils.Pool;
import com.pelmenex.x.scene.actors.XActor;

public class Bullet extends XActor implements Pool.Poolable {
    private GameSetup gameSetup;
    private float tileSize;
    private Shooter shooter;
    private float angle;
    /**
     * Random bounce headings come from this range shifted by 90, which gives angles from -90 to
     * 270 degrees.
     */
    private final float MIN_ANGLE = -180, MAX_ANGLE = 180;
    private ParticleEffectPool hitEffect;
    private Sound[] hitSounds;
    private TextureRegion appearance;
    private float appearanceWidth, appearanceHeight;
    /**
     * damageMul starts at 0.5 in init and becomes 1 at the third bounce, which stops any further
     * halving.
     */
    private float damage, speed, damageMul;
    private int hitCount, bounces;
    /**
     * Monsters already struck, so each monster counts at most once per shot; the list is cleared
     * only in reset.
     */
    private final Array<Monster> hittedMonsters = new Array<Monster>(0);
    /**
     * Reused on every frame so act does not allocate a new vector.
     */
    private final Vector2 tmp = new Vector2(0, 0);
    private final SharedData sharedData;

    public Bullet(SharedData sharedData) {
        this.sharedData = sharedData;
        setTouchable(Touchable.disabled);
    }

    public void init(BulletData bulletData, GameSetup gameSetup, float tileSize, Shooter shooter, float angle, Sound[] hitSounds, TextureRegion appearance, Color color, float damage) {
        this.gameSetup = gameSetup;
        this.tileSize = tileSize;
        this.shooter = shooter;
        this.angle = angle;
        this.hitEffect = bulletData.getUpgradedHitEffect();
        this.hitSounds = hitSounds;
        this.appearance = appearance;
        // The caller's damage is added on top of the upgraded bullet damage.
        this.damage = bulletData.getUpgradedDamage() + damage;
        this.bounces = 0;
        this.damageMul = 0.5f;
        this.speed = bulletData.getUpgradedSpeed();
        this.hitCount = bulletData.getUpgradedHitCount();
        // Size is the texture region scaled by the shared scale factor.
        appearanceWidth = appearance.getRegionWidth() * sharedData.shared.scale;
        appearanceHeight = appearance.getRegionHeight() * sharedData.shared.scale;

        // setColor copies the given colour, which also restores the alpha that bounces lowered
        // during an earlier use of this pooled object.
        setColor(color);
        setSize(appearanceWidth, appearanceHeight);
        moveInAngle();
    }

    /**
     * Same bounce and end logic as hit, but no damage is dealt.
     */
    public void hitShield(Monster monster) {
        if (!hittedMonsters.contains(monster, true)) {
            hittedMonsters.add(monster);
            hitCount--;
            gameSetup.soundPlayer.playRandomSound(hitSounds);
            if (hitCount == 0) {
                shooter.onBulletEnded(this);
            } else {
                damage = damage * damageMul;
                bounces++;
                if (bounces >= 3) {
                    bounces = 3;
                    damageMul = 1f;
                }
                getColor().a = 1.0f - (bounces * 0.3f);
                clearActions();
                angle = MathUtils.random(MIN_ANGLE, MAX_ANGLE) + 90f;
                moveInAngle();
            }
        }
    }

    /**
     * The monster is damaged before the decay step, so it takes the value from before the bounce.
     * Starting from damage 1, successive hits deal 1, 0.5, 0.25 and 0.125, then 0.125 every time
     * after, since the third bounce sets damageMul to 1. Alpha follows 1 - 0.3 × bounces: 0.7,
     * 0.4, then it stays at 0.1.
     */
    public void hit(Monster monster) {
        if (!hittedMonsters.contains(monster, true)) {
            hittedMonsters.add(monster);
            hitCount--;
            gameSetup.soundPlayer.playRandomSound(hitSounds);
            damage(monster);
            if (hitCount == 0) {
                shooter.onBulletEnded(this);
            } else {
                damage = damage * damageMul;
                bounces++;
                if (bounces >= 3) {
                    bounces = 3;
                    damageMul = 1f;
                }
                getColor().a = 1.0f - (bounces * 0.3f);
                // The old forever move is cleared before a new one is added; otherwise both would
                // run and their steps would add up.
                clearActions();
                angle = MathUtils.random(MIN_ANGLE, MAX_ANGLE) + 90f;
                moveInAngle();
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        float x = getX(),
                y = getY(),
                w = getWidth(),
                h = getHeight();
        // The rotation origin is the centre of the actor's size.
        batch.draw(appearance,
                x,
                y,
                w / 2f,
                h / 2f,
                w,
                h,
                1f,
                1f,
                getRotation());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        float h = getHeight(),
                w = getWidth();
        tmp.x = w / 2f;
        tmp.y = h / 2f;
        // The centre is converted into the coordinates of the battle field's parent and tested
        // against that parent's size.
        Group battleFieldContainer = gameSetup.battleField.getParent();
        localToAscendantCoordinates(battleFieldContainer, tmp);
        if (tmp.y > battleFieldContainer.getHeight() || tmp.y < 0) {
            shooter.onBulletEnded(this);
        } else if (tmp.x < 0 || tmp.x > battleFieldContainer.getWidth()) {
            // Mirrors the heading about the vertical: 60 degrees becomes 180 - 60 = 120.
            angle = 90 - (angle - 90);
            clearActions();
            moveInAngle();
            damage = damage * damageMul;
            bounces++;
            if (bounces >= 3) {
                bounces = 3;
                damageMul = 1f;
            }
            getColor().a = 1.0f - (bounces * 0.3f);
        }
    }

    /**
     * Adds a move of one tile along the heading, repeated forever, with each step taking speed
     * seconds, so a smaller speed moves the bullet faster. At angle 90 the step is (0, tileSize)
     * and the rotation is 0.
     */
    private void moveInAngle() {
        float x = tileSize * MathUtils.cosDeg(angle);
        float y = tileSize * MathUtils.sinDeg(angle);
        setRotation(angle - 90f);
        addAction(Actions.forever(Actions.moveBy(x, y, speed)));
    }

    public void silentDamage(Monster monster) {
        monster.silentHit(damage);
    }

    /**
     * With a hit effect, the monster gets silentHit and the effect spawns at the bullet's centre.
     * Without one, monster.hit also receives the heading minus 90.
     */
    public void damage(Monster monster) {
        if (hitEffect != null) {
            monster.silentHit(damage);
            gameSetup.effectCreator.createEffect(hitEffect, getX() + getWidth() / 2, getY() + getHeight() / 2, 0);
        } else {
            monster.hit(damage, angle - 90f);
        }
    }

    @Override
    public void reset() {
        clearActions();
        hittedMonsters.clear();
        gameSetup = null;
        tileSize = 0;
        shooter = null;
        angle = 0;
        hitEffect = null;
        hitSounds = null;
        appearance = null;
        damage = 0;
        speed = 0;
        hitCount = 0;
    }
}
