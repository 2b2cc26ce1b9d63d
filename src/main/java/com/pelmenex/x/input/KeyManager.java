/*
 * Tracks bound keys through idle, held and released states by polling libGDX input once per handle
 * call and notifying listeners. addKey registers a Key and collects the keycodes it needs polled.
 * handle polls only those codes, asks each Key whether it is pressed, and moves it between the
 * idle and held lists. A Key can be a single keycode, an any-of KeyCollection or an all-of
 * KeyCombination, and groups can nest.
 */
package com.pelmenex.x.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

/**
 *
 * Key state manager.
 */
public class KeyManager {
    private boolean enabled = true;
    private final Array<Listener> listeners = new Array<Listener>();
    /**
     * Duplicates are kept when several Keys share a keycode. removeKey drops one copy per Key, so
     * a code stays polled while another registered Key still uses it.
     */
    private final IntArray handledKeycodes = new IntArray();
    /**
     * Holds the codes of handledKeycodes without duplicates and is rebuilt after each add or
     * remove, so handle polls each code once.
     */
    private final IntArray uniqueHandledKeycodes = new IntArray();
    /**
     * Scratch list filled during handle and emptied at its end.
     */
    private final IntArray pressedKeycodes = new IntArray();
    /**
     * Holds idle keys. holdedKeys holds keys that were pressed on an earlier handle call and are
     * not yet released. Each registered Key is in one of the two lists.
     */
    private final Array<Key> keys = new Array<Key>();
    private final Array<Key> holdedKeys = new Array<Key>();
    private final Array<Key> tmpKeys = new Array<Key>();

    public KeyManager() {
        // empty
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public KeyManager addKey(Key key) {
        if (key == null) {
            throw new IllegalArgumentException("key cannot be null.");
        }
        // fillKeys appends every keycode the key depends on, recursing through nested groups.
        key.fillKeys(handledKeycodes);
        makeHandledKeycodesUnique();
        keys.add(key);
        return this;
    }

    public KeyManager removeKey(Key key) {
        if (key == null) {
            throw new IllegalArgumentException("key cannot be null.");
        }
        key.removeKeys(pressedKeycodes);
        key.removeKeys(handledKeycodes);
        keys.removeValue(key, true);
        // The key may be idle or held, so it is removed from both lists. A held key gets no
        // onReleased.
        holdedKeys.removeValue(key, true);
        makeHandledKeycodesUnique();
        return this;
    }

    public void clearKeys() {
        // Listeners are kept.
        keys.clear();
        holdedKeys.clear();
        handledKeycodes.clear();
        uniqueHandledKeycodes.clear();
        pressedKeycodes.clear();
    }

    /**
     * Rebuilds the unique list from scratch and keeps each code's first occurrence in its original
     * order.
     */
    private void makeHandledKeycodesUnique() {
        IntArray handledKeycodes = this.handledKeycodes;
        IntArray uniqueHandledKeycodes = this.uniqueHandledKeycodes;
        uniqueHandledKeycodes.clear();
        for (int i = 0, n = handledKeycodes.size; i < n; i++) {
            int keycode = handledKeycodes.get(i);
            if (!uniqueHandledKeycodes.contains(keycode)) {
                uniqueHandledKeycodes.add(keycode);
            }
        }
    }

    public void addListener(Listener l) {
        listeners.add(l);
    }

    public void removeListener(Listener l) {
        listeners.removeValue(l, true);
    }


    public void handle() {

        // While disabled, nothing is polled and keys keep their state, so a held key gets neither
        // onHolded nor onReleased until handling resumes.
        if (enabled) {

            IntArray uniqueHandledKeycodes = this.uniqueHandledKeycodes;
            IntArray pressedKeycodes = this.pressedKeycodes;
            Array<Key> keys = this.keys;
            Array<Key> holdedKeys = this.holdedKeys;
            Array<Listener> listeners = this.listeners;
            Array<Key> tmpKeys = this.tmpKeys;

            for (int i = 0, n = uniqueHandledKeycodes.size; i < n; i++) {
                int keycode = uniqueHandledKeycodes.get(i);
                if (Gdx.input.isKeyPressed(keycode)) {
                    pressedKeycodes.add(keycode);
                }
            }


            for (int i = 0, n = keys.size; i < n; i++) {
                Key c = keys.get(i);
                if (c.isPressed(pressedKeycodes)) {
                    for (Listener l : listeners) {
                        l.onPressed(c);
                    }
                    tmpKeys.add(c);
                    // Removing in place shifts the later keys down, so the index and the bound
                    // step back to visit the key that is now at i.
                    keys.removeIndex(i);
                    i--;
                    n--;
                }
            }

            // Keys released here go back to keys after the press loop has already run, so they can
            // be pressed again no earlier than the next call.
            for (int i = 0, n = holdedKeys.size; i < n; i++) {
                Key c = holdedKeys.get(i);
                if (c.isPressed(pressedKeycodes)) {
                    for (Listener l : listeners) {
                        l.onHolded(c);
                    }
                } else {
                    for (Listener l : listeners) {
                        l.onReleased(c);
                    }
                    keys.add(c);
                    holdedKeys.removeIndex(i);
                    i--;
                    n--;
                }
            }
            // Newly pressed keys join the held list only now. If they were added earlier, they
            // would get onHolded in the same call as onPressed.
            holdedKeys.addAll(tmpKeys);
            tmpKeys.clear();
            pressedKeycodes.clear();
        }
    }

    /**
     * Returns every held key to idle without firing onReleased. A key that is still physically
     * down fires onPressed again on the next handle.
     */
    public void reset() {
        keys.addAll(holdedKeys);
        holdedKeys.clear();
    }

    public interface Key {
        void fillKeys(IntArray handledKeycodes);

        /**
         * Receives the keycodes found down on the current handle call.
         */
        boolean isPressed(IntArray pressedKeycodes);

        void removeKeys(IntArray handledKeycodes);
    }


    public static class Keycode implements Key {
        private final int keycode;

        public Keycode(int keycode) {
            this.keycode = keycode;
        }

        public int getKeycode() {
            return keycode;
        }

        public void fillKeys(IntArray handledKeycodes) {
            if (handledKeycodes == null) {
                throw new IllegalArgumentException("handledKeycodes cannot be null.");
            }
            handledKeycodes.add(keycode);
        }

        public void removeKeys(IntArray handledKeycodes) {
            if (handledKeycodes == null) {
                throw new IllegalArgumentException("handledKeycodes cannot be null.");
            }
            handledKeycodes.removeValue(keycode);
        }

        public boolean isPressed(IntArray pressedKeycodes) {
            if (pressedKeycodes == null) {
                throw new IllegalArgumentException("pressedKeycodes cannot be null.");
            }
            return pressedKeycodes.contains(keycode);
        }
    }


    /**
     * Any-of group, pressed when at least one member is pressed, so an empty collection is never
     * pressed. It registers and unregisters the keycodes of all its members.
     */
    public static class KeyCollection implements Key {
        private final Array<Key> keys;

        private KeyCollection(Array<Key> keys) {
            this.keys = keys;
        }

        public int getKeyCount() {
            return keys.size;
        }

        public Key getKey(int index) {
            return keys.get(index);
        }

        public void fillKeys(IntArray handledKeycodes) {
            if (handledKeycodes == null) {
                throw new IllegalArgumentException("handledKeycodes cannot be null.");
            }
            for (Key combinableKey : keys) {
                combinableKey.fillKeys(handledKeycodes);
            }
        }

        public void removeKeys(IntArray handledKeycodes) {
            if (handledKeycodes == null) {
                throw new IllegalArgumentException("handledKeycodes cannot be null.");
            }
            for (Key combinableKey : keys) {
                combinableKey.removeKeys(handledKeycodes);
            }
        }

        public boolean isPressed(IntArray pressedKeycodes) {
            if (pressedKeycodes == null) {
                throw new IllegalArgumentException("pressedKeycodes cannot be null.");
            }
            for (Key combinableKey : keys) {
                if (combinableKey.isPressed(pressedKeycodes)) return true;
            }
            return false;
        }

        public static class Builder {
            private final Array<Key> keys = new Array<Key>();

            public Builder() {
                // empty
            }

            public Builder addKey(Key key) {
                if (key == null) {
                    throw new IllegalArgumentException("key cannot be null.");
                }
                keys.add(key);
                return this;
            }

            public Builder removeKey(Key key) {
                if (key == null) {
                    throw new IllegalArgumentException("key cannot be null.");
                }
                keys.removeValue(key, true);
                return this;
            }

            public Builder clearKeys() {
                keys.clear();
                return this;
            }

            public int getKeyCount() {
                return keys.size;
            }

            public Key getKey(int index) {
                return keys.get(index);
            }

            public KeyCollection build() {
                // The collection keeps this builder's own array, so a later addKey or removeKey on
                // the builder also changes the collection it built.
                return new KeyCollection(keys);
            }
        }
    }


    /**
     * All-of group, pressed only when every member is down on the same call. For example, a
     * combination of two Keycodes needs both codes in pressedKeycodes. An empty combination counts
     * as pressed.
     */
    public static class KeyCombination implements Key {
        private final Array<Key> keys;

        private KeyCombination(Array<Key> keys) {
            this.keys = keys;
        }

        public int getKeyCount() {
            return keys.size;
        }

        public Key getKey(int index) {
            return keys.get(index);
        }

        public void fillKeys(IntArray handledKeycodes) {
            if (handledKeycodes == null) {
                throw new IllegalArgumentException("handledKeycodes cannot be null.");
            }
            for (Key combinableKey : keys) {
                combinableKey.fillKeys(handledKeycodes);
            }
        }

        public void removeKeys(IntArray handledKeycodes) {
            if (handledKeycodes == null) {
                throw new IllegalArgumentException("handledKeycodes cannot be null.");
            }
            for (Key combinableKey : keys) {
                combinableKey.removeKeys(handledKeycodes);
            }
        }

        public boolean isPressed(IntArray pressedKeycodes) {
            if (pressedKeycodes == null) {
                throw new IllegalArgumentException("pressedKeycodes cannot be null.");
            }
            for (Key combinableKey : keys) {
                if (!combinableKey.isPressed(pressedKeycodes)) return false;
            }
            return true;
        }

        public static class Builder {
            private final Array<Key> keys = new Array<Key>();

            public Builder() {
                // empty
            }

            public Builder addKey(Key key) {
                if (key == null) {
                    throw new IllegalArgumentException("key cannot be null.");
                }
                keys.add(key);
                return this;
            }

            public Builder removeKey(Key key) {
                if (key == null) {
                    throw new IllegalArgumentException("key cannot be null.");
                }
                keys.removeValue(key, true);
                return this;
            }

            public Builder clearKeys() {
                keys.clear();
                return this;
            }

            public int getKeyCount() {
                return keys.size;
            }

            public Key getKey(int index) {
                return keys.get(index);
            }

            public KeyCombination build() {
                // Shares the builder's array in the same way as KeyCollection.Builder.
                return new KeyCombination(keys);
            }
        }
    }


    /**
     * Callbacks from handle, called for each key in listener order: onPressed once, onHolded on
     * each later call while the key is down, then onReleased once.
     */
    public interface Listener {
        void onPressed(Key key);

        void onHolded(Key key);

        void onReleased(Key key);
    }
}
