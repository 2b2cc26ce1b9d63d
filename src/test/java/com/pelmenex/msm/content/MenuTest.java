/*
 * Checks the main menu's buttons in one GameWindow whose backend hands out a recording
 * GamesUniversal. Play, store and options open their screens, and back returns to the same menu
 * instance. The achievements and leaderboard buttons are tapped with the games service's private
 * signedIn flag set through reflection. The recorded calls show that a signed-out tap signs in
 * first, and that it shows a screen only when the sign-in succeeds.
 */
package com.pelmenex.msm.content;

import static com.pelmenex.msm.GameWindow.field;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pelmenex.msm.GameWindow;
import com.pelmenex.msm.backend.GamesInterface;
import com.pelmenex.msm.backend.universal.BackendUniversal;
import com.pelmenex.msm.backend.universal.GamesUniversal;
import com.pelmenex.x.content.Content;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MenuTest {
    @ClassRule
    public static final TemporaryFolder temp = new TemporaryFolder();
    /**
     * The test can read this list while calls are still being added, so it is a copy-on-write
     * list.
     */
    private static final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so a change the test makes is seen when signIn runs.
     */
    private static volatile boolean refuse;
    /** The universal games service, recording what the menu asks of it; it can refuse a sign-in. */
    private static final GamesUniversal games = new GamesUniversal() {
        @Override
        public void signIn(Runnable callback) {
            calls.add("signIn");
            // When refused, the callback still runs but the service stays signed out, which is how
            // a failed sign-in reaches the menu.
            if (!refuse) super.signIn(callback);
            else if (callback != null) callback.run();
        }

        @Override
        public void showAchievements() {
            calls.add("achievements");
        }

        @Override
        public void showLeaderboard(String id) {
            calls.add("leaderboard " + id);
        }
    };
    private static GameWindow game;
    private static MenuContent menu;

    @BeforeClass
    public static void start() throws Exception {
        // Overrides only getGames, so everything else is the plain universal backend.
        game = new GameWindow(new BackendUniversal() {
            @Override
            public GamesInterface getGames() {
                return games;
            }
        }, temp.newFolder());
        menu = game.waitFor(MenuContent.class);
    }

    @AfterClass
    public static void end() throws Exception {
        game.exit();
    }

    private static <T extends Content> T open(String button, Class<T> screen) throws Exception {
        final Actor actor = field(menu, button);
        game.settle(actor);
        game.tap(actor);
        return game.waitFor(screen);
    }

    @Test
    public void playShopAndOptionsOpenTheirScreensAndBackReturns() throws Exception {
        open("playButton", ContinentSelectionContent.class);
        game.key(Input.Keys.ESCAPE);
        assertSame(menu, game.waitFor(MenuContent.class));
        open("storeButton", ShopContent.class);
        game.key(Input.Keys.ESCAPE);
        assertSame(menu, game.waitFor(MenuContent.class));
        open("optionsButton", OptionsContent.class);
        game.key(Input.Keys.ESCAPE);
        assertSame(menu, game.waitFor(MenuContent.class));
    }

    /** Taps the button with the games service signed in or not, and gives what the menu asked of it. */
    private static String tap(String button, boolean signedIn) throws Exception {
        // signedIn is private in GamesUniversal, so it is set through reflection to put the
        // service in either state before a tap.
        final Field field = GamesUniversal.class.getDeclaredField("signedIn");
        field.setAccessible(true);
        field.set(games, signedIn);
        // Cleared after the flag is set, so only the calls made by this tap are returned.
        calls.clear();
        final Actor actor = field(menu, button);
        game.settle(actor);
        game.tap(actor);
        return calls.toString();
    }

    @Test
    public void leaderboardAndAchievementsSignInFirst() throws Exception {
        // The start signs in on desktop.
        assertTrue(games.isSignedIn());
        assertEquals("[achievements]", tap("achievementsButton", true));
        assertEquals("[signIn, achievements]", tap("achievementsButton", false));
        // The leaderboard is shown on Android and iOS only; on desktop the tap only signs in.
        assertEquals("[signIn]", tap("leaderboardButton", false));
        assertTrue(games.isSignedIn());
        // A sign-in that ends without success shows nothing.
        refuse = true;
        assertEquals("[signIn]", tap("achievementsButton", false));
        refuse = false;
        // The refused sign-in left the false set through reflection in place.
        assertFalse(games.isSignedIn());
    }
}
