/*
 * Controls one pooled enemy actor. prepare() binds it to a MonsterType, its MonsterBlock and the
 * GameSetup, then act() plays the walk animation at a speed taken from how far its actions moved
 * it that frame. draw() layers a shadow, the Spine skeleton and an optional shield. Damage comes
 * in through hit, silentHit or hitShield, and attack() hits the wall. Both paths end in a fade-out
 * that tells the block and the collider and removes the actor. Leaving its parent returns the
 * skeleton and the actor to their pools, where reset() clears the per-run state, so prepare must
 * run again before reuse.
 */
package com.pelmenex.msm.game;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pelmenex.msm.base.HapticFeedback;
import com.pelmenex.msm.data.SharedData;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.pelmenex.x.particles.ParticleEffectPool;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.pelmenex.x.scene.actors.PooledTextureActor;
import com.pelmenex.x.scene.actors.XActor;
import com.pelmenex.x.spine.SkeletonPool;

public final class Monster extends XActor implements Pool.Poolable {
  
  /**
   * Describes one kind of monster and is shared by every monster of that kind. The constructor
   * rejects null for appearance, walkAnimation, boundingBox, attackEffect, deathEffect and the
   * three sound arrays.
   */
  public final static class MonsterType {
    /**
     * Divides incoming damage against a health of 1, so durability 4 with damage 1 takes 0.25 per
     * hit and dies on the fourth.
     */
    public final float durability;
    /**
     * Added to the wave difficulty in prepare; the sum sets the XP and the item granted on death.
     */
    public final int difficulty;
    public final float damage;
    /**
     * Vertical shadow offset from the actor's bottom, measured in shadow heights.
     */
    public final float shadowAlign;
    public final SkeletonPool appearance;
    public final Animation walkAnimation;
    /**
     * x and y become the actor's width and height in prepare.
     */
    public final Vector2 boundingBox;
    public final ParticleEffectPool hurtEffect;
    public final ParticleEffectPool attackEffect;
    public final ParticleEffectPool deathEffect;
    public final Sound[] hurtSounds;
    public final Sound[] attackSounds;
    public final Sound[] deathSounds;
    public final boolean hasShield;
    /**
     * Fraction of the shield width that sticks out past the monster edge the shield is placed on,
     * on either side.
     */
    public final float shieldAlign;
    
    public MonsterType(float durability, int difficulty, float damage, float shadowAlign,
        SkeletonPool appearance, Animation walkAnimation, Vector2 boundingBox, ParticleEffectPool hurtEffect, 
        ParticleEffectPool attackEffect, ParticleEffectPool deathEffect, Sound[] hurtSounds, 
        Sound[] attackSounds, Sound[] deathSounds, boolean hasShield, float shieldAlign) {
      if(appearance == null) throw new IllegalArgumentException("appearance cannot be null.");
      if(walkAnimation == null) throw new IllegalArgumentException("walkAnimation cannot be null.");
      if(boundingBox == null) throw new IllegalArgumentException("boundingBox cannot be null.");
      if(attackEffect == null) throw new IllegalArgumentException("attackEffect cannot be null.");
      if(deathEffect == null) throw new IllegalArgumentException("deathEffect cannot be null.");
      if(hurtSounds == null) throw new IllegalArgumentException("hurtSounds cannot be null.");
      if(attackSounds == null) throw new IllegalArgumentException("attackSounds cannot be null.");
      if(deathSounds == null) throw new IllegalArgumentException("deathSounds cannot be null.");
      this.durability = durability;
      this.difficulty = difficulty;
      this.damage = damage;
      this.shadowAlign = shadowAlign;
      this.appearance = appearance;
      this.walkAnimation = walkAnimation;
      this.boundingBox = boundingBox;
      this.hurtEffect = hurtEffect;
      this.attackEffect = attackEffect;
      this.deathEffect = deathEffect;
      this.hurtSounds = hurtSounds;
      this.attackSounds = attackSounds;
      this.deathSounds = deathSounds;
      this.hasShield = hasShield;
      this.shieldAlign = shieldAlign;
    }
  }

  private final SharedData sharedData;
  private final SkeletonRenderer skeletonRenderer;
  private MonsterBlock monsterBlock;
  private Pool<Monster> monsterPool;
  private MonsterType type;
  private int difficulty;
  /**
   * Normalised health: 1 is full, and 0 or less is lethal.
   */
  private float health = 1f;
  /**
   * Walk animation clock, advanced by animationScaler * delta rather than by real time.
   */
  private float stateTime;
  private boolean dead;
  private GameSetup gameSetup;
  private float animationScaler = 1f;
  /**
   * Random offset in [-0.1, 0.1] picked per spawn, so monsters of one type do not animate in
   * lockstep.
   */
  private float animationScaleDiversity;
  private SkeletonPool.PooledSkeleton skeleton;
  private final TextureRegion shadow;
  private final float shadowWidth;
  private final float shadowHeight;
  private final TextureRegion shield;
  private final TextureRegion shieldOverlay;
  private final float shieldWidth;
  private final float shieldHeight;
  /**
   * 0 puts the shield on the left edge and 1 on the right edge; shieldLocalAlign is how much of
   * the shield width lies left of that edge.
   */
  private float shieldAlign;
  private float shieldLocalAlign;
  private float shieldOverlayTime;
  /**
   * Set to 1 by hitShield, then faded to 0 in act over half a second.
   */
  private float shieldOverlayAlpha;
  
  /**
   * Caches the shared renderer and textures once per instance, because instances are reused
   * through the pool. The shield is drawn at 70% of its scaled width and 90% of its scaled height.
   */
  public Monster(SharedData sharedData) {
    this.sharedData = sharedData;
    skeletonRenderer = sharedData.shared.skeletonRenderer;
    shadow = sharedData.resources.gameHumanoidShadow;
    shadowWidth = shadow.getRegionWidth() * sharedData.shared.scale;
    shadowHeight = shadow.getRegionHeight() * sharedData.shared.scale;
    shield = sharedData.resources.gameMonsterShield;
    shieldOverlay = sharedData.resources.gameMonsterShieldOverlay;
    shieldWidth = shield.getRegionWidth() * sharedData.shared.scale * 0.7f;
    shieldHeight = shield.getRegionHeight() * sharedData.shared.scale * 0.9f;
    setTouchable(Touchable.disabled);
  }
  
  /**
   * Must run after the actor is taken from the pool and before it is staged. The stored difficulty
   * is the type's value plus the wave's value, so type 2 in a wave of 3 gives 5.
   */
  public void prepare(MonsterBlock monsterBlock, int difficulty, MonsterType type, GameSetup gameSetup,
      Pool<Monster> monsterPool) {
    this.gameSetup = gameSetup;
    this.monsterBlock = monsterBlock;
    this.difficulty = type.difficulty + difficulty;
    this.type = type;
    this.health = 1f;
    this.monsterPool = monsterPool;
    animationScaleDiversity = MathUtils.random(-0.1f, 0.1f);
    skeleton = type.appearance.obtain();
    // A pooled skeleton may still hold the pose of its last user, so it is set back to the setup
    // pose before use.
    skeleton.setToSetupPose();
    skeleton.updateWorldTransform();
    setSize(type.boundingBox.x, type.boundingBox.y);
    gameSetup.player.registerMonster();
    // The side is random. For a left shield with type.shieldAlign 0.3, the shield starts 0.3
    // shield widths left of the actor.
    if(type.hasShield) {
      final boolean left = MathUtils.randomBoolean();
      if(left) {
        shieldAlign = 0f;
        shieldLocalAlign = type.shieldAlign;
      } else {
        shieldAlign = 1f;
        shieldLocalAlign = 1f - type.shieldAlign;
      }
    }
  }

  /**
   * Fades the shield flash as 1 - circleOut(t / 0.5), where t is seconds since the hit. At 0.25 s
   * that is circleOut(0.5) ≈ 0.866, so alpha is about 0.134. While alpha is 0, the timer is pinned
   * at 0 so the next hit starts a fresh fade.
   */
  @Override
  public void act(float delta) {
    if(type.hasShield) {
      shieldOverlayTime += delta;
      if(shieldOverlayAlpha == 0f) {
        shieldOverlayTime = 0f;
      } else {
        float t = shieldOverlayTime / 0.5f;
        float r = Interpolation.circleOut.apply(t > 1f ? 1f : t);
        shieldOverlayAlpha = 1f - r;
        if(shieldOverlayAlpha < 0f) {
          shieldOverlayAlpha = 0f;
        }
      }
    }
    // Position is sampled before super.act so the displacement made by this frame's move actions
    // can be measured.
    final float lastX = getX();
    final float lastY = getY();
    super.act(delta);
    final float yChange = getY() - lastY;
    final float xChange = getX() - lastX;
    final float width = getWidth();
    final float height = getHeight();
    final float size = (float) Math.sqrt(width * width + height * height);
    // Animation speed is the distance moved divided by the bounding-box diagonal, times 35. Moving
    // 2 units with a 100x100 box gives 2 / 141.4 * 35 ≈ 0.495, plus the diversity offset. A
    // stationary monster gets only the offset, which can be as low as -0.1.
    animationScaler = (float) Math.sqrt(xChange * xChange + yChange * yChange) / size * 35f;
    animationScaler += animationScaleDiversity;

    if(skeleton != null) {
      final float lastTime = stateTime;
      stateTime += animationScaler * delta;
      // Applies the looping walk animation over the interval from the previous clock value to the
      // new one.
      type.walkAnimation.apply(skeleton, lastTime, stateTime, true, null, 1f, false, false);
    }
  }

  /**
   * Draws the shadow, then the skeleton centred on the actor, then the shield and its flash, so
   * the shield sits over the body. Alpha is multiplied by parentAlpha, so fade actions dim the
   * skeleton as well. The skeleton is drawn only when the batch is a SpriteBatch.
   */
  @Override
  public void draw(Batch batch, float parentAlpha) {
    final float x = getX();
    final float y = getY();
    final float width = getWidth();
    final float height = getHeight();
    final Color color = getColor();

    batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
    batch.draw(shadow, x + width / 2f - shadowWidth / 2f, 
        y + shadowHeight * type.shadowAlign, shadowWidth, shadowHeight);
    skeleton.setX(x + width / 2f);
    skeleton.setY(y + height / 2f);
    skeleton.updateWorldTransform();
    skeleton.getColor().a = color.a * parentAlpha;
    if (batch instanceof SpriteBatch) skeletonRenderer.draw((SpriteBatch) batch, skeleton);
    
    if(type.hasShield) {
      batch.draw(shield, x + width * shieldAlign - shieldWidth * shieldLocalAlign,
          y + height / 2f - shieldHeight / 2f, shieldWidth, shieldHeight);
      if(shieldOverlayAlpha > 0f) {
        // The flash uses its own fading alpha scaled by 0.9, not the actor alpha.
        batch.setColor(color.r, color.g, color.b, shieldOverlayAlpha * 0.9f * parentAlpha);
        batch.draw(shieldOverlay, x + width * shieldAlign - shieldWidth * shieldLocalAlign,
            y + height / 2f - shieldHeight / 2f, shieldWidth, shieldHeight);
      }
    }
  }
  
  /**
   * Uses the same health math as hit but gives no hurt feedback. A lethal hit still plays the
   * death effects, with the splash not rotated.
   */
  public void silentHit(float damage) {
    if(!dead) {
      health -= damage / type.durability;
      if(health <= 0f) {
        deathEffect(0f);
        die();
      }
    }
  }

  public boolean hasShield() {
    // Returns false after reset, when type has been cleared.
    return type != null ? type.hasShield : false;
  }

  /**
   * The x test covers the shield's drawn width. The y test covers the whole actor height from its
   * bottom, not just the drawn shield height. A hit starts the flash but leaves health unchanged;
   * the caller decides what a blocked shot means.
   */
  public boolean hitShield(float x, float y) {
    boolean shieldHit = false;
    if(type.hasShield) {
      final float shieldX = getX() + getWidth() * shieldAlign - shieldWidth * shieldLocalAlign;
      final float shieldY = getY();
      if(x >= shieldX && x <= shieldX + shieldWidth) {
        if(y >= shieldY && y <= shieldY + getHeight()) {
          shieldHit = true;
        }
      }
      if(shieldHit) {
        shieldOverlayAlpha = 1f;
        shieldOverlayTime = 0f;
      }
    }
    return shieldHit;
  }
  
  /**
   * The dead guard stops a monster that is already fading out from dying again and paying XP,
   * kills and items twice. A non-lethal hit plays a hurt sound and effect at the centre, rotated
   * by angle, plus a short vibration.
   */
  public void hit(float damage, float angle) {
    if(!dead) {
      health -= damage / type.durability;
      if(health <= 0f) {
        deathEffect(angle);
        die();
      } else {
        gameSetup.soundPlayer.playRandomSound(type.hurtSounds);
        gameSetup.effectCreator.createEffect(type.hurtEffect, getX() + getWidth() / 2f, 
            getY() + getHeight() / 2f, angle);
        gameSetup.hapticFeedback.giveFeedback(HapticFeedback.FeedbackDuration.shortFeedback);
      }
    }
  }
  
  /**
   * The splash is rotated by the hit angle. The death effect goes to the main layer at the bottom
   * centre of the actor.
   */
  private void deathEffect(float angle) {
    final float x = getX();
    final float y = getY();
    final float width = getWidth();
    splash(x, y, width, angle);
    gameSetup.soundPlayer.playRandomSound(type.deathSounds);
    gameSetup.effectCreator.createEffectToMainLayer(type.deathEffect, getX() + getWidth() / 2f, 
        getY(), angle);
    gameSetup.hapticFeedback.giveFeedback(HapticFeedback.FeedbackDuration.shortFeedback);
  }

  /**
   * Pays out an item and XP from the combined difficulty and counts the kill before the fade-out
   * starts.
   */
  public void die() {
    gameSetup.itemCreator.createItem(this, difficulty);
    gameSetup.player.grantXp(difficulty);
    gameSetup.player.registerKill();
    setToDeathState();
  }
  
  /**
   * The splash is centred horizontally on the monster and vertically on its bottom edge. It fades
   * in over 0.1 s, stays 5 s, fades out over 2 s and removes itself. It is added to the background
   * layer, so it draws beneath monsters.
   */
  private void splash(float x, float y, float width, float angle) {
    final PooledTextureActor splash = Pools.obtain(PooledTextureActor.class);
    splash.setRotation(angle);
    splash.setRegion(sharedData.resources.gameMonsterSplash);
    splash.setSizeScale(sharedData.shared.scale);
    final float splashWidth = splash.getWidth();
    final float splashHeight = splash.getHeight();
    splash.setOrigin(splashWidth / 2f, splashHeight / 2f);
    splash.setPosition(x + width / 2f - splashWidth / 2f, y - splashHeight / 2f);
    splash.getColor().a = 0f;
    splash.addAction(Actions.sequence(Actions.fadeIn(0.1f, Interpolation.circleOut),
        Actions.delay(5f), Actions.fadeOut(2f), Actions.removeActor()));
    gameSetup.battleField.addBackground(splash);
  }
  
  /**
   * The wall decides at the monster's centre x whether the hit lands. A landed hit gives splash,
   * sound, effect and a medium vibration, then fades out with no XP or kill.
   */
  public void attack() {
    final float x = getX();
    final float y = getY();
    final float width = getWidth();
    final float centerX = x + width / 2f;
    final boolean hitted = gameSetup.wall.hit(centerX, type.damage);
    if(hitted) {
      splash(x, y, width, 0f);
      gameSetup.soundPlayer.playRandomSound(type.attackSounds);
      gameSetup.effectCreator.createEffectToMainLayer(type.attackEffect, centerX, y, 0f);
      gameSetup.hapticFeedback.giveFeedback(HapticFeedback.FeedbackDuration.mediumFeedback);
      setToDeathState();
    } else { /* Silently remove */
      // Converts stage y = -height into parent coordinates, so the monster slides to one body
      // height below the stage bottom over 0.3 s before the removal callback runs.
      final Vector2 tmp = Pools.obtain(Vector2.class);
      tmp.y = -getHeight();
      localToParentCoordinates(stageToLocalCoordinates(tmp));
      addAction(Actions.sequence(Actions.moveTo(getX(), tmp.y, 0.3f, Interpolation.circleOut),
          Actions.run(runOnMonsterRemoved), Actions.removeActor()));
      Pools.free(tmp);
    }
  }

  /**
   * health and dead are set at once, so hits are ignored during the 0.2 s fade. The callback then
   * runs before removeActor.
   */
  private void setToDeathState() {
    health = 0f;
    dead = true;
    addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(runOnMonsterRemoved), Actions.removeActor()));
  }
  
  /**
   * One instance per monster, reused on every pool cycle. It notifies the block, which may then
   * end itself, and removes this monster from the collider list by identity.
   */
  private final Runnable runOnMonsterRemoved = new Runnable() {
    @Override
    public void run() {
      monsterBlock.onMonsterRemoved(Monster.this);
      gameSetup.collider.monsters.removeValue(Monster.this, true);
    }
  };

  @Override
  public void setParent(Group parent) {
    super.setParent(parent);
    // Any detachment from the stage returns the monster to its pool. This covers removeActor
    // actions and MonsterBlock removing it directly.
    if(parent == null) {
      free();
    }
  }

  public void free() {
    // The skeleton goes back to its pool first, because monsterPool.free calls reset(), which
    // clears type and skeleton.
    if(type != null) {
      type.appearance.free(skeleton);
    }
    monsterPool.free(this);
  }
  
  @Override
  public void reset() {
    // Clears leftover fade or move actions so they cannot act on the next use. Alpha is set back
    // to 1 because death fades it to 0.
    clearActions();
    getColor().a = 1f;
    monsterPool = null;
    gameSetup = null;
    monsterBlock = null;
    type = null;
    difficulty = 0;
    health = 1f;
    dead = false;
    skeleton = null;
    animationScaler = 1f;
    stateTime = 0f;
  }
}
