/*
 * Exercises the game-over screen in one GameWindow shared by all tests. The window starts on a
 * temporary data folder, and the tests wait until the menu shows. show() builds a GameResultData
 * on the game thread, prepares a pooled GameOverContent with it, and transits to that screen from
 * whatever is on top. All tests share the saved state, so each one reads the values it starts from
 * rather than assuming fresh ones. The checks cover crediting, unlocking, the quieter music, the
 * quick shop, next and retry, and the once-only video reward.
 */
package com.pelmenex.msm.content;

import static com.pelmenex.msm.GameWindow.field;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.msm.GameWindow;
import com.pelmenex.msm.backend.universal.BackendUniversal;
import com.pelmenex.msm.data.AppStateData;
import com.pelmenex.msm.data.GameResultData;
import com.pelmenex.msm.data.SectionData;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.msm.game.GameHolder;
import java.nio.file.Files;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameOverContentTest {
    /**
     * Shared by all tests and set once in start().
     */
    private static GameWindow game;
    private static SharedData data;
    private static SectionData section;
    private static Music music;

    @BeforeClass
    public static void start() throws Exception {
        game = new GameWindow(new BackendUniversal(), Files.createTempDirectory("msm").toFile());
        game.waitFor(MenuContent.class);
        data = game.shared();
        section = data.game.getSectionData(0);
        music = data.resources.gameMusic1;
    }

    @AfterClass
    public static void end() throws Exception {
        game.exit();
    }

    /** Shows a result of level levelIndex of the first section, as GameContent does when a level ends. */
    private static GameOverContent show(boolean passed, int coins, int xp, int stars, int levelIndex) throws Exception {
        // The result is built and shown on the game thread through game.run; waitFor then hands
        // the screen back to the test.
        game.run(() -> {
            final GameResultData result = new GameResultData();
            result.setPassed(passed);
            result.setCoinsEarned(coins);
            result.setXpEarned(xp);
            result.setStars(stars);
            final GameOverContent over = data.contentPool.obtain(GameOverContent.class);
            over.prepare(result, section, section.levels[levelIndex]);
            ((BaseContent) game.top()).transitTo(over);
        });
        return game.waitFor(GameOverContent.class);
    }

    private static int itemCount(GameContent content) {
        // Reaches through private fields to the level's item list, so two tries can be compared by
        // their item count.
        final Array<?> items = field(((GameHolder) field(content, "gameHolder")).getGameSetup().itemCreator, "itemDatas");
        return items.size;
    }

    @Test
    public void passedCreditsAndUnlocksThenQuickShopAndNextPlayTheNextLevel() throws Exception {
        final AppStateData state = data.appState;
        final int coins = state.getCoins(), xp = state.getXp();
        final float volume = music.getVolume();
        // Max level 0 makes a pass of level 0 unlock level 1, which is checked below.
        game.run(() -> state.setMaxLevel(0));
        final GameOverContent over = show(true, 30, 40, 2, 0);
        assertEquals(coins + 30, state.getCoins());
        assertEquals(xp + 40, state.getXp());
        assertEquals(2, state.getLevelStars(0));
        assertEquals(1, state.getMaxLevel());
        assertEquals(0, state.getLevelStars(1));
        // The result screen turns the game music down to 0.2, and leaving it by next restores the
        // volume saved above.
        assertEquals(0.2f, music.getVolume(), 0f);

        // The quick shop's back button returns to this same result screen, not to the menu.
        game.tap(field(over, "shopButton"));
        final ShopContent shop = game.waitFor(ShopContent.class);
        game.tap(field(shop, "backButton"));
        assertSame(over, game.waitFor(GameOverContent.class));

        game.tap(field(over, "nextActionButton"));
        final GameContent next = game.waitFor(GameContent.class);
        assertSame(section.levels[1], field(next, "levelData"));
        assertEquals(volume, music.getVolume(), 0f);

        show(true, 10, 0, 1, 0); // a worse replay keeps the stars and unlocks nothing
        // Coins still add up, 30 from the first pass plus 10 here, while the stars and the max
        // level keep the better result.
        assertEquals(coins + 40, state.getCoins());
        assertEquals(2, state.getLevelStars(0));
        assertEquals(1, state.getMaxLevel());
    }

    @Test
    public void nextAfterASectionsLastLevelPlaysTheNextSection() throws Exception {
        final AppStateData state = data.appState;
        // Nine star entries cover section 0's levels 0 to 8, and max level 8 lets the pass of
        // level 8 unlock level 9, the first level of section 1.
        game.run(() -> {
            while (state.getLevelStarsCount() < 9) state.addLevelStars(0);
            state.setMaxLevel(8);
        });
        final GameOverContent over = show(true, 0, 0, 3, 8);
        assertEquals(9, state.getMaxLevel());
        game.tap(field(over, "nextActionButton"));
        assertSame(data.game.getSectionData(1).levels[0], field(game.waitFor(GameContent.class), "levelData"));
    }

    @Test
    public void failedCreditsNothingAndRetryReplaysWithTheSameItems() throws Exception {
        final AppStateData state = data.appState;
        // A failed result must leave every saved count as it is read here, even though the result
        // carries non-zero coins, xp and stars.
        final int coins = state.getCoins(), xp = state.getXp(), maxLevel = state.getMaxLevel();
        final int stars = state.getLevelStars(0), starEntries = state.getLevelStarsCount();
        final float volume = music.getVolume();
        GameOverContent over = show(false, 30, 40, 3, 0);
        assertEquals(coins, state.getCoins());
        assertEquals(xp, state.getXp());
        assertEquals(maxLevel, state.getMaxLevel());
        assertEquals(stars, state.getLevelStars(0));
        assertEquals(starEntries, state.getLevelStarsCount());

        // After a failure the next-action button replays level 0 rather than moving on.
        game.tap(field(over, "nextActionButton"));
        final GameContent first = game.waitFor(GameContent.class);
        assertSame(section.levels[0], field(first, "levelData"));
        assertEquals(volume, music.getVolume(), 0f);
        final int items = itemCount(first);
        assertTrue(items > 0);

        // onLost is called directly, so the level ends as a loss without being played.
        game.run(() -> first.onLost(((GameHolder) field(first, "gameHolder")).getGameSetup()));
        over = game.waitFor(GameOverContent.class);
        game.tap(field(over, "nextActionButton"));
        final GameContent second = game.waitFor(GameContent.class);
        // The retry must rebuild the same number of items as the first try.
        assertEquals(items, itemCount(second));
    }

    @Test
    public void rewardedVideoPaysOnceAndBackRestoresTheGameMusic() throws Exception {
        final AppStateData state = data.appState;
        final float volume = music.getVolume();
        final int coins = state.getCoins();
        // Level 2 has no tutorial tip, so the video offer shows: (0 * 9 + 2) * 10 coins.
        final GameOverContent over = show(false, 0, 0, 0, 1);
        final Label label = field(over, "adRewardLabel");
        assertEquals("GET 20 FREE COINS!", game.gl(() -> label.getText().toString()));

        game.tap(field(over, "tip"));
        assertEquals(coins + 20, state.getCoins());
        assertEquals("20 COINS EARNED!", game.gl(() -> label.getText().toString()));
        // The reward sound is found by reading the audio backend's most recent sound slot through
        // reflection.
        assertSame(data.resources.cashregister, game.gl(() -> {
            final Object[] recent = field(Gdx.audio, "recentSounds");
            return recent[(Integer) field(Gdx.audio, "mostRecetSound")];
        }));
        // A second tap must not pay again.
        game.tap(field(over, "tip"));
        assertEquals(coins + 20, state.getCoins());

        // Back from the result screen goes to level select and restores the music volume.
        game.key(Input.Keys.ESCAPE);
        game.waitFor(LevelSelectContent.class);
        assertEquals(volume, music.getVolume(), 0f);
    }
}
