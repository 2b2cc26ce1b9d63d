/*
 * Draws a drop shadow, a weapon sprite rotated to the current aim and a Spine soldier skeleton,
 * and fires pooled bullets into the battle field. init must run before the actor is acted or
 * drawn, because draw, shoot and the animation switches read the game setup and shooter data it
 * stores. aim sets the weapon rotation, and act accumulates the cooldown that shoot checks before
 * firing a fan of bullets. Each bullet is tracked in this actor's list, the collider's list and
 * the battle field until onBulletEnded releases it.
 */
package com.pelmenex.msm.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.pelmenex.msm.base.HapticFeedback;
import com.pelmenex.msm.data.BulletData;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.msm.data.ShooterData;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.pelmenex.x.scene.actors.XActor;
import com.pelmenex.x.spine.SkeletonBoundingBox;

public final class Shooter extends XActor {

    /**
     * Angular gap in degrees between neighbouring bullets of a multi-bullet shot; above 36 bullets
     * the fan would exceed 180 degrees, so shoot shrinks the gap instead.
     */
    private static final float DEFAULT_BULLET_ANGLE_DISPLACEMENT = 5.0f;

    /**
     * Live bullets fired by this shooter; delayed removal lets free iterate while any removal from
     * the list is deferred until the loop ends.
     */
    private final DelayedRemovalArray<Bullet> bullets = new DelayedRemovalArray<>(100);

    private final Pool<Bullet> bulletPool = new Pool<Bullet>(){
        @Override public Bullet newObject() {
            return new Bullet(sharedData);
        }
    };

    /**
     * Kept as a field so each shot can schedule the return to the stand pose without allocating a
     * new Runnable.
     */
    private final Runnable runActivateStandingAnimation = new Runnable(){
        @Override public void run() {
            activateStandingAnimation();
        }
    };

    private final SharedData sharedData;

    private final TextureRegion shadow;
    private final float shadowWidth;
    private final float shadowHeight;

    private GameSetup gameSetup;

    private final Skeleton appearance;
    private TextureRegion weaponRegion;
    private final Animation standAnimation;
    private final Animation shootAnimation;
    private Animation activeAnimation;

    /**
     * Seconds into the active animation; reset to 0 on every switch so the new animation starts
     * from its first frame.
     */
    private float animationStateTime;
    /**
     * Seconds since the last shot; shoot fires only once this exceeds shootingInterval.
     */
    private float shootingStateTime;
    private ShooterData data;
    private BulletData bulletData;

    private float tileSize;

    private float weaponWidth;
    private float weaponHeight;

    /**
     * Weapon rotation in degrees with 0 meaning straight up; aim keeps it within 0..90 or
     * 270..360.
     */
    private float aimAngle;
    private boolean aiming;

    private float shootingInterval;
    private int bulletCount;
    private float damage;

    private final SkeletonRenderer skeletonRenderer;

    public Shooter(SharedData sharedData) {
        this.sharedData = sharedData;

        shadow = sharedData.resources.gameHumanoidShadow;
        shadowWidth = shadow.getRegionWidth() * sharedData.shared.scale;
        shadowHeight = shadow.getRegionHeight() * sharedData.shared.scale;

        appearance = new Skeleton(sharedData.resources.soldierSkeletonData);
        standAnimation = sharedData.resources.soldierStandAnimation;
        shootAnimation = sharedData.resources.soldierShootAnimation;

        // set default appearance
        appearance.setToSetupPose();
        appearance.updateWorldTransform();

        // The actor's size comes from the skeleton's bounding box in its setup pose, which is
        // written into tmp; both pooled vectors are returned right after.
        Vector2 tmp2 = Pools.obtain(Vector2.class);
        Vector2 tmp = Pools.obtain(Vector2.class);
        SkeletonBoundingBox.SCANNER.scanSize(appearance.getSlots(), true, tmp, tmp2);
        setSize(tmp.x, tmp.y);
        Pools.free(tmp);
        Pools.free(tmp2);

        activeAnimation = standAnimation;

        skeletonRenderer = sharedData.shared.skeletonRenderer;

        setTouchable(Touchable.disabled);
    }

    @Override public void draw(Batch batch, float parentAlpha) {

        final float x = getX();
        final float y = getY();
        final float width = getWidth();
        final float height = getHeight();

        // Shadow and weapon use the actor tint; the weapon rotates by aimAngle about its bottom
        // centre, placed weaponAlign of the height above the actor's bottom, the same pivot that
        // aim and shoot use.
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        // draw shadow
        batch.draw(shadow, x + width /2 - (shadowWidth/2), y + shadowHeight*0.2f, shadowWidth, shadowHeight);

        // draw weapon
        batch.draw(weaponRegion,
                 x + width/2 - (weaponWidth/2), y + data.weaponAlign*height,
                 weaponWidth/2, 0, weaponWidth, weaponHeight,
                 1, 1, aimAngle);

        // draw appearance
        appearance.setX(x + width/2);
        appearance.setY(y + height/2);
        appearance.updateWorldTransform();
        // The skeleton alpha follows the actor alpha, so the fade-out started by die also fades
        // the soldier.
        appearance.getColor().a = getColor().a*parentAlpha;

        // The skeleton renderer takes a SpriteBatch here; with any other Batch type only the
        // shadow and weapon appear.
        if (batch instanceof SpriteBatch) {
            skeletonRenderer.draw((SpriteBatch) batch, appearance);
        }
    }

    @Override public void act(float delta) {
        super.act(delta);
        shootingStateTime += delta;

        final float lastTime = animationStateTime;
        animationStateTime += delta;
        // Applied with looping on, so the stand animation repeats; the shoot animation is replaced
        // by the action scheduled in shoot once its duration has passed.
        activeAnimation.apply(appearance, lastTime, animationStateTime, true, null, 1f, false, false);
    }

    private void activateShootingAnimation() {
        animationStateTime = 0;
        activeAnimation = shootAnimation;
        
        // The shake starts only if it isn't already running, so rapid fire keeps one continuous
        // shake that activateStandingAnimation ends.
        if (!gameSetup.cameraFx.isShaking()) {
            gameSetup.cameraFx.startShake();    
        }
    }

    private void activateStandingAnimation() {
        animationStateTime = 0;
        activeAnimation = standAnimation;
        
        gameSetup.cameraFx.endShake();
    }

    public void shoot() {

        if (shootingStateTime > shootingInterval) {
            shootingStateTime = 0;
    
            // Clearing actions cancels the previous shot's pending return to stand, so the stand
            // pose and the end of the shake come one shoot-animation duration after the last shot.
            clearActions();
            activateShootingAnimation();
            addAction(Actions.delay(shootAnimation.getDuration(), Actions.run(runActivateStandingAnimation)));
    
            // The weapon points up at rotation 0, so adding 90 turns aimAngle into a direction
            // measured from +x; for example aimAngle 315, aiming up-right, gives 45 degrees.
            final float centerAngle = aimAngle + 90;
    
            final float weaponX = getX() + getWidth() / 2;
            final float weaponY = getY() + getHeight() * data.weaponAlign;
    
            // The muzzle lies one weapon length from the pivot along that direction.
            final float weaponEndX = weaponX + weaponHeight * MathUtils.cosDeg(centerAngle);
            final float weaponEndY = weaponY + weaponHeight * MathUtils.sinDeg(centerAngle);
    
    
            Vector2 tmp = Pools.obtain(Vector2.class);
            tmp.x = weaponEndX;
            tmp.y = weaponEndY;
    
            // The muzzle is computed in the parent's coordinates and converted through stage
            // coordinates into the battle field's, where bullets and the shot effect live.
            getParent().localToStageCoordinates(tmp);
            gameSetup.battleField.stageToLocalCoordinates(tmp);
    
            if (bulletCount == 1) {
                createBullet(tmp.x, tmp.y, centerAngle);
            } else {
                // Bullets are centred in equal slots across the bow; with 3 bullets the bow is 15
                // degrees, startAngle is center-7.5, and the bullets fly at center-5, center and
                // center+5.
                float bowSize = DEFAULT_BULLET_ANGLE_DISPLACEMENT * bulletCount;
                float angleStep = DEFAULT_BULLET_ANGLE_DISPLACEMENT;
    
                // With 40 bullets the bow would be 200, so it is capped at 180 and the step
                // becomes 4.5 degrees.
                if (bowSize > 180f) {
                    bowSize = 180f;
                    angleStep = bowSize / bulletCount;
                }
    
                final float startAngle = centerAngle - (bowSize / 2f);
    
                final int count = bulletCount;
    
                for (int i = 0; i < count; i++) {
                    createBullet(tmp.x, tmp.y, startAngle + (i + 0.5f) * angleStep);
                }
            }
    
            gameSetup.soundPlayer.playRandomSound(data.shootSounds);
    
            // give haptic feedback
            gameSetup.hapticFeedback.giveFeedback(HapticFeedback.FeedbackDuration.shortFeedback);
    
            gameSetup.effectCreator.createEffect(data.shootEffect, tmp.x, tmp.y, aimAngle, true);
    
            // tmp goes back to the pool only after its last use by the shot effect.
            Pools.free(tmp);
        }
    }

    private void createBullet(float x, float y, float angle) {

        // The bullet is centred on the muzzle and registered with this shooter, the collider and
        // the battle field; onBulletEnded undoes all three.
        Bullet bullet = bulletPool.obtain();
        bullet.init(bulletData, gameSetup,
                tileSize, this,
                angle, data.hitSounds,
                data.bulletAppearance,
                data.bulletColor,
                damage);
        bullet.setPosition(x - bullet.getWidth() / 2,
                           y - bullet.getHeight() / 2);
        bullets.add(bullet);

        gameSetup.collider.bullets.add(bullet);

        gameSetup.battleField.addBullet(bullet);
    }

    public void aim(float x, float y) {
        aiming = true;
        // The offset runs from the target to the weapon pivot, and atan2 is given (dx, dy) so the
        // angle is measured from the vertical: a target straight above gives atan2(0, negative) =
        // 180, so aimAngle 0; a target straight right gives -90, so aimAngle 270.
        final float dx = getX() + getWidth() /2 - x;
        final float dy = getY() + getHeight() * data.weaponAlign - y;
        aimAngle = 180 - (MathUtils.radDeg * MathUtils.atan2(dx, dy));

        // from left to right
        if (aimAngle < 270 && aimAngle > 180) {
            aimAngle = 270f;
        }
        // from right to left
        else if (aimAngle > 90 && aimAngle <= 180) {
            aimAngle = 90f;
        }
    }

    public void endAim() {
        aiming = false;
    }

    public boolean isAiming() {
        return aiming;
    }

    public float getAimAngle() {
        return aimAngle;
    }

    @SuppressWarnings("WeakerAccess")
    public ShooterData getData() {
        return data;
    }

    public void init(GameSetup gameSetup, ShooterData shooterData, BulletData bulletData,
                     float tileSize) {
        if (gameSetup == null) {
            throw new IllegalArgumentException("gameSetup cannot be null.");
        }
        if (shooterData == null) {
            throw new IllegalArgumentException("data cannot be null.");
        }
        if (bulletData == null) {
            throw new IllegalArgumentException("bulletData cannot be null.");
        }
        // gameSetup must be stored before activateStandingAnimation, which uses its camera
        // effects.
        this.gameSetup = gameSetup;
        this.data = shooterData;
        this.bulletData = bulletData;
        this.tileSize = tileSize;
        this.clearActions();
        this.getColor().a =1;

        activateStandingAnimation();

        // The cooldown is the shooter's upgraded interval plus the bullet type's extra interval
        // cost.
        shootingInterval = shooterData.getUpgradedInterval() +
                bulletData.getUpgradedIntervalCost();

        bulletCount = shooterData.getUpgradedBulletCount();
        damage = shooterData.getUpgradedDamage();

        weaponRegion = shooterData.appearance;
        weaponWidth = weaponRegion.getRegionWidth() * sharedData.shared.scale;
        weaponHeight = weaponRegion.getRegionHeight() * sharedData.shared.scale;

        // Starts each round with the weapon upright.
        aimAngle = 0;
    }

    public void die() {
        clearActions();
        // Clears pending actions first so a scheduled return to stand cannot run after death.
        addAction(Actions.fadeOut(0.3f, Interpolation.circleOut));
    }

    public void free() {
        // Each tracked bullet is taken off the stage and pooled, then the list is emptied.
        DelayedRemovalArray<Bullet> bullets = this.bullets;
        bullets.begin();
        for (Bullet bullet : bullets) {

            bullet.remove();
            bulletPool.free(bullet);
        }
        bullets.end();
        bullets.clear();
    }

    /**
     * Releases a finished bullet from every place createBullet registered it and returns it to the
     * pool.
     */
    public void onBulletEnded(Bullet bullet) {
        bullet.remove();
        bulletPool.free(bullet);
        gameSetup.collider.bullets.removeValue(bullet, true);
        bullets.removeValue(bullet, true);
    }
}
