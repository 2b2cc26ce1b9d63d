/*
 * Runs one level of gameplay: GameHolder plays the level, GameUi draws the in-game interface, and
 * PauseOverlay takes GameUi's place while the game is paused. prepare must be called with a
 * section and level before this screen is shown. It restarts the music and resets the holder, and
 * the level actually starts in the next onBuild, once sizes are known. The holder reports the
 * result back through onWon or onLost. Those fill a shared GameResultData and move on to the
 * game-over screen, while menu actions lead to the options or level-select screens.
 */
package com.pelmenex.msm.content;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.pelmenex.msm.content.elements.PauseOverlay;
import com.pelmenex.msm.data.GameResultData;
import com.pelmenex.msm.data.LevelData;
import com.pelmenex.msm.data.SectionData;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.msm.game.GameHolder;
import com.pelmenex.msm.game.GameSetup;
import com.pelmenex.msm.game.GameUi;

public final class GameContent extends BaseContent implements GameHolder.GameListener
{
    private SectionData sectionData;
    private LevelData levelData;

    private final PauseOverlay pauseOverlay;
    private final GameResultData gameResultData = new GameResultData();
    private final GameUi gameUi;
    private final GameHolder gameHolder;
    private boolean paused;
    /**
     * Set by prepare and cleared by the next onBuild, so the level starts only once per prepare
     * even if onBuild runs again.
     */
    private boolean beginAfterBuild;



    public GameContent(SharedData sharedData)
    {
        super(sharedData);

        pauseOverlay = new PauseOverlay(sharedData, this);
        gameUi = new GameUi(sharedData, this);
        gameHolder = new GameHolder(sharedData, gameUi, this);

        addActor(gameHolder);
        addActor(gameUi);
    }



    public void pause()
    {
        // Pausing twice does nothing, so the overlay is never added a second time and the music is
        // never paused again.
        if(paused) return;

        paused = true;

        gameUi.remove();

        // The overlay is sized to the current screen each time it is shown, so it covers the whole
        // view even after a resize.
        pauseOverlay.prepare();
        pauseOverlay.setSize(getWidth(), getHeight());
        addActor(pauseOverlay);
        gameHolder.pause();
        sharedData.shared.musicPlayer.pause();
    }



    public void resume()
    {
        // Reverses pause in the opposite order: the UI comes back, the overlay goes, and then the
        // game and music continue.
        if(!paused) return;

        addActor(gameUi);
        pauseOverlay.remove();

        paused = false;


        gameHolder.resume();
        sharedData.shared.musicPlayer.play();
    }



    @Override
    public boolean onPauseRequested()
    {
        super.onPauseRequested();

        pause();

        return true;
    }



    public void prepare(SectionData sectionData, LevelData levelData)
    {
        if(sectionData == null)
            throw new IllegalArgumentException("sectionData cannot be null.");

        if(levelData == null)
            throw new IllegalArgumentException("levelData cannot be null.");

        // Stops whatever track is playing before starting the gameplay track.
        sharedData.shared.musicPlayer.stop();
        sharedData.shared.musicPlayer.play(sharedData.resources.gameMusic1);

        // Clears any pause left over from the last session directly, without calling resume, so
        // the old music is not restarted.
        paused = false;

        pauseOverlay.remove();
        gameHolder.resume();
        addActor(gameUi);

        // The holder is interrupted and reset before it gets the new background and level, so
        // nothing from the last run carries over.
        gameHolder.interrupt();
        gameHolder.reset();


        this.sectionData = sectionData;
        this.levelData = levelData;

        gameHolder.setBackground(sectionData.background);
        beginAfterBuild = true;


        // Starts the gameplay timer that onEnded closes when the level is won or lost.
        sharedData.shared.backend.getAnalytics().beginTimeLog("Gameplay Time");
        sharedData.shared.backend.getInterstitial().load(null);
    }



    @Override
    public void onBuild(float width, float height)
    {
        super.onBuild(width, height);

        gameHolder.setSize(width, height);
        gameUi.setSize(width, height);

        // The level is started here rather than in prepare because the holder needs its final size
        // first.
        if(beginAfterBuild)
        {
            beginAfterBuild = false;

            // The wielded shooter and wall ids index the upgrade arrays. The last argument is the
            // level's 1-based position in its section: index 0 becomes 1.
            gameHolder.begin(this,
                    levelData,
                    sharedData.upgrades.shooters[sharedData.appState.getWieldedShooterId()],
                    sharedData.upgrades.bullet,
                    sharedData.upgrades.walls[sharedData.appState.getWieldedWallId()],
                    sectionData.getLevelIndex(levelData) + 1);
        }
    }



    @Override
    public boolean onMenuRequested()
    {
        // Consumes the menu request without doing anything else, so it has no effect during
        // gameplay.
        return true;
    }



    @Override
    public boolean onBackRequested()
    {
        // Back during gameplay pauses the game instead of leaving the screen.
        pause();

        return true;
    }



    @Override
    public void onLost(GameSetup gameSetup)
    {
        // onEnded resets the result data, so it has to run before the result fields are set.
        onEnded(gameSetup);

        gameResultData.setPassed(false);

        final GameOverContent gameOverContent = sharedData.contentPool.obtain(GameOverContent.class);
        gameOverContent.prepare(gameResultData, sectionData, levelData);
        transition.setFocusPoint(getWidth() / 2.0f, getHeight() / 2.0f);
        transitTo(gameOverContent);
    }



    @Override
    public void onWon(GameSetup gameSetup)
    {
        onEnded(gameSetup);

        gameResultData.setPassed(true);
        gameResultData.setCoinsEarned(gameSetup.player.getCoins());
        gameResultData.setMonstersShot(gameSetup.player.getKilledMonsters());
        gameResultData.setXpEarned(gameSetup.player.getXp());
        // Stars are the share of created monsters that were killed, times 3, cut down to a whole
        // number. Example: 7 of 10 gives 2.1, so 2 stars. Killing all of them gives 3.
        gameResultData.setStars((int)(gameSetup.player.getKilledMonsters() / (float)gameSetup.player.getCreatedMonsters() * 3.0f));

        final GameOverContent gameOverContent = sharedData.contentPool.obtain(GameOverContent.class);
        gameOverContent.prepare(gameResultData, sectionData, levelData);
        transition.setFocusPoint(getWidth() / 2.0f, getHeight() / 2.0f);
        transitTo(gameOverContent);
    }



    private void onEnded(GameSetup gameSetup)
    {
        // Only on Android and only for the level at index 2 of its section is a backend action
        // reported as complete.
        if(Gdx.app.getType() == Application.ApplicationType.Android && sectionData.getLevelIndex(levelData) == 2)
            sharedData.shared.backend.getTapjoy().actionComplete("YOUR_TAPJOY_ACTION_ID");

        sharedData.shared.backend.getAnalytics().endTimeLog("Gameplay Time");
        gameResultData.reset();
    }




    /**
     * Passes this screen to the options screen so that it knows which game it was opened from.
     */
    public void toOptions()
    {
        transition.setFocusPoint(getWidth() / 2.0f, getHeight() / 2.0f);

        final OptionsContent optionsContent = sharedData.contentPool.obtain(OptionsContent.class);
        optionsContent.prepare(this);
        transitTo(optionsContent);
    }



    public void backToLevels()
    {

        // Reopens level select for the section that this level belongs to.
        final LevelSelectContent levelSelectContent = sharedData.contentPool.obtain(LevelSelectContent.class);
        levelSelectContent.prepare(sectionData);
        transition.setFocusPoint(getWidth() / 2.0f, getHeight() / 2.0f);
        transitTo(levelSelectContent);
    }

}
