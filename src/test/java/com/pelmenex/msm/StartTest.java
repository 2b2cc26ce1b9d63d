/*
 * Starts the real game on the desktop with a temporary preferences folder, changes its saved
 * state, exits, and starts it again on the same folder to check what comes back. state turns the
 * app state into one string, so a single assertion compares every saved value at once. The first
 * test follows the loading screen, the saved defaults and their restoration. The second counts
 * launches up to the fourth, where the rating request marks the game rated.
 */
package com.pelmenex.msm;

import static com.pelmenex.msm.GameWindow.field;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.pelmenex.msm.backend.universal.BackendUniversal;
import com.pelmenex.msm.content.LoadingContent;
import com.pelmenex.msm.content.MenuContent;
import com.pelmenex.msm.data.AppStateData;
import com.pelmenex.msm.data.SharedData;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartTest {
    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();

    /**
     * Every start waits for the menu, so the loading screen has finished first.
     */
    private static GameWindow start(File prefs) throws Exception {
        final GameWindow game = new GameWindow(new BackendUniversal(), prefs);
        game.waitFor(MenuContent.class);
        return game;
    }

    /** The saved state as the game reads it. */
    private static String state(GameWindow game) throws Exception {
        final SharedData data = game.shared();
        return game.gl(() -> {
            final AppStateData s = data.appState;
            final StringBuilder b = new StringBuilder("shooters");
            for (int i = 0; i < s.getBoughtShooterIdsCount(); i++) b.append(' ').append(s.getBoughtShooterId(i));
            b.append(" wielded ").append(s.getWieldedShooterId()).append(", walls");
            for (int i = 0; i < s.getboughtWallIdsCount(); i++) b.append(' ').append(s.getBoughtWallId(i));
            b.append(" wielded ").append(s.getWieldedWallId()).append(", stars");
            for (int i = 0; i < s.getLevelStarsCount(); i++) b.append(' ').append(s.getLevelStars(i));
            return b + ", max level " + s.getMaxLevel() + ", coins " + s.getCoins() + ", xp " + s.getXp()
                    + ", music " + s.isMusicEnabled() + ", launches " + s.getLaunchTimes() + ", rated " + s.isGameRated();
        });
    }

    @Test
    public void firstStartLoadsAndASecondStartRestoresTheSavedState() throws Exception {
        final File prefs = temp.newFolder();
        final GameWindow first = new GameWindow(new BackendUniversal(), prefs);
        // The loading screen plays its intro, and nothing is queued until the intro has ended.
        final LoadingContent loading = first.gl(() -> (LoadingContent) first.top());
        final Music intro = field(loading, "gravyIntro");
        final AssetManager assets = field(field(loading, "loader"), "assetManager");
        // Zero queued and zero loaded assets means loading has not begun while the intro plays.
        assertTrue(first.gl(() -> intro.isPlaying() && assets.getQueuedAssets() + assets.getLoadedAssets() == 0));
        first.waitFor(MenuContent.class);
        final SharedData data = first.shared();
        // Once the menu shows, loading is finished and the first menu track is playing.
        assertTrue(first.gl(() -> assets.isFinished() && assets.isLoaded("data/music/MenuMusic1.mp3")
                && data.resources.menuMusic1.isPlaying()));
        // Defaults of a fresh folder: only item 0 owned and wielded, 50 coins, music on, and one
        // launch.
        assertEquals("shooters 0 wielded 0, walls 0 wielded 0, stars 0, max level 0, coins 50, xp 0, music true,"
                + " launches 1, rated false", state(first));

        first.run(() -> {
            final AppStateData s = data.appState;
            data.store.upgrades[2].buy(data);
            data.store.upgrades[2].buy(data);
            s.addBoughtShooterId(3);
            s.setWieldedShooterId(3);
            s.addBoughtWallId(1);
            s.setWieldedWallId(1);
            // Setting stars of level 0 to 3 and adding a level with 0 stars gives the saved list
            // "3 0".
            s.setLevelStars(0, 3);
            s.addLevelStars(0);
            s.incrementMaxLevel();
            s.setCoins(4321);
            s.incrementXp(98765);
            s.setMusicEnabled(false);
        });
        first.exit();
        // The folder holds the one preferences file written at exit. None of these words or values
        // may appear in it, so the saved state is not stored as readable text.
        final String saved = new String(Files.readAllBytes(prefs.listFiles()[0].toPath()), "UTF-8");
        for (String plain : new String[] {"Coins", "4321", "98765", "Music", "false", "true", "Bought"}) {
            assertFalse(plain, saved.contains(plain));
        }

        final GameWindow second = start(prefs);
        // Each start adds one launch, so the second start reads 2.
        assertEquals("shooters 0 3 wielded 3, walls 0 1 wielded 1, stars 3 0, max level 1, coins 4321, xp 98765,"
                + " music false, launches 2, rated false", state(second));
        final SharedData restored = second.shared();
        // The wall upgrade bought twice is applied twice again; music stays off as saved.
        assertTrue(second.gl(() -> restored.upgrades.walls[0].getUpgradedStackSize() == 5
                && !restored.shared.musicPlayer.isEnabled() && !restored.resources.menuMusic1.isPlaying()));
        second.exit();
    }

    @Test
    public void backExitsAndTheFourthLaunchAsksForARating() throws Exception {
        final File prefs = temp.newFolder();
        GameWindow game = start(prefs);
        final SharedData data = game.shared();
        // Setting the count to 2 makes the next two starts read 3 and then 4.
        game.run(() -> data.appState.setLaunchTimes(2));
        // ESCAPE on the menu ends the game by itself; exit then only waits and clears the static
        // app and input.
        game.key(Input.Keys.ESCAPE);
        GameWindow.waitUntil(game::hasEnded, 30);
        game.exit();

        game = start(prefs);
        assertTrue(state(game).endsWith("launches 3, rated false"));
        game.exit();
        // PopupUniversal answers yes at once: the positive callback marks the game rated.
        game = start(prefs);
        // The fourth launch asks for a rating, and the answer is saved as rated.
        assertTrue(state(game).endsWith("launches 4, rated true"));
        game.exit();
    }
}
