/*
 * Gathers the game's loaded assets into one object whose public final fields other code reads. The
 * constructor receives already-loaded atlases, music, sounds, particle effects, skeleton pools,
 * skeleton data and a font, and stores them. It also looks up named regions in the atlases and
 * wraps each in an XTextureRegion, using a reused StringBuilder to compose the numbered names for
 * digits, guns and bullets. Animations are taken from the skeleton data during construction.
 * dispose releases the three stored atlases, both music tracks and every Sound field, after which
 * those assets and the regions drawn from those atlases must not be used.
 */
package com.pelmenex.msm.resourceholder;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonData;
import com.pelmenex.x.graphics.XTextureRegion;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.pelmenex.x.spine.SkeletonPool;

/**
 * Every public field is final and set in the constructor, so a holder is complete once it is
 * built. The only state that changes later is the private name builder, and the constructor leaves
 * that builder empty when it finishes.
 */
public final class GameResourceHolder implements Disposable
{
    // Disposables.
    public final TextureAtlas backgroundsAtlas;
    /**
     * The constructor looks up several identical names in both menuAtlas and gameAtlas, such as
     * BackText, Block, TransitionBlock, Coins and the digits. So the atlas a lookup uses decides
     * which artwork a field gets.
     */
    public final TextureAtlas menuAtlas;
    public final TextureAtlas gameAtlas;
    /**
     * Both Music tracks are released by dispose.
     */
    public final Music menuMusic1;
    public final Music gameMusic1;
    public final Sound clickSound;
    public final Sound buySound;
    // Game sounds.
    public final Sound gameRepairSound;
    /**
     * The gun and monster sounds come in numbered pairs: two variants for each gun slot 1 to 4 and
     * for each monster 1 to 2. They are separate fields rather than arrays, so adding a variant
     * means a new field, a constructor parameter, an assignment and a dispose call.
     */
    public final Sound gameTextBeepSound;
    public final Sound gameCoinSound;
    public final Sound gameLevelFailedSound;
    public final Sound gameNextWaveSound;
    public final Sound gameStarLeftSound;
    public final Sound gameStarCenterSound;
    public final Sound gameStarRightSound;
    public final Sound cashregister;
    public final Sound gameGunShot1Shot1;
    public final Sound gameGunShot1Shot2;
    public final Sound gameGunShot2Shot1;
    public final Sound gameGunShot2Shot2;
    public final Sound gameGunShot3Shot1;
    public final Sound gameGunShot3Shot2;
    public final Sound gameGunShot4Shot1;
    public final Sound gameGunShot4Shot2;
    public final Sound gameMonster1Hit1;
    public final Sound gameMonster1Hit2;
    public final Sound gameMonster1Death1;
    public final Sound gameMonster1Death2;
    public final Sound gameMonster2Hit1;
    public final Sound gameMonster2Hit2;
    public final Sound gameMonster2Death1;
    public final Sound gameMonster2Death2;

    // Game.
    public final SkeletonPool[] monsterAppearances;
    /**
     * The particle effects are stored exactly as passed in, and dispose leaves them untouched.
     */
    public final ParticleEffect shootEffect;
    public final ParticleEffect monsterEffect;
    public final ParticleEffect explosionEffect;
    public final ParticleEffect monsterHitEffect;
    public final ParticleEffect ringInExplosionEffect;
    public final ParticleEffect darkExplosionEffect;
    public final ParticleEffect wallHitEffect;
    public final ParticleEffect starEffect;
    /**
     * This field is dereferenced in the constructor to find the two soldier animations, so it must
     * not be null.
     */
    public final SkeletonData soldierSkeletonData;
    /**
     * Spine's findAnimation returns null for an unknown name. So this field and the next one hold
     * null if the skeleton has no "standup" or "shooting" animation.
     */
    public final Animation soldierStandAnimation;
    public final Animation soldierShootAnimation;

    /** Dynamic tips. */
    public final XTextureRegion tip1Shop;
    /**
     * These tip regions come from tipsAtlas, which is read only during construction and is not
     * kept as a field.
     */
    public final XTextureRegion tip2Bullets;
    public final XTextureRegion tip3AutoFire;
    public final XTextureRegion tip4Achievement;
    public final XTextureRegion tipBox;
    public final XTextureRegion videoTipBox;
    public final XTextureRegion menuWall1;
    public final XTextureRegion menuWall2;
    public final XTextureRegion menuWall3;
    /**
     * Each of these four skeletons must carry at least one animation, because the constructor
     * reads index 0 of its animation list.
     */
    public final SkeletonData menuMonsterSkeletonData;
    public final SkeletonData menuHandSkeletonData;
    public final SkeletonData menuEyeOpenSkeletonData;
    public final SkeletonData menuEyeClosedSkeletonData;
    public final BitmapFont fontMediumMenu;
    /**
     * Each animation is the first entry of the matching SkeletonData's animation list. Any further
     * animations in that data are not kept.
     */
    public final Animation menuMonsterAnimation;
    public final Animation menuHandAnimation;
    public final Animation menuEyeOpenAnimation;
    public final Animation menuEyeClosedAnimation;
    // Menu regions.
    public final XTextureRegion menuButtonBox;
    public final XTextureRegion menuBackground;
    // Game regions.
    public final XTextureRegion gameBackground1;
    public final XTextureRegion gameBackground2;
    public final XTextureRegion gameBackground3;
    public final XTextureRegion gameBackground4;
    public final XTextureRegion gameBackground5;
    /**
     * gameStackItem1, 2 and 3 map to the gameAtlas entries "siena", "siena2" and "siena3", in that
     * order.
     */
    public final XTextureRegion gameStackItem1;
    public final XTextureRegion gameStackItem2;
    public final XTextureRegion gameStackItem3;
    public final XTextureRegion gameHumanoidShadow;
    public final XTextureRegion gameItemShadow;
    public final XTextureRegion gameMonsterShield;
    public final XTextureRegion gameMonsterShieldOverlay;
    // Menu icons.
    public final XTextureRegion menuCheckIcon;
    public final XTextureRegion gameCoinIcon;
    public final XTextureRegion gameHealthIcon;
    public final XTextureRegion menuStarIcon;
    public final XTextureRegion menuLockIcon;
    public final XTextureRegion menuRateIcon;
    public final XTextureRegion menuOptionsIcon;
    public final XTextureRegion menuLeaderboardIcon;
    public final XTextureRegion menuCoinIcon;
    public final XTextureRegion menuAmmoUpgradeIcon;
    public final XTextureRegion menuShooterUpgradeIcon;
    public final XTextureRegion menuWallUpgradeIcon;
    public final XTextureRegion menuBackIcon;
    public final XTextureRegion menuXpIcon;
    public final XTextureRegion menuGrayscaleRating;
    public final XTextureRegion menuRetryText;
    public final XTextureRegion menuShopHolder;
    public final XTextureRegion menuLogo;
    public final XTextureRegion menuCompanyCredits;
    public final XTextureRegion menuCreditsText;
    public final XTextureRegion menuBuyText;
    public final XTextureRegion menuQuickShopText;
    public final XTextureRegion gameMonsterSplash;
    public final XTextureRegion gamePauseButton;
    // Numbers.
    public final XTextureRegion[] gameNumbers;
    /**
     * Index i holds the region whose atlas name is the decimal digit i, so gameNumbers[7] is entry
     * "7" of gameAtlas. Both arrays have length 10, indices 0 to 9.
     */
    public final XTextureRegion[] menuNumbers;
    /**
     * Index 0 to 4 maps to the menuAtlas entries Lvl1 to Lvl5, one higher than the index.
     */
    public final XTextureRegion[] menuSectionIllustrations;
    // Game bars & buttons.
    public final XTextureRegion gameXpBar;
    public final XTextureRegion gameEmptyBar;
    public final XTextureRegion gameUiDecoration;
    public final XTextureRegion gameProgressIcon;
    public final XTextureRegion gameProgressBar;
    public final XTextureRegion gameBlock;
    public final XTextureRegion gameFocusCircle;
    public final XTextureRegion menuBlock;
    public final XTextureRegion menuFocusCircle;
    public final XTextureRegion menuPlayButton;
    // Guns.
    public final XTextureRegion[] gameGuns;
    /**
     * menuGuns[i] is the menuAtlas entry "Gun"+(i+1). gameGuns[i] is the gameAtlas entry with
     * "Game" appended, so index 2 gives "Gun3" and "Gun3Game".
     */
    public final XTextureRegion[] menuGuns;
    /**
     * gameBullets[i] is the gameAtlas entry "Kulka"+(i+1), so index 0 is "Kulka1".
     */
    public final XTextureRegion[] gameBullets;
    // Texts.
    public final XTextureRegion menuBackText;
    public final XTextureRegion menuMusicOnText;
    public final XTextureRegion menuMusicOffText;
    public final XTextureRegion menuSoundsOnText;
    public final XTextureRegion menuSoundsOffText;
    public final XTextureRegion menuVibrationOnText;
    public final XTextureRegion menuVibrationOffText;
    public final XTextureRegion menuOptionsText;
    public final XTextureRegion menuShopText;
    public final XTextureRegion menuLevelText;
    public final XTextureRegion menuFailedText;
    public final XTextureRegion menuPassedText;
    public final XTextureRegion menuNextLevelText;
    public final XTextureRegion menuSelectLevelOrModeText;
    public final XTextureRegion menuSelectMapText;
    public final XTextureRegion menuAchievementsIcon;
    public final XTextureRegion gameBackText;
    public final XTextureRegion gameExcellentText;
    public final XTextureRegion gameNextWaveText;
    public final XTextureRegion gameFinalWaveText;
    public final XTextureRegion gameLevelText;
    public final XTextureRegion gameFailedText;
    public final XTextureRegion gameOptionsText;
    public final XTextureRegion gamePausedText;
    public final XTextureRegion gameResumeText;

    // Reused builder for composing region names.
    private final com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder();

    /**
     * Most arguments are Sound values in one long run, matched only by position. Swapping two of
     * them compiles without error and silently gives fields the wrong audio. The four atlases and
     * all five SkeletonData arguments are dereferenced here, so none may be null. Every name
     * looked up must exist in its atlas, because findRegion returns null for an unknown name and
     * that null is passed straight to XTextureRegion. Names are matched exactly, including case
     * and spaces.
     */
    public GameResourceHolder(final TextureAtlas backgroundsAtlas, final TextureAtlas menuAtlas, final TextureAtlas gameAtlas, final TextureAtlas tipsAtlas,
        final SkeletonPool[] monsterAppearances, final SkeletonData soldierSkeletonData, final ParticleEffect shootEffect,
        final ParticleEffect monsterEffect, final ParticleEffect explosionEffect, final ParticleEffect monsterHitEffect,
        final ParticleEffect ringInExplosionEffect, final ParticleEffect darkExplosionEffect, final ParticleEffect wallHitEffect,
        final ParticleEffect starEffect, final SkeletonData menuMonsterSkeletonData, final SkeletonData menuHandSkeletonData,
        final SkeletonData menuEyeOpenSkeletonData, final SkeletonData menuEyeClosedSkeletonData, final BitmapFont fontMediumMenu,
        final Music menuMusic1, final Music gameMusic1, final Sound clickSound, final Sound buySound, final Sound gameRepairSound,
        final Sound gameTextBeepSound, final Sound gameCoinSound, final Sound gameLevelFailedSound, final Sound gameNextWaveSound,
        final Sound gameStarLeftSound, final Sound gameStarCenterSound, final Sound gameStarRightSound, final Sound gameGunShot1Shot1,
        final Sound gameGunShot1Shot2, final Sound gameGunShot2Shot1, final Sound gameGunShot2Shot2, final Sound gameGunShot3Shot1,
        final Sound gameGunShot3Shot2, final Sound gameGunShot4Shot1, final Sound gameGunShot4Shot2, final Sound gameMonster1Hit1,
        final Sound gameMonster1Hit2, final Sound gameMonster1Death1, final Sound gameMonster1Death2, final Sound gameMonster2Hit1,
        final Sound gameMonster2Hit2, final Sound gameMonster2Death1, final Sound gameMonster2Death2, final Sound cashregister)
    {
        // cashregister is the last parameter but is assigned first. The order of these plain
        // assignments has no effect. Java still requires every final field to be assigned exactly
        // once before the constructor ends, so any new field needs its line here.
        this.cashregister = cashregister;

        // Atlases.
        this.backgroundsAtlas = backgroundsAtlas;
        this.menuAtlas = menuAtlas;
        this.gameAtlas = gameAtlas;

        // Monster appearances.
        this.monsterAppearances = monsterAppearances;

        // Game particle effects.
        this.shootEffect = shootEffect;
        this.monsterEffect = monsterEffect;
        this.explosionEffect = explosionEffect;
        this.monsterHitEffect = monsterHitEffect;
        this.ringInExplosionEffect = ringInExplosionEffect;
        this.darkExplosionEffect = darkExplosionEffect;
        this.wallHitEffect = wallHitEffect;
        this.starEffect = starEffect;

        // Music.
        this.menuMusic1 = menuMusic1;
        this.gameMusic1 = gameMusic1;

        // Game sounds.
        this.clickSound = clickSound;
        this.buySound = buySound;
        this.gameRepairSound = gameRepairSound;
        this.gameTextBeepSound = gameTextBeepSound;
        this.gameCoinSound = gameCoinSound;
        this.gameLevelFailedSound = gameLevelFailedSound;
        this.gameNextWaveSound = gameNextWaveSound;
        this.gameStarLeftSound = gameStarLeftSound;
        this.gameStarCenterSound = gameStarCenterSound;
        this.gameStarRightSound = gameStarRightSound;
        this.gameGunShot1Shot1 = gameGunShot1Shot1;
        this.gameGunShot1Shot2 = gameGunShot1Shot2;
        this.gameGunShot2Shot1 = gameGunShot2Shot1;
        this.gameGunShot2Shot2 = gameGunShot2Shot2;
        this.gameGunShot3Shot1 = gameGunShot3Shot1;
        this.gameGunShot3Shot2 = gameGunShot3Shot2;
        this.gameGunShot4Shot1 = gameGunShot4Shot1;
        this.gameGunShot4Shot2 = gameGunShot4Shot2;
        this.gameMonster1Hit1 = gameMonster1Hit1;
        this.gameMonster1Hit2 = gameMonster1Hit2;
        this.gameMonster1Death1 = gameMonster1Death1;
        this.gameMonster1Death2 = gameMonster1Death2;
        this.gameMonster2Hit1 = gameMonster2Hit1;
        this.gameMonster2Hit2 = gameMonster2Hit2;
        this.gameMonster2Death1 = gameMonster2Death1;
        this.gameMonster2Death2 = gameMonster2Death2;

        // Soldier skeleton.
        this.soldierSkeletonData = soldierSkeletonData;
        // Calling findAnimation throws NullPointerException here if soldierSkeletonData is null.
        soldierStandAnimation = soldierSkeletonData.findAnimation("standup");
        soldierShootAnimation = soldierSkeletonData.findAnimation("shooting");

        // The tips atlas is used only by these six lookups.
        tip1Shop = new XTextureRegion(tipsAtlas.findRegion("tip1"));
        tip2Bullets = new XTextureRegion(tipsAtlas.findRegion("tip2"));
        tip3AutoFire = new XTextureRegion(tipsAtlas.findRegion("tip3"));
        tip4Achievement = new XTextureRegion(tipsAtlas.findRegion("tip4"));
        tipBox = new XTextureRegion(tipsAtlas.findRegion("tipbox"));
        videoTipBox = new XTextureRegion(tipsAtlas.findRegion("videoad"));

        // Menu walls.
        menuWall1 = new XTextureRegion(menuAtlas.findRegion("Wall1"));
        menuWall2 = new XTextureRegion(menuAtlas.findRegion("Wall2"));
        menuWall3 = new XTextureRegion(menuAtlas.findRegion("Wall3"));

        // Menu monster skeleton.
        this.menuMonsterSkeletonData = menuMonsterSkeletonData;
        this.menuHandSkeletonData = menuHandSkeletonData;
        this.menuEyeOpenSkeletonData = menuEyeOpenSkeletonData;
        this.menuEyeClosedSkeletonData = menuEyeClosedSkeletonData;

        // Fonts.
        this.fontMediumMenu = fontMediumMenu;

        // Only single animation for each skeleton.
        menuMonsterAnimation = menuMonsterSkeletonData.getAnimations().get(0);
        // libGDX Array.get throws IndexOutOfBoundsException when the index is not below the size.
        // A skeleton with an empty animation list therefore makes construction fail here.
        menuHandAnimation = menuHandSkeletonData.getAnimations().get(0);
        menuEyeOpenAnimation = menuEyeOpenSkeletonData.getAnimations().get(0);
        menuEyeClosedAnimation = menuEyeClosedSkeletonData.getAnimations().get(0);

        // Menu regions.
        menuButtonBox = new XTextureRegion(menuAtlas.findRegion("MenuBox"));
        // menuBackground comes from backgroundsAtlas, not from menuAtlas like the other menu
        // regions.
        menuBackground = new XTextureRegion(backgroundsAtlas.findRegion("MenuBackground"));

        // Game regions.
        gameBackground1 = new XTextureRegion(backgroundsAtlas.findRegion("Background1"));
        // The five game backgrounds are the backgroundsAtlas entries Background1 to Background5,
        // in the same order as the field numbers.
        gameBackground2 = new XTextureRegion(backgroundsAtlas.findRegion("Background2"));
        gameBackground3 = new XTextureRegion(backgroundsAtlas.findRegion("Background3"));
        gameBackground4 = new XTextureRegion(backgroundsAtlas.findRegion("Background4"));
        gameBackground5 = new XTextureRegion(backgroundsAtlas.findRegion("Background5"));
        gameStackItem1 = new XTextureRegion(gameAtlas.findRegion("siena"));
        gameStackItem2 = new XTextureRegion(gameAtlas.findRegion("siena2"));
        gameStackItem3 = new XTextureRegion(gameAtlas.findRegion("siena3"));
        gameHumanoidShadow = new XTextureRegion(gameAtlas.findRegion("seselis2"));
        gameItemShadow = new XTextureRegion(gameAtlas.findRegion("seselis"));
        gameMonsterShield = new XTextureRegion(gameAtlas.findRegion("skydas"));
        gameMonsterShieldOverlay = new XTextureRegion(gameAtlas.findRegion("skydasOverlay"));

        // Menu icons.
        menuCheckIcon = new XTextureRegion(menuAtlas.findRegion("ok"));
        // gameCoinIcon and menuCoinIcon both look up "Coins", one in gameAtlas and one in
        // menuAtlas, so they can hold different artwork.
        gameCoinIcon = new XTextureRegion(gameAtlas.findRegion("Coins"));
        gameHealthIcon = new XTextureRegion(gameAtlas.findRegion("gyvybe"));
        menuStarIcon = new XTextureRegion(menuAtlas.findRegion("xp2"));
        menuLockIcon = new XTextureRegion(menuAtlas.findRegion("Lock"));
        menuRateIcon = new XTextureRegion(menuAtlas.findRegion("RatingButton"));
        menuOptionsIcon = new XTextureRegion(menuAtlas.findRegion("Options"));
        menuLeaderboardIcon = new XTextureRegion(menuAtlas.findRegion("LeaderBoard"));
        menuCoinIcon = new XTextureRegion(menuAtlas.findRegion("Coins"));
        menuAmmoUpgradeIcon = new XTextureRegion(menuAtlas.findRegion("AmmoUpgradeIcon"));
        menuShooterUpgradeIcon = new XTextureRegion(menuAtlas.findRegion("GunUpgradeIcon"));
        menuWallUpgradeIcon = new XTextureRegion(menuAtlas.findRegion("DefenceUpgraeIcon"));
        menuBackIcon = new XTextureRegion(menuAtlas.findRegion("BackButton"));
        menuXpIcon = new XTextureRegion(menuAtlas.findRegion("XpText"));
        menuGrayscaleRating = new XTextureRegion(menuAtlas.findRegion("GrayscaleRating"));
        menuRetryText = new XTextureRegion(menuAtlas.findRegion("RetryText"));
        menuShopHolder = new XTextureRegion(menuAtlas.findRegion("linija"));
        menuLogo = new XTextureRegion(menuAtlas.findRegion("Logo"));
        menuCompanyCredits = new XTextureRegion(menuAtlas.findRegion("CompanyCredits"));
        menuCreditsText = new XTextureRegion(menuAtlas.findRegion("CreditsText"));
        menuBuyText = new XTextureRegion(menuAtlas.findRegion("BuyButton"));
        menuQuickShopText = new XTextureRegion(menuAtlas.findRegion("QuickShop"));
        gameMonsterSplash = new XTextureRegion(gameAtlas.findRegion("MonsterSplash"));
        gamePauseButton = new XTextureRegion(gameAtlas.findRegion("PauseButton"));

        // Numbers.
        gameNumbers = new XTextureRegion[10];
        // Both arrays are sized 10 to match the loop bound below. Changing one of these numbers
        // without the others would overrun an array or leave slots null.
        menuNumbers = new XTextureRegion[10];

        // One pass per digit. For i = 3, the builder yields "3", and that single name is looked up
        // in both gameAtlas and menuAtlas.
        for (int i = 0; i < 10; ++i)
        {
            // append(int) writes the decimal digits of i. The builder is empty here because the
            // field starts empty and each loop clears it after use.
            sb.append(i);
            final String find = sb.toString();
            // The String has already been taken, so clearing is safe here. Without the reset,
            // later passes would look up "01", "012" and so on.
            sb.setLength(0);

            // The same name is looked up in both atlases, so slot i of each array holds that
            // atlas's version of digit i.
            gameNumbers[i] = new XTextureRegion(gameAtlas.findRegion(find));
            menuNumbers[i] = new XTextureRegion(menuAtlas.findRegion(find));
        }

        // The five illustrations are written out one by one. Their names are one higher than their
        // index.
        menuSectionIllustrations = new XTextureRegion[5];
        menuSectionIllustrations[0] = new XTextureRegion(menuAtlas.findRegion("Lvl1"));
        menuSectionIllustrations[1] = new XTextureRegion(menuAtlas.findRegion("Lvl2"));
        menuSectionIllustrations[2] = new XTextureRegion(menuAtlas.findRegion("Lvl3"));
        menuSectionIllustrations[3] = new XTextureRegion(menuAtlas.findRegion("Lvl4"));
        menuSectionIllustrations[4] = new XTextureRegion(menuAtlas.findRegion("Lvl5"));

        // Game bars & buttons.
        gameXpBar = new XTextureRegion(gameAtlas.findRegion("xp bar"));
        gameEmptyBar = new XTextureRegion(gameAtlas.findRegion("bar"));
        gameUiDecoration = new XTextureRegion(gameAtlas.findRegion("xp1"));
        gameProgressIcon = new XTextureRegion(gameAtlas.findRegion("indikatorius2"));
        gameProgressBar = new XTextureRegion(gameAtlas.findRegion("Indikatorius"));
        gameBlock = new XTextureRegion(gameAtlas.findRegion("Block"));
        // gameFocusCircle and menuFocusCircle come from entries named "TransitionBlock", while
        // gameBlock and menuBlock come from entries named "Block", each in its own atlas.
        gameFocusCircle = new XTextureRegion(gameAtlas.findRegion("TransitionBlock"));
        menuBlock = new XTextureRegion(menuAtlas.findRegion("Block"));
        menuFocusCircle = new XTextureRegion(menuAtlas.findRegion("TransitionBlock"));
        menuPlayButton = new XTextureRegion(menuAtlas.findRegion("Play"));

        // Guns.
        gameGuns = new XTextureRegion[5];
        // Both gun arrays have length 5, matching the loop bound below.
        menuGuns = new XTextureRegion[5];

        // For i = 0, the builder first reads "Gun1", which is looked up in menuAtlas. It then
        // reads "Gun1Game", which is looked up in gameAtlas.
        for (int i = 0; i < 5; ++i)
        {
            sb.append("Gun");
            sb.append(i + 1);
            // The menu lookup must come before "Game" is appended. Moving it below the next append
            // would look up "GunNGame" in menuAtlas.
            menuGuns[i] = new XTextureRegion(menuAtlas.findRegion(sb.toString()));
            sb.append("Game");
            // The builder still holds "GunN" from the menu lookup, so only the suffix needs
            // appending here.
            gameGuns[i] = new XTextureRegion(gameAtlas.findRegion(sb.toString()));
            // This reset keeps the next pass from building "Gun1GameGun2".
            sb.setLength(0);
        }

        // Bullets.
        gameBullets = new XTextureRegion[5];

        // For i = 4, the builder yields "Kulka5", the last entry.
        for (int i = 0; i < 5; ++i)
        {
            sb.append("Kulka");
            sb.append(i + 1);
            gameBullets[i] = new XTextureRegion(gameAtlas.findRegion(sb.toString()));
            // After this final reset the builder is empty again when the constructor returns.
            sb.setLength(0);
        }

        // Texts.
        menuBackText = new XTextureRegion(menuAtlas.findRegion("BackText"));
        // The on and off text regions come in pairs for music, sounds and vibration. Each pair is
        // looked up by its own exact atlas name.
        menuMusicOnText = new XTextureRegion(menuAtlas.findRegion("MusicOnText"));
        menuMusicOffText = new XTextureRegion(menuAtlas.findRegion("MusicOffText"));
        menuSoundsOnText = new XTextureRegion(menuAtlas.findRegion("SoundOnText"));
        menuSoundsOffText = new XTextureRegion(menuAtlas.findRegion("SoundsOffText"));
        menuVibrationOnText = new XTextureRegion(menuAtlas.findRegion("VibrationOnText"));
        menuVibrationOffText = new XTextureRegion(menuAtlas.findRegion("VibrationOffText"));
        menuOptionsText = new XTextureRegion(menuAtlas.findRegion("OptionsText"));
        menuShopText = new XTextureRegion(menuAtlas.findRegion("ShopText"));
        menuLevelText = new XTextureRegion(menuAtlas.findRegion("LevelText"));
        menuFailedText = new XTextureRegion(menuAtlas.findRegion("FailedText"));
        menuPassedText = new XTextureRegion(menuAtlas.findRegion("PassedText"));
        menuNextLevelText = new XTextureRegion(menuAtlas.findRegion("NextLevelText"));
        menuSelectLevelOrModeText = new XTextureRegion(menuAtlas.findRegion("SelectLevelOrModeText"));
        menuSelectMapText = new XTextureRegion(menuAtlas.findRegion("SelectMapText"));
        menuAchievementsIcon = new XTextureRegion(menuAtlas.findRegion("AchievementsIcon"));
        // The game-side texts reuse names that also exist in menuAtlas, such as BackText,
        // LevelText, FailedText and OptionsText, but are read from gameAtlas.
        gameBackText = new XTextureRegion(gameAtlas.findRegion("BackText"));
        gameExcellentText = new XTextureRegion(gameAtlas.findRegion("ExcellentText"));
        gameNextWaveText = new XTextureRegion(gameAtlas.findRegion("NextWaveText"));
        gameFinalWaveText = new XTextureRegion(gameAtlas.findRegion("FinalWaveText"));
        gameLevelText = new XTextureRegion(gameAtlas.findRegion("LevelText"));
        gameFailedText = new XTextureRegion(gameAtlas.findRegion("FailedText"));
        gameOptionsText = new XTextureRegion(gameAtlas.findRegion("OptionsText"));
        gamePausedText = new XTextureRegion(gameAtlas.findRegion("PausedText"));
        gameResumeText = new XTextureRegion(gameAtlas.findRegion("ResumeText"));
    }

    /**
     * Releases the stored atlases and all of the audio. Each field is dereferenced in turn, so a
     * null field throws NullPointerException and every release after it is skipped.
     */
    @Override
    public void dispose()
    {
        // TextureAtlas.dispose releases the atlas textures. Regions looked up from these three
        // atlases, including the digit, gun and bullet arrays, draw from those textures and must
        // not be rendered afterwards.
        backgroundsAtlas.dispose();
        menuAtlas.dispose();
        gameAtlas.dispose();
        // Music goes next, then every Sound field in turn.
        menuMusic1.dispose();
        gameMusic1.dispose();
        clickSound.dispose();
        buySound.dispose();
        gameRepairSound.dispose();
        // Game sounds disposed.
        gameTextBeepSound.dispose();
        gameCoinSound.dispose();
        gameLevelFailedSound.dispose();
        gameNextWaveSound.dispose();
        gameStarLeftSound.dispose();
        gameStarCenterSound.dispose();
        gameStarRightSound.dispose();
        gameGunShot1Shot1.dispose();
        gameGunShot1Shot2.dispose();
        gameGunShot2Shot1.dispose();
        gameGunShot2Shot2.dispose();
        gameGunShot3Shot1.dispose();
        gameGunShot3Shot2.dispose();
        gameGunShot4Shot1.dispose();
        gameGunShot4Shot2.dispose();
        gameMonster1Hit1.dispose();
        gameMonster1Hit2.dispose();
        gameMonster1Death1.dispose();
        gameMonster1Death2.dispose();
        gameMonster2Hit1.dispose();
        gameMonster2Hit2.dispose();
        gameMonster2Death1.dispose();
        gameMonster2Death2.dispose();
        // cashregister is released last. The release list is written out by hand, so a new Sound
        // or Music field needs its own dispose call here.
        cashregister.dispose();
    }
}
