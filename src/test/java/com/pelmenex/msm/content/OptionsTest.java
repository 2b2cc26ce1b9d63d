/*
 * Walks the options screen in a GameWindow created per test on a fresh temporary folder. It turns
 * music, sound and vibration off and music back on, checking each saved setting against its player
 * and which music is playing. It opens two credits links through a recording Gdx.net, and checks
 * that back from credits and from options returns to where each was opened. It then opens options
 * from a paused level, turns music off, and checks that back returns to the still-paused
 * GameContent and that resuming leaves the game music off.
 */
package com.pelmenex.msm.content;

import static com.pelmenex.msm.GameWindow.field;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.msm.GameWindow;
import com.pelmenex.msm.backend.universal.BackendUniversal;
import com.pelmenex.msm.content.elements.LevelButton;
import com.pelmenex.msm.content.elements.SectionButton;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.x.content.Content;
import com.pelmenex.x.scene.actors.TextureActor;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OptionsTest {
    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();
    private GameWindow game;

    /**
     * Waits for the named screen, which is the current one when the tap only toggles a setting.
     */
    private <T extends Content> T tap(Actor actor, Class<T> screen) throws Exception {
        game.settle(actor);
        game.tap(actor);
        return game.waitFor(screen);
    }

    private <T extends Content> T tap(Object owner, String button, Class<T> screen) throws Exception {
        return tap((Actor) field(owner, button), screen);
    }

    /** Each setting as saved state / its player (for music: / menu music playing / game music playing). */
    private String settings(SharedData data) throws Exception {
        // Each part is the saved value, then its player, and music adds whether the menu music and
        // the game music are playing; for example, music true/true/true/false means enabled with
        // only the menu music playing.
        return game.gl(() -> "music " + data.appState.isMusicEnabled() + "/" + data.shared.musicPlayer.isEnabled()
                + "/" + data.resources.menuMusic1.isPlaying() + "/" + data.resources.gameMusic1.isPlaying()
                + ", sounds " + data.appState.isSfxEnabled() + "/" + data.shared.soundPlayer.isEnabled()
                + ", vibration " + data.appState.isVibrationEnabled() + "/" + data.shared.hapticFeedback.isEnabled());
    }

    @Test
    public void togglesTakeEffectCreditsOpenLinksAndBackReturnsWhereOptionsWereOpened() throws Exception {
        game = new GameWindow(new BackendUniversal(), temp.newFolder());
        final MenuContent menu = game.waitFor(MenuContent.class);
        final OptionsContent options = tap(menu, "optionsButton", OptionsContent.class);
        final SharedData data = options.sharedData;
        tap(options, "musicButton", OptionsContent.class);
        tap(options, "soundButton", OptionsContent.class);
        tap(options, "vibrationButton", OptionsContent.class);
        // All three start on, since one tap each turns them off.
        assertEquals("music false/false/false/false, sounds false/false, vibration false/false", settings(data));
        final TextureActor musicButton = field(options, "musicButton");
        // The music button's texture follows the setting, and off shows menuMusicOffText.
        assertSame(data.resources.menuMusicOffText, game.gl(musicButton::getRegion));
        tap(options, "musicButton", OptionsContent.class);
        // Turning music back on from the menu starts the menu music, not the game music.
        assertEquals("music true/true/true/false, sounds false/false, vibration false/false", settings(data));

        // Credits rows open their links through Gdx.net, here recorded instead of opening a browser.
        final List<String> opened = new CopyOnWriteArrayList<>();
        // The real Net is kept, so every other method passes through to it and it can be put back
        // afterwards.
        final Net net = game.gl(() -> Gdx.net);
        game.run(() -> Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class},
                (proxy, method, args) -> {
                    if (!method.getName().equals("openURI")) return method.invoke(net, args);
                    opened.add((String) args[0]);
                    return true;
                }));
        final CreditsContent credits = tap(options, "creditsButton", CreditsContent.class);
        final Array<Actor> rows = field(credits, "attributions");
        // Rows 5 and 4 are tapped in that order, and the links must be recorded in the same order.
        tap(rows.get(5), CreditsContent.class);
        tap(rows.get(4), CreditsContent.class);
        // Put back before anything else uses Gdx.net.
        game.run(() -> Gdx.net = net);
        assertEquals("[http://www.studio.example, http://libgdx.com]", opened.toString());
        assertSame(options, tap(credits, "backButton", OptionsContent.class));
        assertSame(menu, tap(options, "backButton", MenuContent.class));

        // Options opened from a game's pause overlay go back to the paused game.
        final ContinentSelectionContent map = tap(menu, "playButton", ContinentSelectionContent.class);
        final Array<SectionButton> sections = field(map, "buttons");
        final LevelSelectContent levels = tap(sections.peek(), LevelSelectContent.class);
        final LevelButton[] levelButtons = field(levels, "buttons");
        final GameContent gameContent = tap(levelButtons[0], GameContent.class);
        // Escape during a level opens its pause overlay.
        game.key(Input.Keys.ESCAPE);
        final Object overlay = field(gameContent, "pauseOverlay");
        // The pause overlay reuses the same OptionsContent instance that was opened from the menu.
        assertSame(options, tap(overlay, "optionsButton", OptionsContent.class));
        // Music goes off again here, this time with the game's music to stop.
        tap(options, "musicButton", OptionsContent.class);
        assertSame(gameContent, tap(options, "backButton", GameContent.class));
        // Back from options must leave the game paused; only the resume button unpauses it.
        assertTrue(game.gl(() -> field(gameContent, "paused")));
        // Resuming keeps the game music off, as set in the options.
        tap(overlay, "resumeButton", GameContent.class);
        assertEquals("music false/false/false/false, sounds false/false, vibration false/false", settings(data));
        assertFalse(game.gl(() -> field(gameContent, "paused")));
        game.exit();
    }
}
