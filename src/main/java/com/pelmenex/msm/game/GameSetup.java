/*
 * Bundles the components of one game session, so each can reach the others through a single object
 * passed to its init method. Every field is final and set only by the constructor, so the same
 * instances are shared for the holder's lifetime. reset goes through the level, player, camera
 * effects, battle field, UI, item creator, shooter and collider, calling each one's own reset, or
 * free in the shooter's case, before another begin.
 */
package com.pelmenex.msm.game;

import com.pelmenex.msm.base.HapticFeedback;
import com.pelmenex.msm.base.SoundPlayer;
import com.pelmenex.msm.content.GameContent;
import com.pelmenex.msm.data.SharedData;

public final class GameSetup {
	public final SharedData sharedData;
	public final GameContent gameContent;
	public final Collider collider;
	public final Wall wall;
	public final GameUi ui;
	public final Level level;
	public final SoundPlayer soundPlayer;
	public final HapticFeedback hapticFeedback;
	public final Player player;
	public final Shooter shooter;
	public final BattleField battleField;
	public final ItemCreator itemCreator;
	public final EffectCreator effectCreator;
	public final ShooterController shooterController;
	public final CameraEffectLauncher cameraFx;

	public GameSetup(SharedData sharedData, GameContent gameContent, Collider collider, Wall wall, GameUi gameUi,
		Level level, SoundPlayer soundPlayer, HapticFeedback hapticFeedback, Player player, Shooter shooter,
		BattleField battleField, ItemCreator itemCreator, EffectCreator effectCreator,
		ShooterController shooterController, CameraEffectLauncher cameraFx) {
		super();

		this.sharedData = sharedData;
		this.gameContent = gameContent;
		this.collider = collider;
		this.wall = wall;
		this.ui = gameUi;
		this.level = level;
		this.soundPlayer = soundPlayer;
		this.hapticFeedback = hapticFeedback;
		this.player = player;
		this.shooter = shooter;
		this.battleField = battleField;
		this.itemCreator = itemCreator;
		this.effectCreator = effectCreator;
		this.shooterController = shooterController;
		this.cameraFx = cameraFx;
	}

	// API.
	public void reset() {
		level.reset();
		player.reset();
		cameraFx.reset();
		battleField.reset();
		ui.reset();
		itemCreator.reset();
		// The shooter is released with free rather than reset, unlike the others.
		shooter.free();
		collider.reset();
	}
}
