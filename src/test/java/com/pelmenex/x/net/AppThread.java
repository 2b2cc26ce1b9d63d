package com.pelmenex.x.net;

import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.lang.reflect.Proxy;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Test double of Gdx.app: runnables posted to it wait for the test's thread, which plays the app thread. */
final class AppThread {

    static final LinkedBlockingQueue<Runnable> posted = new LinkedBlockingQueue<Runnable>();

    static void install() {
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
                new Class<?>[] {Application.class}, (proxy, method, args) -> {
                    if (method.getName().equals("postRunnable")) {
                        posted.add((Runnable) args[0]);
                    }
                    return null;
                });
    }

    /** Runs the next posted runnable on this thread, waiting up to 5 s for it. */
    static void runNext() throws InterruptedException {
        final Runnable runnable = posted.poll(5, TimeUnit.SECONDS);
        assertNotNull("nothing was posted to the app thread", runnable);
        runnable.run();
    }
}
