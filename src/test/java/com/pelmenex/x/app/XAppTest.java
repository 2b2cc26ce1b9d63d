/*
 * Runs an XApp with 2D essentials inside a real LWJGL3 window, forwarding each libGDX callback of
 * an ApplicationAdapter to the app the way a platform launcher would. The create callback builds
 * the app, registers a lifecycle listener, pushes a logging Screen and adds a label. Render
 * updates and draws the app, then steps through frames: frame 2 checks that the screen acted and
 * drew and presses a key, frame 3 releases it, pauses, resumes and resizes the window, and a later
 * frame exits. The shared log is the only thing checked after the window closes.
 */
package com.pelmenex.x.app;

import static org.junit.Assert.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pelmenex.x.app.backend.Backend;
import com.pelmenex.x.content.Content;
import com.pelmenex.x.essentials.Common2dEssentials;
import com.pelmenex.x.scene.actors.XActorsTest;
import com.pelmenex.x.scene.actors.XLabel;
import java.lang.reflect.Method;
import org.junit.Test;

/** The app and its 2D essentials in a real window, driven by a listener as a platform launcher would. */
public class XAppTest {
    /**
     * Written by the screen and the listener, read once after the window closes; entries end in a
     * space so the trimmed string can be compared whole.
     */
    final StringBuilder log = new StringBuilder();

    /**
     * Logs each lifecycle callback and returns true for back, pause and resume requests; acted and
     * drawn record that the app really drove it during a frame.
     */
    class Screen extends Content {
        boolean acted, drawn;

        @Override public void onBuild(float w, float h) { log.append("build").append((int) w).append('x').append((int) h).append(' '); }
        @Override public boolean onBackRequested() { log.append("back "); return true; }
        @Override public boolean onPauseRequested() { log.append("pause "); return true; }
        @Override public boolean onResumeRequested() { log.append("resume "); return true; }
        @Override public void onDispose() { log.append("dispose "); }

        @Override
        public void act(float delta) {
            super.act(delta);
            // Only a frame with a positive delta counts, and |= keeps the flag true once any such
            // frame has run.
            acted |= delta > 0;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            drawn = true;
        }
    }

    static class App extends XApp<Common2dEssentials> {
        App(Backend backend, Common2dEssentials essentials) {
            super(backend, essentials);
        }
    }

    /** Presses or releases a key through the window's own key callback. */
    static void key(int glfwKey, int action) throws Exception {
        // Reflection reaches the input's private keyCallback so the key takes the same path as a
        // real keyboard event; the arguments are window handle, key, scancode, action and
        // modifiers.
        final Method callback = Gdx.input.getClass().getDeclaredMethod("keyCallback", long.class, int.class, int.class, int.class, int.class);
        callback.setAccessible(true);
        callback.invoke(Gdx.input, ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle(), glfwKey, 0, action, 0);
    }

    @Test
    public void lifecycleReachesTheEssentialsAndTheContentStack() {
        final Screen screen = new Screen();
        final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(320, 240);
        config.disableAudio(true);
        // The Lwjgl3Application constructor runs the loop until the window closes, so the log
        // assertion after it sees the whole run, dispose included.
        new Lwjgl3Application(new ApplicationAdapter() {
            App app;
            int frame;
            BitmapFont font;

            @Override
            public void create() {
                app = new App(new Backend.Builder().build(),
                        new Common2dEssentials.Builder().setMonitorPerformance(true).build());
                app.addLifecycleListener(new XAppLifecycleListener() {
                    public void pause(XApp a) { log.append("listener-pause "); }
                    public void resume(XApp a) { log.append("listener-resume "); }
                    public void dispose(XApp a) { log.append("listener-dispose "); }
                });
                // The stack has no size before the first resize, which is why the expected log
                // begins with build0x0 and then build320x240.
                app.getEssentials().getContentStack().push(screen);
                font = new BitmapFont();
                final XLabel label = new XLabel("label", new Label.LabelStyle(font, Color.WHITE));
                screen.addActor(label);
                assertArrayEquals(new float[] { 30, 30 }, XActorsTest.align(label), 0);
                XActorsTest.runSteps(label);
            }

            @Override
            public void resize(int width, int height) {
                // Forwarding resize is what rebuilds the content; without it the log would lack
                // build320x240 and build400x300.
                app.resize(width, height);
            }

            @Override
            public void render() {
                app.update();
                app.draw();
                try {
                    // The first render is frame 1 and checks nothing, so the app gets one full
                    // update and draw before acted and drawn are asserted.
                    if (++frame == 2) {
                        assertTrue(screen.acted && screen.drawn);
                        assertEquals(320, app.getEssentials().getStage().getViewport().getScreenWidth());
                        // Press of key 256 (action 1); the expected log shows it arriving at the
                        // screen as "back".
                        key(256, 1);
                    } else if (frame == 3) {
                        key(256, 0);
                        // These are the adapter's own methods, which forward to the app and
                        // produce "listener-pause pause listener-resume resume", the listener
                        // being told before the content.
                        pause();
                        resume();
                        // The new size arrives as a resize on a later frame; the last branch waits
                        // until the screen is 400 wide, and the frame > 300 cap makes the
                        // assertion fail instead of looping forever if it never does.
                        Gdx.graphics.setWindowedMode(400, 300);
                    } else if (screen.getWidth() == 400 || frame > 300) {
                        // the stack is built at the new size inside a world of that size
                        assertEquals(400, app.getEssentials().getStage().getWidth(), 0);
                        Gdx.app.exit();
                    }
                } catch (Exception e) {
                    // Render cannot throw checked exceptions, so reflection failures are wrapped.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void pause() {
                app.pause();
            }

            @Override
            public void resume() {
                app.resume();
            }

            @Override
            public void dispose() {
                // The app is disposed before the font that the adapter owns; the expected log
                // shows the listener hearing dispose first and the content being built again at
                // 400x300 before its own dispose.
                app.dispose();
                font.dispose();
            }
        }, config);
        assertEquals("build0x0 build320x240 back listener-pause pause listener-resume resume build400x300 "
                + "listener-pause pause listener-dispose build400x300 dispose", log.toString().trim());
    }
}
