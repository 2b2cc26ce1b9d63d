/*
 * Checks AssetHolder with a StepLoader that finishes after a set number of load calls and reports
 * done/steps as its progress. Menu counts its unload calls and Game extends it, so the tests can
 * see which state's assets were unloaded. One test loads two states and follows the listener,
 * progress and dispose; the other checks which calls throw in each state and that cancel reaches
 * the loader.
 */
package com.pelmenex.x.assets;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class AssetHolderTest {
    static class Menu implements Assets {
        int unloads;

        public void unload() {
            unloads++;
        }
    }

    static class Game extends Menu {
    }

    static class StepLoader<T extends Assets> implements AssetLoader<T> {
        final T assets;
        final int steps;
        int done;
        boolean cancelled;

        StepLoader(T assets, int steps) {
            this.assets = assets;
            this.steps = steps;
        }

        public void prepare() {
            // Resetting the count lets a loader that was cancelled part-way start again from zero.
            done = 0;
        }

        public boolean load(float delta) {
            // Each call is one step whatever the delta; e.g. with steps 2 the second call returns
            // true.
            return ++done >= steps;
        }

        public T build() {
            return assets;
        }

        public void cancel() {
            cancelled = true;
        }

        public float getPercentDone() {
            return done / (float) steps;
        }
    }

    @Test
    public void loadsEachStateAndTellsItsListeners() {
        Menu menu = new Menu();
        Game game = new Game();
        AssetHolder holder = new AssetHolder.Builder().addState(Menu.class, new StepLoader<>(menu, 1))
                .addState(Game.class, new StepLoader<>(game, 2)).build();
        List<String> log = new ArrayList<>();
        holder.addListener(Menu.class, new AssetHolder.Listener<Menu>() {
            public void onLoaded(Menu assets) {
                log.add("loaded " + (holder.getAssets(Menu.class) == assets));
            }

            public void onUnloaded(Menu assets) {
                log.add("unloaded " + assets.unloads);
            }
        });
        holder.load(Menu.class).load(Game.class);
        assertFalse(holder.update(0.1f));
        // After one update Menu is at 1/1 and Game at 1/2; 0.75 is their mean.
        assertEquals(0.75f, holder.getLoadingPercentDone(), 0f);
        assertTrue(holder.update(0.1f));
        assertSame(game, holder.getAssets(Game.class));
        // Dispose unloads each loaded state; the listener sees unloads 1, so unload has run before
        // onUnloaded.
        holder.dispose();
        assertFalse(holder.isLoaded(Menu.class));
        assertEquals(1, game.unloads);
        assertEquals(List.of("loaded true", "unloaded 1"), log);
    }

    @Test
    public void misuseThrowsAndCancelStopsTheLoader() {
        StepLoader<Menu> loader = new StepLoader<>(new Menu(), 3);
        AssetHolder holder = new AssetHolder.Builder().addState(Menu.class, loader).build();
        // Argument errors: loading a state never added, getting assets not yet loaded, cancelling
        // a state not loading, and loading a state already loading or loaded.
        assertThrows(IllegalArgumentException.class, () -> holder.load(Game.class));
        assertThrows(IllegalArgumentException.class, () -> holder.getAssets(Menu.class));
        assertThrows(IllegalArgumentException.class, () -> holder.cancel(Menu.class));
        holder.load(Menu.class);
        assertThrows(IllegalArgumentException.class, () -> holder.load(Menu.class));
        holder.update(0.1f);
        holder.cancel(Menu.class);
        assertTrue(loader.cancelled);
        assertFalse(holder.isLoading());
        // After cancel the state can be loaded again, and the loop runs all three steps because
        // prepare reset the count.
        holder.load(Menu.class);
        while (!holder.update(0.1f)) ;
        assertThrows(IllegalArgumentException.class, () -> holder.load(Menu.class));
    }
}
