/*
 * Keeps named entries in an insertion-ordered libGDX ArrayMap. It refuses null names, null entries
 * and duplicate names, and subclasses reach the map through getMap so their dispose can release
 * entries.
 */
package com.pelmenex.x.atlases;

import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Disposable;

/**
 * A generic atlas library base.
 *
 * @param <T> the type of the object inserted into the atlas.
 */
public abstract class BaseAtlas<T> implements Disposable {
    private final ArrayMap<String, T> map;

    public BaseAtlas() {
        this(0);
    }

    public BaseAtlas(int size) {
        map = new ArrayMap<>(size);
    }

    public ArrayMap<String, T> getMap() {
        return map;
    }

    /**
     * Throws instead of overwriting, so a second entry under a name already in use never replaces
     * the first one.
     */
    public void addEntry(String name, T entry) {
        if (name == null) {
            throw new IllegalArgumentException("name cannot be null.");
        }
        if (entry == null) {
            throw new IllegalArgumentException("entry cannot be null.");
        }
        if (map.containsKey(name)) {
            throw new IllegalArgumentException("the given name already exists in atlas.");
        }
        map.put(name, entry);
    }

    public T findEntry(String name) {
        if (name == null) {
            throw new IllegalArgumentException("name cannot be null.");
        }
        // Returns null when no entry carries this name.
        return map.get(name);
    }

    public int getEntryCount() {
        return map.size;
    }

    public T getEntryAt(int index) {
        return map.getValueAt(index);
    }

    public String getNameAt(int index) {
        return map.getKeyAt(index);
    }

    /**
     * The true flag compares by identity, so an equal but distinct object gives -1.
     */
    public int indexOf(T entry) {
        return map.indexOfValue(entry, true);
    }

    public int indexOf(String name) {
        return map.indexOfKey(name);
    }
}
