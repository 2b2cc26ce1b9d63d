/*
 * Shows the end-of-level screen and, when the level was passed, saves the earned XP, coins, star
 * rating and next unlocked level to the app state. It also reports scores and achievements to the
 * games backend and offers Next or Retry, a quick shop and a rewarded-video coin bonus. prepare
 * must run before the content is shown, since it sets the section, level and music-volume fields
 * that the touch handlers and onBackRequested read later. onShown plays the star pop-in animation
 * once per prepare call. onBuild places the actors from their current sizes and shifts whole
 * blocks depending on whether the XP row is visible and how much room the tip leaves.
 */
package com.pelmenex.msm.content;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.FloatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pelmenex.msm.content.elements.MenuDecoration;
import com.pelmenex.msm.data.GameResultData;
import com.pelmenex.msm.data.LevelData;
import com.pelmenex.msm.data.SectionData;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.x.debug.Log;
import com.pelmenex.x.math.Space;
import com.pelmenex.x.particles.ParticleEffectPool;
import com.badlogic.gdx.utils.Pools;
import com.pelmenex.x.scene.TouchListener;
import com.pelmenex.x.scene.actors.ParticleEffectActor;
import com.pelmenex.x.scene.actors.PooledParticleEffectActor;
import com.pelmenex.x.scene.actors.RegionSequence;
import com.pelmenex.x.scene.actors.TextureActor;

public class GameOverContent extends BaseMenuContent {

	/**
	 * Coins granted by the rewarded video, set in prepare from the level position and read by
	 * adRewardCallback.
	 */
	private int adRewardAmount;

	private final TextureActor nextActionButton = new TextureActor();
	private final TextureActor shopButton = new TextureActor();
	private final TextureActor title = new TextureActor();
	private final TextureActor levelResultTitle = new TextureActor();
	private final TextureActor coinIcon = new TextureActor();
	private final TextureActor xpIcon = new TextureActor();
	/**
	 * Digit sequences that draw the XP and coin totals from the menuNumbers region set; setNumber
	 * must be followed by update for the change to show.
	 */
	private final RegionSequence xp = new RegionSequence(10);
	private final RegionSequence coins = new RegionSequence(10);
	/**
	 * Each rating star sits in its own group so that its particle burst can be added next to it
	 * and positioned from the group's size.
	 */
	private final Group leftRating = new Group();
	private final Group centerRating = new Group();
	private final Group rightRating = new Group();
	private final TextureActor leftRatingStar = new TextureActor();
	private final TextureActor rightRatingStar = new TextureActor();
	private final TextureActor centerRatingStar = new TextureActor();
	private final Label adRewardLabel;
	private final TextureActor tip = new TextureActor();
	private final ParticleEffectPool particleEffectPool;
	private final MenuDecoration menuDecoration;
	private final TouchListener nextLevelTouchListener;
	private final TouchListener retryTouchListener;

	/**
	 * Runs after a rewarded video completes. It disables the tip first so the bonus cannot be
	 * claimed twice, then adds and saves the coins and swaps the tip to the plain box with the
	 * label centred in it. onBuild keeps that centring by checking for the tipBox region.
	 */
	private Runnable adRewardCallback = new Runnable() {
		@Override
		public void run() {
			tip.setTouchable(Touchable.disabled);
			sharedData.appState.setCoins(sharedData.appState.getCoins() + adRewardAmount);
			sharedData.appState.save();
			coins.setNumber(sharedData.appState.getCoins(), sharedData.resources.menuNumbers);
			coins.update();
			adRewardLabel.setText(adRewardAmount + " COINS EARNED!");
			adRewardLabel.pack();
			tip.setRegion(sharedData.resources.tipBox);
			adRewardLabel.setPosition(tip.getX() + tip.getWidth() / 2 - adRewardLabel.getWidth() / 2, tip.getY() + tip.getHeight() / 2 - adRewardLabel.getHeight() / 2);
			sharedData.shared.soundPlayer.play(sharedData.resources.cashregister);
		}
	};

	private boolean animateRating;
	private SectionData sectionData;
	private LevelData levelData;
	private GameResultData gameResultData;
	private float gameMusicVolume;

	/**
	 * Builds every actor once and wires the fixed listeners; the per-result regions, visibility
	 * and counters are set later in prepare.
	 */
	public GameOverContent(final SharedData sharedData) {
		super(sharedData);
		adRewardLabel = new Label("", new Label.LabelStyle(sharedData.resources.fontMediumMenu, Color.YELLOW));
		adRewardLabel.setFontScale(0.8f);
		particleEffectPool = new ParticleEffectPool(sharedData.resources.starEffect);
		// These groups skip their own transform, so only their position applies; the stars inside
		// still scale themselves for the pop-in.
		leftRating.setTransform(false);
		rightRating.setTransform(false);
		centerRating.setTransform(false);
		
		menuDecoration = new MenuDecoration(sharedData);
		
		float scale = sharedData.shared.scale;

		shopButton.setRegion(sharedData.resources.menuQuickShopText);
		title.setRegion(sharedData.resources.menuLevelText);
		coinIcon.setRegion(sharedData.resources.menuCoinIcon);
		xpIcon.setRegion(sharedData.resources.menuXpIcon);
		xp.setSizeScale(scale * 0.6f);
		coins.setSizeScale(scale * 0.6f);
		tip.setSizeScale(scale);
		shopButton.setSizeScale(scale);
		title.setSizeScale(scale);
		coinIcon.setSizeScale(scale);
		xpIcon.setSizeScale(scale);
		// Pivot at the centre so the wiggle rotates the button in place.
		shopButton.setOrigin(shopButton.getWidth() / 2, shopButton.getHeight() / 2);
		// Each cycle waits 2 s, then rotates +5, -10, +5 degrees twice, so the button always
		// returns to its starting angle.
		shopButton.addAction(Actions.forever(Actions.delay(2, Actions.repeat(2, Actions.sequence(   Actions.rotateBy(5, 0.1f), 
																									Actions.rotateBy(-10, 0.2f), 
																									Actions.rotateBy(5, 0.1f))))));
		
		
		// Restores the music volume lowered in prepare, then starts the following level. When the
		// current level is the last of its section, the first level of the next section is used.
		// On the very last level of the game, prepare hides this button, so sectionIndex + 1 is
		// not reached there.
		nextLevelTouchListener = new TouchListener(sharedData.buttonDecoration) {
			@Override
			public void touched() {
				sharedData.resources.gameMusic1.setVolume(gameMusicVolume);
				transition.setFocusPoint(nextActionButton.getX() + nextActionButton.getWidth() / 2, nextActionButton.getY() + nextActionButton.getHeight() / 2);
				final GameContent gameContent = sharedData.contentPool.obtain(GameContent.class);
				
				int sectionIndex = sharedData.game.getSectionIndex(sectionData);
				int levelIndex = sectionData.getLevelIndex(levelData);
				
				if (sectionData.levels.length - 1 == levelIndex) {
					SectionData nextSectionData = sharedData.game.getSectionData(sectionIndex + 1);
					gameContent.prepare(nextSectionData, nextSectionData.levels[0]);
				} else {
					gameContent.prepare(sectionData, sectionData.levels[levelIndex + 1]);
				}

				transitTo(gameContent);
			}
		};
		// Replays the same section and level that were passed to prepare.
		retryTouchListener = new TouchListener(sharedData.buttonDecoration) {
			@Override
			public void touched() {
				sharedData.resources.gameMusic1.setVolume(gameMusicVolume);
				// The focus point uses nextActionButton because Retry is shown on that same
				// button.
				transition.setFocusPoint(nextActionButton.getX() + nextActionButton.getWidth() / 2, nextActionButton.getY() + nextActionButton.getHeight() / 2);
				final GameContent gameContent = sharedData.contentPool.obtain(GameContent.class);
				gameContent.prepare(sectionData, levelData);
				transitTo(gameContent);
			}
		};
		shopButton.addListener(new TouchListener(sharedData.buttonDecoration) {
			@Override
			public void touched() {
				transition.setFocusPoint(shopButton.getX() + shopButton.getWidth() / 2, shopButton.getY() + shopButton.getHeight() / 2);
				ShopContent shopContent = sharedData.contentPool.obtain(ShopContent.class);
				shopContent.prepare(GameOverContent.this);
				transitTo(shopContent);
			}
		});
		// The label is attached only in the video-tip mode, so touching a regular tip does
		// nothing.
		tip.addListener(new TouchListener(sharedData.buttonDecoration) {
			@Override
			public void touched() {
				if (adRewardLabel.hasParent()) {
					sharedData.shared.backend.getApplovin().showRewardedVideo(adRewardCallback);
				}
			}
		});
		
		addActor(menuDecoration);
		addActor(nextActionButton);
		addActor(title);
		addActor(levelResultTitle);
		addActor(leftRating);
		addActor(centerRating);
		addActor(rightRating);
		addActor(xpIcon);
		addActor(xp);
		addActor(coinIcon);
		addActor(coins);
		addActor(shopButton);
		addActor(tip);
		
		
	}
	
	/**
	 * Throws IllegalArgumentException if any argument is null. All state changes to the app state
	 * happen here, before any animation runs, and the app state is saved near the end.
	 */
	public void prepare(GameResultData gameResultData, 
						SectionData sectionData, 
						LevelData levelData) {
		if (gameResultData == null) {throw new IllegalArgumentException("gameResultData cannot be null.");}
		if (sectionData == null) {throw new IllegalArgumentException("sectionData cannot be null.");}
		if (levelData == null) {throw new IllegalArgumentException("levelData cannot be null.");}
		
		int sectionIndex = sharedData.game.getSectionIndex(sectionData);
		int levelIndex = sectionData.getLevelIndex(levelData);
		// Tips are tied to fixed positions: section 0 levels 0, 3 and 6, and section 1 level 1.
		// Every other level falls through to the rewarded-video offer below.
		tip.setRegion(null);
		if (sectionIndex == 0) {
			if (levelIndex == 0) {
				tip.setRegion(sharedData.resources.tip1Shop);
			} else if (levelIndex == 3) {
				tip.setRegion(sharedData.resources.tip2Bullets);
			} else if (levelIndex == 6) {
				tip.setRegion(sharedData.resources.tip3AutoFire);
			}
		} else if (sectionIndex == 1) {
			if (levelIndex == 1) {
				tip.setRegion(sharedData.resources.tip4Achievement);
			}
		}
		
		// Resets the fade that may remain from an earlier showing.
		tip.getColor().a = 1;
		if (tip.getRegion() == null) {
			tip.setTouchable(Touchable.enabled);
			adRewardLabel.setTouchable(Touchable.disabled);
			addActor(adRewardLabel);
			tip.setRegion(sharedData.resources.videoTipBox);
			// Grows with the level's position, counting 9 levels per section. For example, section
			// 1, level 2 gives (9 + 3) * 10 = 120 coins.
			adRewardAmount = (sectionIndex * 9 + (levelIndex + 1)) * 10;
			adRewardLabel.setText("GET " + adRewardAmount + " FREE COINS!");
			adRewardLabel.getColor().a = 1;
		} else {
			tip.setTouchable(Touchable.disabled);
			adRewardLabel.remove();
		}
		
		// Stops counters still running from an earlier showing so they cannot overwrite the new
		// totals.
		coins.clearActions();
		xp.clearActions();
		
		// Stores the volume before lowering it to 0.2 so the Next, Retry and Back handlers can
		// restore it.
		gameMusicVolume = sharedData.resources.gameMusic1.getVolume();
		sharedData.resources.gameMusic1.setVolume(0.2f);
		
		// Tells onShown to play the star animation once for this result.
		animateRating = true;
		this.gameResultData = gameResultData;
		this.sectionData = sectionData;
		this.levelData = levelData;
		// Captured before incrementCoins below, so the counter animates from the old total up to
		// the new saved one.
		final int currentCoins = sharedData.appState.getCoins();
		coins.setNumber(currentCoins, sharedData.resources.menuNumbers);
		coins.update();
		leftRating.clear();
		rightRating.clear();
		centerRating.clear();
		int stars = gameResultData.getStars();
		// Stars light left first, then right, then centre. For example, 2 stars lights left and
		// right and leaves centre gray.
		leftRatingStar.setRegion(stars > 0 ? sharedData.resources.menuRateIcon : sharedData.resources.menuGrayscaleRating);
		rightRatingStar.setRegion(stars > 1 ? sharedData.resources.menuRateIcon : sharedData.resources.menuGrayscaleRating);
		centerRatingStar.setRegion(stars > 2 ? sharedData.resources.menuRateIcon : sharedData.resources.menuGrayscaleRating);

		// Clears the listener from the earlier showing so Next and Retry never stack on the
		// button.
		nextActionButton.clearListeners();
		nextActionButton.setVisible(true);
		
		if (!gameResultData.getPassed()) {
			levelResultTitle.setRegion(sharedData.resources.menuFailedText);
			nextActionButton.setRegion(sharedData.resources.menuRetryText);
			nextActionButton.addListener(retryTouchListener);
			leftRating.setVisible(false);
			rightRating.setVisible(false);
			centerRating.setVisible(false);
			xp.setVisible(false);
			xpIcon.setVisible(false);
		} else {
			// Read before incrementXp so the displayed count starts from the old value.
			final int currentXp = sharedData.appState.getXp();
			xp.setNumber(currentXp, sharedData.resources.menuNumbers);
			xp.update();
			// Counts the XP display up over 1 s after a 1.5 s delay. The beep is throttled to at
			// most one every 100 ms however often update runs.
			FloatAction xpAction = new FloatAction() {
				private long lastTime;
				
				@Override
				public void update(float percent) {
					super.update(percent);
					final long currentTime = System.currentTimeMillis();
					if (currentTime - lastTime > 100) {
						lastTime = currentTime;
						sharedData.shared.soundPlayer.play(sharedData.resources.gameTextBeepSound);
					}
					xp.setNumber(currentXp + (int) (gameResultData.getXpEarned() * percent), sharedData.resources.menuNumbers);
					xp.update();
				}
			};
			xpAction.setDuration(1f);
			xpAction.setInterpolation(Interpolation.circleOut);
			xpAction.setStart(0);
			xpAction.setEnd(1);
			xp.addAction(Actions.delay(1.5f, xpAction));
			// The saved XP is increased at once; only the display is animated.
			sharedData.appState.incrementXp(gameResultData.getXpEarned());
			
			FloatAction coinsAction = new FloatAction() {
				private long lastTime;
				
				@Override
				public void update(float percent) {
					super.update(percent);
					final long currentTime = System.currentTimeMillis();
					if (currentTime - lastTime > 100) {
						lastTime = currentTime;
						sharedData.shared.soundPlayer.play(sharedData.resources.gameTextBeepSound);
					}
					coins.setNumber(currentCoins + (int) (gameResultData.getCoinsEarned() * percent), sharedData.resources.menuNumbers);
					coins.update();
				}
			};
			coinsAction.setDuration(1f);
			coinsAction.setInterpolation(Interpolation.circleOut);
			coinsAction.setStart(0);
			coinsAction.setEnd(1);
			// Starts 0.5 s after the XP counter, using the same 1 s circleOut count-up.
			coins.addAction(Actions.delay(2f, coinsAction));
			sharedData.appState.incrementCoins(gameResultData.getCoinsEarned());
			
			levelResultTitle.setRegion(sharedData.resources.menuPassedText);
			nextActionButton.setRegion(sharedData.resources.menuNextLevelText);
			nextActionButton.addListener(nextLevelTouchListener);

			// On the final section, passing its last level hides the Next button.
			boolean lastLevel = false;
			if (sectionIndex == sharedData.game.getSectionCount() - 1) {
				if (levelIndex == sectionData.levels.length - 1) {
					lastLevel = false;
					nextActionButton.setVisible(false);
				} else if (levelIndex == sectionData.levels.length) {
					lastLevel = true;
				}
			}
			
			// Levels are numbered across sections with 9 per section. For example, section 2,
			// level 4 gives 22.
			int globalLevelIndex = levelIndex + sectionIndex * 9;
			int levelStars = sharedData.appState.getLevelStars(globalLevelIndex);
			// A level's saved rating only ever rises; a worse replay keeps the old stars.
			if (levelStars < stars) {
				sharedData.appState.setLevelStars(globalLevelIndex, stars);
			}
			
			// Opens the next level only when the level just passed is the furthest one reached,
			// and records 0 stars for it through addLevelStars.
			if (globalLevelIndex == sharedData.appState.getMaxLevel() && !lastLevel) {
				sharedData.appState.incrementMaxLevel();
				sharedData.appState.addLevelStars(0);
			}

			leftRating.setVisible(true);
			rightRating.setVisible(true);
			centerRating.setVisible(true);
			xp.setVisible(true);
			xpIcon.setVisible(true);
			
			// Reporting runs only when signed in, and it picks identifier strings by platform.
			// Each increment passes the monsters shot this run with a threshold of 50, 200, 500,
			// 2000 or 10000.
			if (sharedData.shared.backend.getGames().isSignedIn()) {
				Application.ApplicationType type = Gdx.app.getType();
				if (type == Application.ApplicationType.Android) {
					if (gameResultData.getXpEarned() > 0) {
						sharedData.shared.backend.getGames().uploadScore("CgkI2_OQyZgUEAIQAA", sharedData.appState.getXp());
					}
					sharedData.shared.backend.getGames().incrementAchievement("CgkI2_OQyZgUEAIQAQ", gameResultData.getMonstersShot(), 50);
					sharedData.shared.backend.getGames().incrementAchievement("CgkI2_OQyZgUEAIQAg", gameResultData.getMonstersShot(), 200);
					sharedData.shared.backend.getGames().incrementAchievement("CgkI2_OQyZgUEAIQAw", gameResultData.getMonstersShot(), 500);
					sharedData.shared.backend.getGames().incrementAchievement("CgkI2_OQyZgUEAIQBA", gameResultData.getMonstersShot(), 2000);
					sharedData.shared.backend.getGames().incrementAchievement("CgkI2_OQyZgUEAIQBQ", gameResultData.getMonstersShot(), 10000);
										
					int maxLevel = sharedData.appState.getMaxLevel();
					// The section achievements are checked only once the max level has passed the
					// end of that section, which is 9, 18 or 27. The third section passes no
					// unlock id.
					switch(sectionIndex) {
					case 0: if (maxLevel >= 9) {
								unlockSectionAchievements(0, 9, "CgkI2_OQyZgUEAIQDw",
																"CgkI2_OQyZgUEAIQEQ",
																"CgkI2_OQyZgUEAIQFA",
																"CgkI2_OQyZgUEAIQFQ");
							}
							break;
					case 1: if (maxLevel >= 18) {
								unlockSectionAchievements(9, 18, "CgkI2_OQyZgUEAIQEA",
																"CgkI2_OQyZgUEAIQEg",
																"CgkI2_OQyZgUEAIQFg",
																"CgkI2_OQyZgUEAIQFw");
							}
							break;
					case 2: if (maxLevel >= 27) {
								unlockSectionAchievements(18, 27, null,
																"CgkI2_OQyZgUEAIQEw",
																"CgkI2_OQyZgUEAIQGA",
																"CgkI2_OQyZgUEAIQGQ");
							}
							break;
					default:
						break;
					}
				} else if (type == Application.ApplicationType.iOS || type == Application.ApplicationType.Desktop) {
					if (gameResultData.getXpEarned() > 0) {
						sharedData.shared.backend.getGames().uploadScore("mostXp", sharedData.appState.getXp());
					}
					sharedData.shared.backend.getGames().incrementAchievement("beginnerShooter", gameResultData.getMonstersShot(), 50);
					sharedData.shared.backend.getGames().incrementAchievement("itGotSerious", gameResultData.getMonstersShot(), 200);
					sharedData.shared.backend.getGames().incrementAchievement("monstersForBreakfast", gameResultData.getMonstersShot(), 500);
					sharedData.shared.backend.getGames().incrementAchievement("monsterShooter", gameResultData.getMonstersShot(), 2000);
					sharedData.shared.backend.getGames().incrementAchievement("owned", gameResultData.getMonstersShot(), 10000);
					
					int maxLevel = sharedData.appState.getMaxLevel();
					switch(sectionIndex) {
					case 0: if (maxLevel >= 9) {unlockSectionAchievements(0, 9, "unlock2", "pass1", "2stars1", "3stars1");}
							break;
					case 1: if (maxLevel >= 18) {unlockSectionAchievements(9, 18, "unlock3", "pass2", "2stars2", "3stars2");}
							break;
					case 2: if (maxLevel >= 27) {unlockSectionAchievements(18, 27, null, "pass3", "2stars3", "3stars3");}
							break;
					default:
						break;
					}
				}
			}
		}
		
		// Sizes are set here, after the regions are chosen, because the scaled size follows the
		// region; the origins then centre each star for scaling.
		float scale = sharedData.shared.scale;
		levelResultTitle.setSizeScale(0.7f * scale);
		leftRatingStar.setSizeScale(0.65f * scale);
		rightRatingStar.setSizeScale(0.65f * scale);
		centerRatingStar.setSizeScale(1f * scale);
		nextActionButton.setSizeScale(1f * scale);
		leftRatingStar.setOriginX(leftRatingStar.getWidth() / 2);
		rightRatingStar.setOriginX(rightRatingStar.getWidth() / 2);
		centerRatingStar.setOriginX(centerRatingStar.getWidth() / 2);

		// Each group takes its star's size so that onBuild can centre and align the rating row.
		leftRating.addActor(leftRatingStar);
		leftRating.setSize(leftRatingStar.getWidth(), leftRatingStar.getHeight());
		rightRating.addActor(rightRatingStar);
		rightRating.setSize(rightRatingStar.getWidth(), rightRatingStar.getHeight());
		centerRating.addActor(centerRatingStar);
		centerRating.setSize(centerRatingStar.getWidth(), centerRatingStar.getHeight());
		sharedData.appState.save();
		
		// The interstitial is shown only if one was already loaded at prepare time, 2 s after the
		// call, which lets the counters start first.
		if (sharedData.shared.backend.getInterstitial().isLoaded()) {
			addAction(Actions.delay(2f, Actions.run(new Runnable() {
				@Override
				public void run() {
					sharedData.shared.backend.getInterstitial().show(null);					
				}
			})));
		}
	}

	/**
	 * Unlocks the unlock and pass achievements, then checks the lowest star count over levels
	 * firstLevelIndex up to but not including lastLevelIndex. For example, ratings 3,3,2,3,...
	 * give a minimum of 2, which unlocks only the two-star achievement. A minimum of 3 unlocks
	 * both.
	 */
	private void unlockSectionAchievements(int firstLevelIndex, int lastLevelIndex, String unlockAchievementId, String passAchievementId, String twoStarsAchievement, String threeStarsAchievement) {
		Log.trace(this, "Unlocking section achievements");
		if (unlockAchievementId != null) {
			sharedData.shared.backend.getGames().unlockAchievement(unlockAchievementId);
		}
		sharedData.shared.backend.getGames().unlockAchievement(passAchievementId);
		
		int minStars = Integer.MAX_VALUE;
		for (int i = firstLevelIndex; i < lastLevelIndex; i++) {
			int thisLevelStars = sharedData.appState.getLevelStars(i);
			if (thisLevelStars < minStars) {
				minStars = thisLevelStars;
			}
		}
		if (minStars >= 2) {
			Log.trace(this, "Unlocking 2 stars Achievement");
			sharedData.shared.backend.getGames().unlockAchievement(twoStarsAchievement);
		}
		if (minStars >= 3) {
			Log.trace(this, "Unlocking 3 stars Achievement");
			sharedData.shared.backend.getGames().unlockAchievement(threeStarsAchievement);
		}
	}

	@Override
	public void onShown() {
		super.onShown();
		if (animateRating) {
			animateRating = false;
			leftRatingStar.clearActions();
			rightRatingStar.clearActions();
			centerRatingStar.clearActions();
			menuDecoration.appear(0.5f);
			// The stars start invisible at scale 0 and pop in at 0.4, 0.7 and 1.0 s with a 0.3 s
			// swingOut. Each burst below fires 0.15 s after its pop begins.
			leftRatingStar.setScale(0);
			rightRatingStar.setScale(0);
			centerRatingStar.setScale(0);
			leftRatingStar.addAction(Actions.delay(0.4f, Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)));
			rightRatingStar.addAction(Actions.delay(0.7f, Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)));
			centerRatingStar.addAction(Actions.delay(1f, Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)));
			enchantStar(leftRatingStar, leftRating, 0.55f, sharedData.resources.gameStarLeftSound);
			enchantStar(rightRatingStar, rightRating, 0.85f, sharedData.resources.gameStarRightSound);
			enchantStar(centerRatingStar, centerRating, 1.15f, sharedData.resources.gameStarCenterSound);
		} else {
			coins.setNumber(sharedData.appState.getCoins(), sharedData.resources.menuNumbers);
			coins.update();
		}
	}

	/**
	 * Gray stars get no effect. For a lit star, the sound and a pooled particle effect are placed
	 * at the top centre of its host group after the delay.
	 */
	private void enchantStar(final TextureActor star, final Group host, final float delay, final Sound sound) {
		if (star.getRegion() != sharedData.resources.menuGrayscaleRating) {
			star.addAction(Actions.delay(delay, Actions.run(new Runnable() {
				@Override
				public void run() {
					sharedData.shared.soundPlayer.play(sound, 0.6f);
					ParticleEffectActor starEffect = Pools.obtain(PooledParticleEffectActor.class);
					starEffect.setEffect(particleEffectPool.obtain());
					starEffect.setPosition(host.getWidth() / 2, host.getHeight());
					starEffect.setRotation(0);
					starEffect.start();
					host.addActor(starEffect);
				}
			})));
		}
	}

	@Override
	public void onPrepare(float width, float height) {
		super.onPrepare(width, height);
		menuDecoration.setSize(width, height);
	}
	
	@Override
	public void onBuild(float width, float height) {
		super.onBuild(width, height);
		Space s = sharedData.shared.spaces;
		
		menuDecoration.setSize(width, height);
		
		// The title and the result text sit side by side with a 3-decispace gap, and the pair is
		// centred as one unit.
		float headerWidth = title.getWidth() + levelResultTitle.getWidth() + s.decispace(3);
		float headerHeight = title.getHeight() > levelResultTitle.getHeight() ? title.getHeight() : levelResultTitle.getHeight();
		title.setPosition(width / 2 - headerWidth / 2, height - headerHeight - s.decispace(3));
		levelResultTitle.setPosition(width / 2 + headerWidth / 2 - levelResultTitle.getWidth(), height - headerHeight - s.decispace(3));
		nextActionButton.setPosition(width / 2 - nextActionButton.getWidth() / 2, s.decispace(3));
		centerRating.setPosition(width / 2 - centerRating.getWidth() / 2, levelResultTitle.getY() - centerRating.getHeight() - s.decispace(3));
		leftRating.setPosition(centerRating.getX() - leftRating.getWidth() - s.decispace(3), centerRating.getY());
		rightRating.setPosition(centerRating.getRight() + s.decispace(3), centerRating.getY());
		
		float xpLineWidth = xpIcon.getWidth() + xp.getWidth() + s.space(0.5f);
		xpIcon.setPosition(width / 2 - xpLineWidth / 2, centerRating.getY() - xpIcon.getHeight() - s.decispace(3));
		xp.setPosition(xpIcon.getRight() + s.space(0.5f), xpIcon.getY() + xpIcon.getHeight() / 2 - xp.getHeight() / 2);
		
		if (xp.isVisible()) {
			// The coin icon, the count and the shop button are centred together as one line.
			float coinsLineWidth = coinIcon.getWidth() + coins.getWidth() + shopButton.getWidth() + s.space();
			coinIcon.setPosition(width / 2 - coinsLineWidth / 2, nextActionButton.getTop() + s.space(0.5f));
			coins.setPosition(coinIcon.getRight(), coinIcon.getY() + coinIcon.getHeight() / 2 - coins.getHeight() / 2);
			shopButton.setPosition(coins.getRight() + s.space(), nextActionButton.getTop() + s.space(0.3f));
		} else {
			float coinsLineWidth = coinIcon.getWidth() + coins.getWidth() + shopButton.getWidth() + s.space();
			coinIcon.setPosition(width / 2 - coinsLineWidth / 2, nextActionButton.getTop() + s.space(0.5f));
			coins.setPosition(coinIcon.getRight(), coinIcon.getY() + coinIcon.getHeight() / 2 - coins.getHeight() / 2);
			shopButton.setPosition(coins.getRight() + s.space(), nextActionButton.getTop() + s.space(0.3f));
		}
		
		tip.setPosition(width / 2 - tip.getHalfWidth(), shopButton.getTop() + s.decispace(3));
		
		// In the video-offer mode the label sits near the top of the tip. After a reward, the
		// tipBox branch centres it in the box instead.
		if (adRewardLabel.hasParent() && tip.getRegion() != sharedData.resources.tipBox) {
			adRewardLabel.pack();
			adRewardLabel.setPosition(width / 2 - adRewardLabel.getWidth() / 2, tip.getTop() - s.decispace(4) - adRewardLabel.getHeight());
		}
		if (tip.getRegion() == sharedData.resources.tipBox) {
			adRewardLabel.setPosition(tip.getX() + tip.getWidth() / 2 - adRewardLabel.getWidth() / 2, tip.getY() + tip.getHeight() / 2 - adRewardLabel.getHeight() / 2);
		}
		
		// Failed layout with no XP row: the lower block moves up, the header moves down, and the
		// tip is centred between the shop button top and the title.
		if (!xp.isVisible()) {
			tip.moveBy(0, s.decispace(6));
			
			nextActionButton.moveBy(0, s.decispace(3));
			title.moveBy(0, -s.decispace(3));
			levelResultTitle.moveBy(0, -s.decispace(3));
			adRewardLabel.moveBy(0, s.decispace(6));
			shopButton.moveBy(0, s.decispace(3));
			coins.moveBy(0, s.decispace(3));
			coinIcon.moveBy(0, s.decispace(3));	

			tip.setY(shopButton.getTop() + (title.getY() - shopButton.getTop()) / 2 - tip.getHeight() / 2);
			adRewardLabel.setPosition(width / 2 - adRewardLabel.getWidth() / 2, tip.getTop() - s.decispace(4) - adRewardLabel.getHeight());
		} else {
			// Passed layout with room to spare: the lower block moves up 3 decispaces. The header
			// block (title, stars, XP) is then recentred in the space above the tip. For example,
			// with height 1000, tip top 500 and a block height of 300, move = 150 - 250 = -100, so
			// the block moves down by 100.
			if (xp.getY() - tip.getTop() > s.decispace(6)) {
				tip.moveBy(0, s.decispace(3));
				nextActionButton.moveBy(0, s.decispace(3));
				
				coinIcon.moveBy(0, s.decispace(3));
				coins.moveBy(0, s.decispace(3));
				adRewardLabel.moveBy(0, s.decispace(3));
				shopButton.moveBy(0, s.decispace(3));
				
				headerHeight = s.decispace(3) + headerHeight + centerRating.getHeight() + s.decispace(3) + xpIcon.getHeight();
				float move = xpIcon.getY() - (xpIcon.getY() + (height - tip.getTop()) / 2 - headerHeight / 2);
				xp.moveBy(0, move);
				centerRating.moveBy(0, move);
				leftRating.moveBy(0, move);
				rightRating.moveBy(0, move);
				title.moveBy(0, move);
				xpIcon.moveBy(0, move);
				levelResultTitle.moveBy(0, move);
			}
		}
	}

	@Override
	public boolean onBackRequested() {
		sharedData.resources.gameMusic1.setVolume(gameMusicVolume);
		sharedData.shared.musicPlayer.stop();
		sharedData.shared.musicPlayer.play(sharedData.resources.menuMusic1);
		transition.setFocusPoint(getWidth() / 2, getHeight() / 2);
		LevelSelectContent levelSelectContent = sharedData.contentPool.obtain(LevelSelectContent.class);
		levelSelectContent.prepare(sectionData);
		transitTo(levelSelectContent);
		return true;
	}

}
