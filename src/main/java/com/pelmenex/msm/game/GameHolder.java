/*
 * Builds one game session's components, links them through a shared GameSetup, and drives them
 * each frame. act moves the child actors, then resolves bullet-monster collisions, then updates
 * the level, and it skips all of this while paused. begin reads the current width and height to
 * derive the tile size and to place the wall, battle field, shooter and background, so setSize has
 * to come first. When the wall is destroyed or the level ends, it gives the UI a runnable that
 * reports a loss or a win to the GameListener.
 */
package com.pelmenex.msm.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.pelmenex.msm.content.GameContent;
import com.pelmenex.msm.data.BulletData;
import com.pelmenex.msm.data.LevelData;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.msm.data.ShooterData;
import com.pelmenex.msm.data.WallData;
import com.pelmenex.x.graphics.XTextureRegion;
import com.pelmenex.x.scene.actors.TextureActor;

public final class GameHolder extends Group implements Level.LevelListener, Wall.WallListener {
	public static interface GameListener {
		void onWon(GameSetup gameSetup);

		void onLost(GameSetup gameSetup);
	}

	/**
	 * The width is split into this many tiles; a width of 900 gives a tileSize of 100, and the
	 * wall also receives this count.
	 */
	private static final int TILES = 9;

	/**
	 * Both runnables are created once and read listener only when they run, so they report to
	 * whichever listener begin last set, or to none if it is null.
	 */
	private final Runnable runNotifyOnDestroyed = new Runnable() {

		@Override
		public void run() {
			if (listener != null) {
				listener.onLost(gameSetup);
			}
		}
	};
	private final Runnable runNotifyOnEnded = new Runnable() {

		@Override
		public void run() {
			if (listener != null) {
				listener.onWon(gameSetup);
			}
		}
	};

	private final TextureActor background = new TextureActor() {
		@Override
		public void draw(Batch batch, float parentAlpha) {
			// The earlier blending state is restored after drawing, so actors drawn later see the
			// batch as they left it.
			final boolean blend = batch.isBlendingEnabled();

			// Don't draw background with transparency as default.
			if (blend) {
				batch.disableBlending();
			}
			super.draw(batch, parentAlpha);
			if (blend) {
				batch.enableBlending();
			}
		}
	};
	private final Level level;

	private final GameSetup gameSetup;

	private final SharedData sharedData;
	private final BattleField battleField;
	private final Collider collider;
	private final Wall wall;
	private final ShooterController shooterController;
	private final Player player;
	private final Shooter shooter;
	private final ItemCreator itemCreator;
	private final EffectCreator effectCreator;
	private final CameraEffectLauncher cameraFx;

	private GameListener listener;
	private boolean began;
	private boolean paused;

	public GameHolder(SharedData sharedData, GameUi gameUi, GameContent gameContent) {
		this.sharedData = sharedData;

		// Only children receive touches, never the group itself.
		setTouchable(Touchable.childrenOnly);
		// With transform off the group pushes no transform matrix, so rotating or scaling it has
		// no effect on how it draws.
		setTransform(false);

		// Prepare relationship.
		this.level = new Level(sharedData);
		this.battleField = new BattleField();
		this.collider = new Collider();
		this.wall = new Wall(sharedData, TILES);
		this.player = new Player();
		this.shooter = new Shooter(sharedData);
		this.itemCreator = new ItemCreator(sharedData);
		this.effectCreator = new EffectCreator();
		this.shooterController = new ShooterController(sharedData, this.shooter);
		this.cameraFx = new CameraEffectLauncher(this);

		// The components hold this same GameSetup, and that is how they reach one another.
		this.gameSetup = new GameSetup(sharedData, gameContent, collider, wall, gameUi, level,
			sharedData.shared.soundPlayer, sharedData.shared.hapticFeedback, player, shooter, battleField, itemCreator,
			effectCreator, shooterController, cameraFx);

		/* Components setup */
		addActor(this.background);
		// Actors draw in insertion order, so the background is at the bottom and the camera effect
		// actor is on top.
		addActor(this.battleField);
		addActor(shooterController);
		addActor(this.wall);
		addActor(this.shooter);
		addActor(this.cameraFx);
	}

	public GameSetup getGameSetup() {
		return gameSetup;
	}

	// -----
	// Scaling.
	private void layoutBackground(float w, float h) {
		// The background is (2 × shootingStrenght + 1) times the holder's size and centred on it.
		// For example, strength 1 and w=480 give bw=1440 at x = 240 − 720 = −480, which overhangs
		// equally on both sides.
		final float bw = w * (gameSetup.shooter.getData().shootingStrenght * 2 + 1);
		final float bh = h * (gameSetup.shooter.getData().shootingStrenght * 2 + 1);
		this.background.setSize(bw, bh);
		this.background.setPosition(w / 2 - bw / 2, h / 2 - bh / 2);
	}

	// -----
	public void setBackground(XTextureRegion bgRegion) {
		background.setRegion(bgRegion);
	}

	// -----
	/** Use {@link #setSize} instead. */
	@Override
	public void setWidth(float width) {
		// The size setters throw so that size changes only through setSize, which also lays out
		// the battle field and the shooter controller.
		throw new UnsupportedOperationException("use setSize or setBounds.");
	}

	/** Use {@link #setSize} instead. */
	@Override
	public void setHeight(float height) {
		throw new UnsupportedOperationException("use setSize.");
	}

	/** Use {@link #setSize} instead. */
	@Override
	public void sizeBy(float width, float hieght) {
		throw new UnsupportedOperationException("use setSize.");
	}

	/** Use {@link #setSize} instead. */
	@Override
	public void sizeBy(float size) {
		throw new UnsupportedOperationException("use setSize.");
	}

	/** Use {@link #setSize} instead. */
	@Override
	public void setBounds(float x, float y, float width, float height) {
		throw new UnsupportedOperationException("use setSize.");
	}

	@Override
	public void setSize(float width, float heigth) {
		super.setSize(width, heigth);

		// The battle field only covers the area above the wall.
		battleField.setSize(width, heigth - wall.getTop());
		battleField.setY(wall.getTop());
		shooterController.setSize(width, heigth);

		// The background is laid out only after begin, because layoutBackground reads the
		// shooter's data, which begin supplies.
		if (began) {
			layoutBackground(width, heigth);
		}
	}

	// -----
	// API.
	@Override
	public void act(float delta) {
		if (!paused) {
			super.act(delta);
			// Collisions are checked after the actors have moved this frame, and only then does
			// the level update.
			collider.checkCollision();
			level.update(delta);
		}
	}

	public void begin(GameListener listener, LevelData levelData, ShooterData shooterData, BulletData bulletData,
		WallData wallData, int level) {
		this.began = true;
		this.listener = listener;

		// Extract some values.
		final float myW = getWidth();
		final float myH = getHeight();
		final float tileSize = myW / TILES;

		// Reset components ref & data.
		this.player.init(gameSetup);
		this.cameraFx.init(gameSetup, shooterData.shootingStrenght);
		this.shooterController.init(gameSetup);
		this.effectCreator.init(gameSetup);

		this.itemCreator.init(gameSetup, levelData.possibleItems, levelData.itemChance);
		this.level.prepare(tileSize, levelData, gameSetup, this);

		this.wall.prepare(wallData, tileSize, this);

		this.shooter.init(gameSetup, shooterData, bulletData, tileSize);

		/* First place components. */
		this.wall.setY(this.wall.getHeight());
		this.battleField.setY(wall.getTop());
		this.battleField.setHeight(myH - wall.getTop());
		// The shooter is centred horizontally, for example x = 450 − 50 = 400 for a width of 900
		// and a shooter width of 100, and raised to 30% of the wall's y.
		this.shooter.setPosition(myW / 2 - this.shooter.getWidth() / 2, wall.getY() * 0.3f);

		layoutBackground(myW, myH);

		// Show
		gameSetup.ui.showLevel(level);
	}

	// -----
	// WallListener
	@Override
	public void onDestroyed(Wall wall) {
		// Losing stops the level and disables shooting input, then shows the failed screen, whose
		// runnable reports the loss, and finally stops the music, plays the failure sound and
		// kills the shooter.
		gameSetup.level.stop();
		gameSetup.shooterController.setTouchable(Touchable.disabled);
		gameSetup.ui.showFailed(runNotifyOnDestroyed);
		sharedData.shared.musicPlayer.stop();
		gameSetup.soundPlayer.play(sharedData.resources.gameLevelFailedSound);
		gameSetup.shooter.die();
	}

	// -----
	// LevelListener
	@Override
	public void onEnded(Level level) {
		gameSetup.ui.showExcellent(runNotifyOnEnded);
	}

	// -----
	public void interrupt() {
		level.interrupt();
	}

	public void restart() {
		level.restart();
	}

	public void reset() {
		// After reset, began is false, so setSize no longer lays out the background until the next
		// begin; the listener is kept until begin replaces it.
		gameSetup.reset();

		paused = false;
		began = false;

		clearActions();
	}

	public void pause() {
		// While paused, act does nothing at all, so actions, collisions and level updates all stop
		// together.
		this.paused = true;
	}

	public void resume() {
		this.paused = false;
	}
}
