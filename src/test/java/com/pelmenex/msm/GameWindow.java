package com.pelmenex.msm;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.pelmenex.msm.backend.BackendInterface;
import com.pelmenex.msm.content.BaseContent;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.x.content.Content;
import com.pelmenex.x.content.ContentStack;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The real game (MsmApp as the desktop launcher starts it) in an LWJGL3 window, with saved state in its own
 * folder. Input goes to the stage through the game's input processor; the test thread reaches the game through
 * runnables on the app thread.
 */
public final class GameWindow {
    private final Thread thread;
    private final CountDownLatch ended = new CountDownLatch(1);
    private volatile Throwable failure;

    public GameWindow(BackendInterface backend, File prefs) throws Exception {
        final Lwjgl3ApplicationConfiguration config = DesktopLauncher.config();
        config.setPreferencesConfig(prefs.getAbsolutePath() + "/", Files.FileType.Absolute);
        final MsmApp app = new MsmApp(backend);
        thread = new Thread(() -> {
            try {
                new Lwjgl3Application(app, config);
            } catch (Throwable t) {
                failure = t;
            } finally {
                ended.countDown();
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** Runs the task on the app thread and returns its result. */
    public <T> T gl(Callable<T> task) throws Exception {
        waitUntil(() -> Gdx.app != null && Gdx.input != null && Gdx.input.getInputProcessor() != null, 30);
        final FutureTask<T> future = new FutureTask<>(task);
        Gdx.app.postRunnable(future);
        try {
            return future.get(30, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
            throw e;
        }
    }

    public void run(Runnable task) throws Exception {
        gl(() -> {
            task.run();
            return null;
        });
    }

    public Stage stage() {
        return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(1);
    }

    public ContentStack stack() {
        return (ContentStack) stage().getActors().first();
    }

    public Content top() {
        final ContentStack stack = stack();
        return stack.getContentCount() == 0 ? null : stack.getContent(stack.getContentCount() - 1);
    }

    public SharedData shared() throws Exception {
        return gl(() -> ((BaseContent) top()).sharedData);
    }

    /** Waits until the top screen is of the given type and has finished appearing. */
    public <T extends Content> T waitFor(Class<T> type) throws Exception {
        until(() -> {
            final Content top = top();
            return type.isInstance(top) && top.getScaleX() == 1f
                    && !(top instanceof BaseContent && ((BaseContent) top).transition.hasParent());
        }, 30);
        return gl(() -> type.cast(top()));
    }

    /** A touch down and up on the middle of the actor, through the game's input processor. */
    public void tap(Actor actor) throws Exception {
        run(() -> {
            final Vector2 point = stage().stageToScreenCoordinates(
                    actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2f, actor.getHeight() / 2f)));
            Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, 0);
        });
    }

    public void key(int keycode) throws Exception {
        run(() -> {
            Gdx.input.getInputProcessor().keyDown(keycode);
            Gdx.input.getInputProcessor().keyUp(keycode);
        });
    }

    /** Ends the game as closing its window does, and waits until it has saved and disposed. */
    public void exit() throws Exception {
        Gdx.app.exit();
        assertTrue("game did not end", ended.await(30, TimeUnit.SECONDS));
        if (failure != null) throw new AssertionError(failure);
        // A next window in this JVM must not be reached through this one's app and input.
        Gdx.app = null;
        Gdx.input = null;
    }

    public boolean hasEnded() {
        return ended.getCount() == 0;
    }

    public static void waitUntil(BooleanSupplier condition, float seconds) throws InterruptedException {
        final long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(20);
        }
    }

    /** Polls a condition on the app thread until it holds. */
    public void until(Callable<Boolean> condition, float seconds) throws InterruptedException {
        waitUntil(() -> {
            try {
                return gl(condition);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, seconds);
    }

    /** Waits until the actor and its parents have no running actions (e.g. a button sliding in). */
    public void settle(Actor actor) throws InterruptedException {
        until(() -> {
            for (Actor a = actor; a != null; a = a.getParent()) if (a.hasActions()) return false;
            return true;
        }, 30);
    }

    /** A private field of the game's own objects, as the tests look into screens. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                final Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }
}
