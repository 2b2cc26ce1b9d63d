/*
 * Checks KeyManager's press, hold and release events by feeding it frames of held keycodes through
 * a proxied Gdx.input. Each handle call sets which keycodes read as down and polls the manager
 * once, and the listener logs each event with the index the key got from add.
 */
package com.pelmenex.x.input;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.IntArray;
import com.pelmenex.x.input.KeyManager.Key;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

public class KeyManagerTest {
    private final IntArray down = new IntArray();
    private final List<Key> keys = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private final KeyManager manager = new KeyManager();

    @Before
    public void setUp() {
        // Only isKeyPressed is answered, from down; any other Input method returns null, which
        // throws on unboxing where the return type is primitive.
        Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] {Input.class},
                (p, m, a) -> m.getName().equals("isKeyPressed") ? down.contains((int) a[0]) : null);
        manager.addListener(new KeyManager.Listener() {
            public void onPressed(Key key) {
                // indexOf gives -1 for a key not registered through add, such as a keycode nested
                // inside a collection.
                log.add("pressed " + keys.indexOf(key));
            }

            public void onHolded(Key key) {
                log.add("held " + keys.indexOf(key));
            }

            public void onReleased(Key key) {
                log.add("released " + keys.indexOf(key));
            }
        });
    }

    private void add(Key key) {
        keys.add(key);
        manager.addKey(key);
    }

    /**
     * The down set is replaced rather than added to, so each call is one whole frame and an empty
     * call means nothing is held.
     */
    private void handle(int... keycodes) {
        down.clear();
        down.addAll(keycodes);
        manager.handle();
    }

    @Test
    public void backKeyIsPressedHeldAndReleasedOnce() {
        add(new KeyManager.KeyCollection.Builder().addKey(new KeyManager.Keycode(4))
                .addKey(new KeyManager.Keycode(111)).build());
        // Trace: 111 alone presses the collection, adding 4 only holds it, the first empty frame
        // releases it and the second logs nothing.
        handle(111);
        handle(111, 4);
        handle();
        handle();
        assertEquals(List.of("pressed 0", "held 0", "released 0"), log);
    }

    @Test
    public void combinationNeedsAllAndSharedKeycodesOutliveRemovalOfOneKey() {
        KeyManager.Keycode a = new KeyManager.Keycode(29);
        add(a);
        add(new KeyManager.KeyCombination.Builder().addKey(new KeyManager.Keycode(59))
                .addKey(new KeyManager.Keycode(29)).build());
        // The combination owns its own Keycode(29), so after a is removed, 29 alone at the next
        // frame logs nothing.
        manager.removeKey(a);
        handle(29);
        handle();
        assertEquals(List.of(), log);
        handle(59, 29);
        // While disabled, releasing both keys logs no release; after reset, pressing both again
        // logs a second press.
        manager.setEnabled(false);
        handle();
        manager.setEnabled(true);
        manager.reset();
        handle(59, 29);
        assertEquals(List.of("pressed 1", "pressed 1"), log);
    }
}
