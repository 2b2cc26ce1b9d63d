/*
 * Loads the app's texture atlases, font, music, sounds, Spine skeletons and particle effects into
 * a GameResourceHolder, then restores settings, registers the content-screen pools and schedules
 * the menu. Call the methods in this order: begin queues AssetManager loads, update is called
 * repeatedly until it returns true, end fetches the loaded assets and reads the remaining files
 * synchronously, and complete uses the holder that end built. Atlas and font paths depend on
 * shared.resolution through PathResolver, while audio paths are fixed.
 */
package com.pelmenex.msm.loader;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pelmenex.msm.SharedConstants;
import com.pelmenex.msm.content.CoinPurchaseContent;
import com.pelmenex.msm.content.ContinentSelectionContent;
import com.pelmenex.msm.content.CreditsContent;
import com.pelmenex.msm.content.GameContent;
import com.pelmenex.msm.content.GameOverContent;
import com.pelmenex.msm.content.LevelSelectContent;
import com.pelmenex.msm.content.MenuContent;
import com.pelmenex.msm.content.OptionsContent;
import com.pelmenex.msm.content.ShopContent;
import com.pelmenex.msm.data.AppStateData;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.msm.resourceholder.GameResourceHolder;
import com.pelmenex.x.debug.Log;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.pelmenex.x.graphics.ResolutionType;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.pelmenex.x.particles.ParticleEffectReader;
import com.badlogic.gdx.utils.Pool;
import com.pelmenex.x.resolvers.PathResolver;
import com.pelmenex.x.spine.SkeletonPool;

public final class GameResourceLoader {

	/**
	 * Reused to build each monster skeleton path in end; its length is reset after every path.
	 */
	private final com.badlogic.gdx.utils.StringBuilder stringBuilder = new com.badlogic.gdx.utils.StringBuilder();
	/**
	 * Stays null until end runs; complete passes it to SharedData, so complete must not run
	 * earlier.
	 */
	private GameResourceHolder holder = null;
	private final PathResolver pathResolver = new PathResolver();
	private final SharedConstants shared;
	
	/**
	 * Loads the atlases, both music tracks and the queued sounds; end only reads them back from
	 * it.
	 */
	private final AssetManager assetManager;
	
	private final String backgroundsPath;
	private final String menuPath;
	private final String gamePath;
	private final String mediumFontPath;
	private final String tipsPath;

	private final String menuMusicPath;
	private final String gameMusicPath;
	
	private final String clickSoundPath;
	private final String buySoundPath;
	private final String gameRepairSoundPath;
	private final String gameTextBeepSoundPath;
	private final String gameCoinSoundPath;
	private final String gameLevelFailedSoundPath;
	private final String gameNextWaveSoundPath;
	private final String gameStarLeftSoundPath;
	private final String gameStarCenterSoundPath;
	private final String gameStarRightSoundPath;
	private final String gameGunShot1Shot1Path;
	private final String gameGunShot1Shot2Path;
	private final String gameGunShot2Shot1Path;
	private final String gameGunShot2Shot2Path;
	private final String gameGunShot3Shot1Path;
	private final String gameGunShot3Shot2Path;
	private final String gameGunShot4Shot1Path;
	private final String gameGunShot4Shot2Path;
	
	private final String Monster1Hit1Path;
	private final String Monster1Hit2Path;
	private final String Monster1Death1Path;
	private final String Monster1Death2Path;
	
	private final String Monster2Hit1Path;
	private final String Monster2Hit2Path;
	private final String Monster2Death1Path;
	private final String Monster2Death2Path;
	
	public GameResourceLoader(final SharedConstants shared) {
		this.shared = shared;
		assetManager = new AssetManager();
		
		// Each atlas path is resolved against shared.resolution so that the atlas matching the
		// screen density is loaded.
		backgroundsPath = pathResolver.resolve("data/textures/", "/Backgrounds/Backgrounds.pack", shared.resolution);
		menuPath = pathResolver.resolve("data/textures/", "/Menu/Menu.pack", shared.resolution);
		gamePath = pathResolver.resolve("data/textures/", "/Game/Game.pack", shared.resolution);
		// The font is not queued in the AssetManager; end builds it directly, taking its glyph
		// texture from the menu atlas region "font".
		mediumFontPath = pathResolver.resolve("data/fonts/", "/font.fnt", shared.resolution);
		tipsPath = pathResolver.resolve("data/textures/", "/Tips/Tips.pack", shared.resolution);
		
		// Audio paths are fixed and are the same for every resolution.
		menuMusicPath = "data/music/MenuMusic1.mp3";
		gameMusicPath = "data/music/GameMusic1.mp3";
		
		clickSoundPath = "data/sounds/Click.mp3";
		buySoundPath = "data/sounds/Buy.mp3";
		gameRepairSoundPath = "data/sounds/Health.mp3";
		gameTextBeepSoundPath = "data/sounds/TextBeep.mp3";
		gameCoinSoundPath = "data/sounds/Coin.mp3";
		gameLevelFailedSoundPath = "data/sounds/LevelFailed.mp3";
		gameNextWaveSoundPath = "data/sounds/NextWave.mp3";
		gameStarLeftSoundPath = "data/sounds/StarLeft.mp3";
		gameStarCenterSoundPath = "data/sounds/StarCenter.mp3";
		gameStarRightSoundPath = "data/sounds/StarRight.mp3";
		
		gameGunShot1Shot1Path = "data/sounds/GS1S1.mp3";
		gameGunShot1Shot2Path = "data/sounds/GS1S2.mp3";
		
		gameGunShot2Shot1Path = "data/sounds/GS2S1.mp3";
		gameGunShot2Shot2Path = "data/sounds/GS2S2.mp3";
		
		gameGunShot3Shot1Path = "data/sounds/GS3S1.mp3";
		gameGunShot3Shot2Path = "data/sounds/GS3S2.mp3";
		
		gameGunShot4Shot1Path = "data/sounds/GS4S1.mp3";
		gameGunShot4Shot2Path = "data/sounds/GS4S2.mp3";
		
		Monster1Hit1Path = "data/sounds/Monster1Hit1.mp3";
		Monster1Hit2Path = "data/sounds/Monster1Hit2.mp3";
		Monster1Death1Path = "data/sounds/Monster1Death1.mp3";
		Monster1Death2Path = "data/sounds/Monster2Death2.mp3";
		
		Monster2Hit1Path = "data/sounds/Monster2Hit1.mp3";
		Monster2Hit2Path = "data/sounds/Monster2Hit2.mp3";
		Monster2Death1Path = "data/sounds/Monster2Death1.mp3";
		Monster2Death2Path = "data/sounds/Monster2Death2.mp3";
	}
	
	/**
	 * Only queues loads; no asset can be fetched until update has returned true. The font,
	 * skeletons and particle effects are not queued here and are read later in end.
	 */
	public void begin() {
		assetManager.load(backgroundsPath, TextureAtlas.class);
		assetManager.load(menuPath, TextureAtlas.class);
		assetManager.load(gamePath, TextureAtlas.class);
		
		assetManager.load(menuMusicPath, Music.class);
		assetManager.load(gameMusicPath, Music.class);
		
		assetManager.load(tipsPath, TextureAtlas.class);
		assetManager.load(clickSoundPath, Sound.class);
		assetManager.load(buySoundPath, Sound.class);
		assetManager.load(gameRepairSoundPath, Sound.class);
		assetManager.load(gameTextBeepSoundPath, Sound.class);
		assetManager.load(gameCoinSoundPath, Sound.class);
		assetManager.load(gameLevelFailedSoundPath, Sound.class);
		assetManager.load(gameNextWaveSoundPath, Sound.class);
		assetManager.load(gameStarLeftSoundPath, Sound.class);
		assetManager.load(gameStarCenterSoundPath, Sound.class);
		assetManager.load(gameStarRightSoundPath, Sound.class);
		assetManager.load(gameGunShot1Shot1Path, Sound.class);
		assetManager.load(gameGunShot1Shot2Path, Sound.class);
		assetManager.load(gameGunShot2Shot1Path, Sound.class);
		assetManager.load(gameGunShot2Shot2Path, Sound.class);
		assetManager.load(gameGunShot3Shot1Path, Sound.class);
		assetManager.load(gameGunShot3Shot2Path, Sound.class);
		assetManager.load(gameGunShot4Shot1Path, Sound.class);
		assetManager.load(gameGunShot4Shot2Path, Sound.class);
		assetManager.load(Monster1Hit1Path, Sound.class);
		assetManager.load(Monster1Hit2Path, Sound.class);
		assetManager.load(Monster1Death1Path, Sound.class);
		assetManager.load(Monster1Death2Path, Sound.class);
		assetManager.load(Monster2Hit1Path, Sound.class);
		assetManager.load(Monster2Hit2Path, Sound.class);
		assetManager.load(Monster2Death1Path, Sound.class);
		assetManager.load(Monster2Death2Path, Sound.class);
	}
	
	/**
	 * Precondition: every asset queued by begin has finished loading, because AssetManager.get
	 * throws for an asset that is not loaded. Everything else here is read synchronously from
	 * internal files.
	 */
	public void end() {
		final TextureAtlas backgroundsAtlas = assetManager.get(backgroundsPath, TextureAtlas.class);
		final TextureAtlas menuAtlas = assetManager.get(menuPath, TextureAtlas.class);
		final TextureAtlas gameAtlas = assetManager.get(gamePath, TextureAtlas.class);
		final TextureAtlas tipsAtlas = assetManager.get(tipsPath, TextureAtlas.class);
		
		final BitmapFont fontMediumMenu = new BitmapFont(Gdx.files.internal(mediumFontPath), menuAtlas.findRegion("font"), false);
		fontMediumMenu.getData().setScale(shared.scale);
		
		final SkeletonJson gameSkeletonJson = new SkeletonJson(gameAtlas);
		// Skeletons are scaled by the fixed XHDPI factor, whatever resolution the atlases were
		// loaded for.
		gameSkeletonJson.setScale(ResolutionType.XHDPI.getScale());
		// Monster files are numbered from 1: i = 0 reads "data/animations/monster1.json" and i =
		// 13 reads "monster14.json". Each file gets its own SkeletonPool.
		final SkeletonPool[] monsters = new SkeletonPool[14];
		for (int i = 0, n = monsters.length; i < n; i++) {
			stringBuilder.append("data/animations/monster");
			stringBuilder.append(i + 1);
			stringBuilder.append(".json");
	    	monsters[i] = new SkeletonPool(gameSkeletonJson.readSkeletonData(Gdx.files.internal(stringBuilder.toString())));
	    	// Resetting the builder is required; without it the next path would be appended to the
	    	// previous one.
	    	stringBuilder.length = 0;
		}
    	final SkeletonData soldier1 = gameSkeletonJson.readSkeletonData(Gdx.files.internal("data/animations/soldier1.json"));
    	
		final float initialScale = ResolutionType.XHDPI.getScale();
		final SkeletonJson menuSkeletonJson = new SkeletonJson(menuAtlas);
		menuSkeletonJson.setScale(initialScale);
    	final SkeletonData menuMonster = menuSkeletonJson.readSkeletonData(Gdx.files.internal("data/animations/menu_monster.json"));
    	final SkeletonData menuHand = menuSkeletonJson.readSkeletonData(Gdx.files.internal("data/animations/menu_hand.json"));
    	// setScale affects only data read after it. The menu monster and hand keep the full scale,
    	// while the two eye skeletons are read at 90% of it.
    	menuSkeletonJson.setScale(initialScale * 0.9f);
    	final SkeletonData menuEyeOpened = menuSkeletonJson.readSkeletonData(Gdx.files.internal("data/animations/menu_eye_open.json"));
    	final SkeletonData menuEyeClosed = menuSkeletonJson.readSkeletonData(Gdx.files.internal("data/animations/menu_eye_closed.json"));

    	final ParticleEffectReader particleEffectReaderGame = new ParticleEffectReader(gameAtlas);
    	particleEffectReaderGame.setScale(initialScale); 
    	final ParticleEffect shoot = particleEffectReaderGame.readParticleEffect(Gdx.files.internal("data/effects/Shoot.fx"));
    	final ParticleEffect monsterEffect = particleEffectReaderGame.readParticleEffect(Gdx.files.internal("data/effects/MonsterEffect.fx"));
    	final ParticleEffect explosion = particleEffectReaderGame.readParticleEffect(Gdx.files.internal("data/effects/Explosion.fx"));
    	final ParticleEffect monsterHit = particleEffectReaderGame.readParticleEffect(Gdx.files.internal("data/effects/MonsterHit.fx"));
    	final ParticleEffect ringInExplosion = particleEffectReaderGame.readParticleEffect(Gdx.files.internal("data/effects/RingInExplosion.fx"));
    	final ParticleEffect darkExplosion = particleEffectReaderGame.readParticleEffect(Gdx.files.internal("data/effects/DarkExplosion.fx"));
    	final ParticleEffect wallHit = particleEffectReaderGame.readParticleEffect(Gdx.files.internal("data/effects/WallHit.fx"));
    	
    	final ParticleEffectReader particleEffectReaderMenu = new ParticleEffectReader(menuAtlas);
    	particleEffectReaderMenu.setScale(initialScale);
    	final ParticleEffect star = particleEffectReaderGame.readParticleEffect(Gdx.files.internal("data/effects/Star.fx"));
    	
    	// The music was queued in begin, so it comes from the manager rather than being created
    	// here.
    	final Music menuMusic1 = assetManager.get(menuMusicPath, Music.class);
		final Music gameMusic1 = assetManager.get(gameMusicPath, Music.class);
		
		// Both tracks loop; the game track plays at 70% volume and the menu track at its default.
		menuMusic1.setLooping(true);
		gameMusic1.setLooping(true);
		gameMusic1.setVolume(0.7f);
    	
    	// The argument order must match the GameResourceHolder constructor exactly, since many
    	// parameters share the Sound type and a swap would still compile. The final cash-register
    	// sound is created directly through Gdx.audio instead of the AssetManager, so it is not
    	// among the assets the manager loaded.
    	holder = new GameResourceHolder(
    			backgroundsAtlas, 
    			menuAtlas,
    			gameAtlas,
    			tipsAtlas,
    			
    			monsters,
    			soldier1,
    			shoot,
    			monsterEffect,
    			explosion,
    			monsterHit,
    			ringInExplosion,
    			darkExplosion,
    			wallHit,
    			
    			star,
    			
    			menuMonster,
    			menuHand,
    			menuEyeOpened,
    			menuEyeClosed,
    			
    			fontMediumMenu,
    			
    			menuMusic1,
    			gameMusic1,
    			
    			assetManager.get(clickSoundPath, Sound.class), 
    			assetManager.get(buySoundPath, Sound.class), 
    			assetManager.get(gameRepairSoundPath, Sound.class), 
    			assetManager.get(gameTextBeepSoundPath, Sound.class), 
    			assetManager.get(gameCoinSoundPath, Sound.class),
    			assetManager.get(gameLevelFailedSoundPath, Sound.class),
    			assetManager.get(gameNextWaveSoundPath, Sound.class),
    			assetManager.get(gameStarLeftSoundPath, Sound.class),
    			assetManager.get(gameStarCenterSoundPath, Sound.class),
    			assetManager.get(gameStarRightSoundPath, Sound.class),
    			assetManager.get(gameGunShot1Shot1Path, Sound.class),
    			assetManager.get(gameGunShot1Shot2Path, Sound.class),
    			assetManager.get(gameGunShot2Shot1Path, Sound.class),
    			assetManager.get(gameGunShot2Shot2Path, Sound.class),
    			assetManager.get(gameGunShot3Shot1Path, Sound.class),
    			assetManager.get(gameGunShot3Shot2Path, Sound.class),
    			assetManager.get(gameGunShot4Shot1Path, Sound.class),
    			assetManager.get(gameGunShot4Shot2Path, Sound.class),
    			assetManager.get(Monster1Hit1Path, Sound.class),
    			assetManager.get(Monster1Hit2Path, Sound.class),
    			assetManager.get(Monster1Death1Path, Sound.class),
    			assetManager.get(Monster1Death2Path, Sound.class),
    			assetManager.get(Monster2Hit1Path, Sound.class),
    			assetManager.get(Monster2Hit2Path, Sound.class),
    			assetManager.get(Monster2Death1Path, Sound.class),
    			assetManager.get(Monster2Death2Path, Sound.class),
    			Gdx.audio.newSound(Gdx.files.internal("data/sounds/cashregister.mp3"))
    	);
	}
	
	/**
	 * Must run after end, because it depends on holder. It restores saved settings, registers one
	 * factory pool per content screen, seeds or repairs saved progress, starts the menu music and
	 * schedules the menu screen.
	 */
	public void complete() {
		final AppStateData appState = new AppStateData(shared.backend.getGames());
		
		// Saved state is loaded before its flags are read, so the music, sound and vibration
		// players start with the stored settings.
		appState.load();
		shared.musicPlayer.setEnabled(appState.isMusicEnabled());
		shared.soundPlayer.setEnabled(appState.isSfxEnabled());
		shared.hapticFeedback.setEnabled(appState.isVibrationEnabled());
		
		// A single SharedData instance is captured by every pool factory below, so all screens
		// built from these pools share the same resources and app state.
		final SharedData sharedData = new SharedData(shared, holder, appState);
		
		// Each pool creates its screen only when newObject is called, and the pools are registered
		// under their content class.
		shared.pools.addPool(GameContent.class, new Pool<GameContent>() {
			@Override
			public GameContent newObject() {
				return new GameContent(sharedData);
			}
		});
		
		shared.pools.addPool(MenuContent.class, new Pool<MenuContent>() {
			@Override
			public MenuContent newObject() {
				return new MenuContent(sharedData);
			}
		});
		
		shared.pools.addPool(ContinentSelectionContent.class, new Pool<ContinentSelectionContent>() {
			@Override
			public ContinentSelectionContent newObject() {
				return new ContinentSelectionContent(sharedData);
			}
		});
		
		shared.pools.addPool(CoinPurchaseContent.class, new Pool<CoinPurchaseContent>() {
			@Override
			public CoinPurchaseContent newObject() {
				return new CoinPurchaseContent(sharedData);
			}
		});
		
		shared.pools.addPool(LevelSelectContent.class, new Pool<LevelSelectContent>() {
			@Override
			public LevelSelectContent newObject() {
				return new LevelSelectContent(sharedData);
			}
		});
		
		shared.pools.addPool(ShopContent.class, new Pool<ShopContent>() {
			@Override
			public ShopContent newObject() {
				return new ShopContent(sharedData);
			}
		});
		
		shared.pools.addPool(OptionsContent.class, new Pool<OptionsContent>() {
			@Override
			public OptionsContent newObject() {
				return new OptionsContent(sharedData);
			}
		});
		
		shared.pools.addPool(GameOverContent.class, new Pool<GameOverContent>() {
			@Override
			public GameOverContent newObject() {
				return new GameOverContent(sharedData);
			}
		});
		
		shared.pools.addPool(CreditsContent.class, new Pool<CreditsContent>() {
			@Override
			public CreditsContent newObject() {
				return new CreditsContent(sharedData);
			}
		});
		
		shared.pools.cache(1);
		
		// The stack is emptied before the runnable at the end pushes the menu screen.
		shared.contentStack.clear();
		
		// On a first run the player is given shooter id 0 and wall id 0, max level is set to 0,
		// and a single zero-star level entry is added (the loop runs once, with n = 1).
		if (sharedData.appState.isFirstTimeRun()) {
			sharedData.appState.addBoughtShooterId(0);
			sharedData.appState.addBoughtWallId(0);
			sharedData.appState.setMaxLevel(0);
			
			for (int i = 0, n = 1; i < n; i++)
				sharedData.appState.addLevelStars(0);
			
		} else {
			Log.trace(this, "Max level", sharedData.appState.getMaxLevel());
			
			// When isFirstTimeRun2 is set and the stored max level is exactly 26, one zero-star
			// entry is appended and max level becomes 27; any other value is left alone.
			if (sharedData.appState.isFirstTimeRun2()) {
				final int  maxLevel = sharedData.appState.getMaxLevel();
				if (maxLevel == 26) {
					sharedData.appState.addLevelStars(0);
					sharedData.appState.setMaxLevel(maxLevel + 1);
				}
			}
			
			
			// Upgrade effects are rebuilt from the saved counts: an upgrade bought 3 times has
			// applyUpgrade called 3 times, and getBoughtUpgradeId(i) selects its entry in the
			// store's upgrades array.
			for (int i = 0, n = sharedData.appState.getBoughtUpgradesCount(); i < n; i++) {
				for (int j = 0, nj = sharedData.appState.getBoughtUpgradeCount(i); j < nj; j++)
					sharedData.store.upgrades[sharedData.appState.getBoughtUpgradeId(i)].applyUpgrade(sharedData);
			}
		}
		
		sharedData.shared.musicPlayer.play(sharedData.resources.menuMusic1);
				
		sharedData.appState.incrementLaunchTimes();
		
		// Sign-in is attempted only on iOS and desktop, with a null argument; other platforms skip
		// it here.
		if (Gdx.app.getType() == Application.ApplicationType.iOS || Gdx.app.getType() == Application.ApplicationType.Desktop) {
			sharedData.shared.backend.getGames().signIn(null);
		}
		
		// Gdx.app.postRunnable runs the push on the render thread before a later frame, after
		// complete has returned.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				shared.contentStack.push(sharedData.contentPool.obtain(MenuContent.class));		
			}
		});
	}
	
	/**
	 * Advances loading by one step per call and returns true once every asset queued by begin is
	 * loaded, which is the point at which end may be called.
	 */
	public boolean update() {
		return assetManager.update();
	}
}
