/*
 * Manages sets of assets keyed by their Assets class, where each class maps to an AssetLoader.
 * load starts a loader, and update advances every active loader. When one finishes, update builds
 * its Assets, stores them and notifies the listeners registered for that class. unload calls the
 * Assets' unload and notifies the same listeners. activeLoaders and loadingStates are parallel
 * arrays that share indexes, so every insertion and removal touches both. The nested Loader lets a
 * whole AssetHolder load as one step of an outer holder, and Builder assembles the class-to-loader
 * map.
 */
package com.pelmenex.x.assets;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.badlogic.gdx.utils.Disposable;

public class AssetHolder implements Disposable {

    /**
     * Each class's array is created on its first addListener. Delayed removal lets a listener
     * remove itself during an onLoaded or onUnloaded callback.
     */
    private final ArrayMap<Class<? extends Assets>, DelayedRemovalArray<Listener<? extends Assets>>> listeners = new ArrayMap<>();

    private final ArrayMap<Class<? extends Assets>, Assets> loaded = new ArrayMap<>();

    private final Array<Class<? extends Assets>> loadingStates = new Array<>();

    private final Array<AssetLoader<? extends Assets>> activeLoaders = new Array<>();

    /**
     * The constructor keeps the map it is given, so a Builder and the holders it builds share one
     * map.
     */
    private final ArrayMap<Class<? extends Assets>, AssetLoader<? extends Assets>> states;

    public AssetHolder(ArrayMap<Class<? extends Assets>, AssetLoader<? extends Assets>> states) {
        this.states = states;
    }

    public void addListener(Class<? extends Assets> state, Listener<? extends Assets> listener) {
        if(state == null) {
            throw new IllegalArgumentException("state cannot be null.");
        }
        if(listener == null) {
            throw new IllegalArgumentException("listener cannot be null.");
        }
        DelayedRemovalArray<Listener<? extends Assets>> listenersArray;
        if(!listeners.containsKey(state)) {
            listenersArray = new DelayedRemovalArray<>();
            listeners.put(state, listenersArray);
        } else {
            listenersArray = listeners.get(state);
        }
        listenersArray.add(listener);
    }

    public void removeListener(Class<? extends Assets> state, Listener<? extends Assets> listener) {
        if(state == null) {
            throw new IllegalArgumentException("state cannot be null.");
        }
        if(listener == null) {
            throw new IllegalArgumentException("listener cannot be null.");
        }
        if(listeners.containsKey(state)) {
            listeners.get(state).removeValue(listener, true);
        }
    }

    public boolean isLoading() {
        return activeLoaders.size != 0;
    }

    public <T extends Assets> T getAssets(Class<T> state) {
        if(state == null) {
            throw new IllegalArgumentException("state cannot be null.");
        }
        if(!loaded.containsKey(state)) {
            throw new IllegalArgumentException("state not loaded.");
        }
        return (T) loaded.get(state);
    }

    /**
     * The loader class argument is only null-checked; the result is an unchecked cast of whatever
     * loader was registered for the state.
     */
    public <T extends Assets, K extends AssetLoader> K getLoader(Class<T> state, Class<K> loader) {
        if(state == null) {
            throw new IllegalArgumentException("state cannot be null.");
        }
        if(loader == null) {
            throw new IllegalArgumentException("loader cannot be null.");
        }
        if(!states.containsKey(state)) {
            throw new IllegalArgumentException("state does not exsist in this asset holder.");
        }
        return (K) states.get(state);
    }

    public AssetHolder load(Class<? extends Assets> state) {
        if(state == null) {
            throw new IllegalArgumentException("state cannot be null.");
        }
        // A class is in only one phase at a time: loaded, loading or neither.
        if(loaded.containsKey(state)) {
            throw new IllegalArgumentException("state already loaded.");
        }
        if(loadingStates.contains(state, true)) {
            throw new IllegalArgumentException("state is loading.");
        }
        if(!states.containsKey(state)) {
            throw new IllegalArgumentException("Assets for state " + state.toString() + " not found.");
        }
        AssetLoader<? extends Assets> loader = states.get(state);
        // prepare runs here, once per load; the loading itself advances in later update calls.
        loader.prepare();
        activeLoaders.add(loader);
        loadingStates.add(state);
        return this;
    }

    public AssetHolder unload(Class<? extends Assets> state) {
        if(state == null) {
            throw new IllegalArgumentException("state cannot be null.");
        }
        if(!loaded.containsKey(state)) {
            throw new IllegalArgumentException("State " + state.toString() + " not loaded.");
        }
        Assets assets = loaded.get(state);
        assets.unload();
        loaded.removeKey(state);
        if(listeners.containsKey(state)) {
            DelayedRemovalArray<Listener<? extends Assets>> listenersArray = listeners.get(state);
            listenersArray.begin();
            for(Listener listener: listenersArray) {
                listener.onUnloaded(assets);
            }
            listenersArray.end();
        }
        return this;
    }

    public AssetHolder unloadAll() {
        // unload removes the key it handles, so taking the first key a fixed n times empties the
        // map without iterating over a shrinking one.
        for(int i = 0, n = loaded.size; i < n; i++) {
            unload(loaded.firstKey());
        }
        return this;
    }

    public AssetHolder cancel(Class<? extends Assets> state) {
        if(state == null) {
            throw new IllegalArgumentException("state cannot be null.");
        }
        if(!loadingStates.contains(state, true)) {
            throw new IllegalArgumentException("State " + state.toString() + " not loading.");
        }
        // The same index addresses both parallel arrays.
        int index = loadingStates.indexOf(state, true);
        loadingStates.removeIndex(index);
        activeLoaders.get(index).cancel();
        activeLoaders.removeIndex(index);
        return this;
    }

    public AssetHolder cancelAll() {
        // cancel removes the first entry each time, so n calls empty the loading list.
        for(int i = 0, n = loadingStates.size; i < n; i++) {
            cancel(loadingStates.first());
        }
        return this;
    }

    public boolean update(float delta) {
        if(activeLoaders.size == 0) {
            return true;
        }

        for(int i = 0, n = activeLoaders.size; i < n; i++) {
            AssetLoader<? extends Assets> loader = activeLoaders.get(i);
            // load returning true means the loader has finished. The Assets are stored before the
            // listeners run, so a listener can already fetch them with getAssets.
            if(loader.load(delta)) {
                Class<? extends Assets> state = loadingStates.get(i);
                Assets assets = loader.build();
                loaded.put(state, assets);
                activeLoaders.removeIndex(i);
                loadingStates.removeIndex(i);
                // Step back so the loader shifted into this slot is not skipped.
                i -= 1;
                n -= 1;
                if(listeners.containsKey(state)) {
                    DelayedRemovalArray<Listener<? extends Assets>> listenersArray = listeners.get(state);
                    listenersArray.begin();
                    for(Listener listener: listenersArray) {
                        listener.onLoaded(assets);
                    }
                    listenersArray.end();
                }
            }
        }

        // Returns true only when no loader remains active, as the early return does when nothing
        // was loading.
        return activeLoaders.size == 0;
    }

    public float getLoadingPercentDone() {
        // Each loaded state counts as fully done (1), and each active one counts by its own
        // progress. For example, one loaded state plus one loader at 0.5 gives (0.5 + 1) / 2 =
        // 0.75. With nothing loaded or loading, the float division is 0 / 0, which gives NaN.
        float totalPercent = 0;
        for(AssetLoader<? extends Assets> loader: activeLoaders) {
            totalPercent += loader.getPercentDone();
        }
        totalPercent += loaded.size;
        return totalPercent / (activeLoaders.size + loaded.size);
    }

    public boolean isLoading(Class<? extends Assets> state) {
        if(state == null) {
            throw new IllegalArgumentException("state cannot be null.");
        }
        return loadingStates.contains(state, true);
    }

    public boolean isLoaded(Class<? extends Assets> state) {
        if(state == null) {
            throw new IllegalArgumentException("state cannot be null.");
        }
        return loaded.containsKey(state);
    }

    @Override
    public void dispose() {
        cancelAll();
        unloadAll();
    }

    /**
     * Makes a nested AssetHolder work as a loader. prepare lets the subclass queue states on the
     * nested holder, load pumps its update, and build returns the holder itself.
     */
    public static abstract class Loader implements LoaderInterface<AssetHolder> {

        private boolean prepared;

        private final AssetHolder assetHolder;

        public Loader(Builder builder) {
            if(builder == null) {
                throw new IllegalArgumentException("builder cannot be null.");
            }
            assetHolder = builder.build();
        }

        @Override
        public void prepare() {
            prepare(assetHolder);
            prepared = true;
        }

        protected abstract void prepare(AssetHolder assetHolder);

        @Override
        public boolean load(float delta) {
            // update is evaluated first, so the nested holder advances on every call; the step
            // counts as finished only after prepare has run.
            return assetHolder.update(delta) && prepared;
        }

        @Override
        public AssetHolder build() {
            return assetHolder;
        }

        public AssetHolder getAssetHolder() {
            return assetHolder;
        }

        @Override
        public void cancel() {
            // The nested holder is disposed only while it is loading; that cancels its loaders and
            // unloads whatever it had already loaded.
            prepared = false;
            if(assetHolder.isLoading()) {
                assetHolder.dispose();
            }
        }
    }

    public static class Builder {

        private final ArrayMap<Class<? extends Assets>, AssetLoader<? extends Assets>> states = new ArrayMap<>();

        public Builder() {

        }

        /**
         * Each class can be registered once, and the generic signature ties a loader to the Assets
         * type it builds.
         */
        public <T extends Assets> Builder addState(Class<T> state, AssetLoader<T> assets) {
            if(state == null) {
                throw new IllegalArgumentException("state cannot be null.");
            }
            if(assets == null) {
                throw new IllegalArgumentException("assets cannot be null.");
            }
            if(this.states.containsKey(state)) {
                throw new IllegalArgumentException("Assets state already added.");
            }
            this.states.put(state, assets);
            return this;
        }

        public <T extends Assets> Builder removeState(Class<T> state) {
            states.removeKey(state);
            return this;
        }

        public <T extends Assets> boolean hasState(Class<T> state) {
            return states.containsKey(state);
        }

        public void clearStates() {
            states.clear();
        }

        public AssetHolder build() {
            return new AssetHolder(states);
        }
    }

    public interface Listener<T extends Assets> {

        void onLoaded(T assets);

        void onUnloaded(T assets);
    }
}
