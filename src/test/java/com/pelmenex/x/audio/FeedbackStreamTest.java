/*
 * Covers VibrationStream and the playlist track pickers. Gdx.input is replaced by a dynamic proxy
 * that logs each method called with its arguments and returns null, so the test sees which vibrate
 * calls reach the input layer without a device. The pickers are checked for stopping after the
 * last track and for never repeating the last random pick.
 */
package com.pelmenex.x.audio;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class FeedbackStreamTest {
    @Test
    public void vibrationStreamDropsVibrationsWhileDisabledOrTooSoon() {
        List<String> log = new ArrayList<>();
        Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] {Input.class},
                (p, m, a) -> {
                    log.add(m.getName() + Arrays.deepToString(a));
                    return null;
                });
        VibrationStream stream = new VibrationStream();
        stream.setOnStateChangedListener((sender, enabled) -> log.add("enabled " + enabled));
        // Expected log: 40 plays; disabling twice notifies only once and the 50 is dropped; toggle
        // enables again and the pattern plays with repeat -1; with the interval limit raised to
        // 60000 the 60 comes too soon after it and is dropped.
        new Vibration(stream, 40).play();
        stream.setEnabled(false);
        stream.setEnabled(false);
        new Vibration(stream, 50).play();
        stream.toggle();
        new PatternVibration(stream, new long[] {0, 30}).play();
        stream.setPlayIntervalLimit(60000);
        new Vibration(stream, 60).play();
        assertEquals(List.of("vibrate[40]", "enabled false", "enabled true", "vibrate[[0, 30], -1]"), log);
        stream.setPlayIntervalLimit(0);
        // A pattern vibration built without a pattern is a state error when played.
        assertThrows(IllegalStateException.class, () -> new PatternVibration(stream).play());
    }

    @Test
    public void pickersStopAfterTheLastTrackOrNeverRepeatTheLastPick() {
        Playlist.TrackPicker simple = new Playlist.SimpleTrackPicker();
        // The simple picker steps to the next index and returns -1 after the last of the 2 tracks.
        assertEquals(1, simple.getTrackIndex(0, 2));
        assertEquals(-1, simple.getTrackIndex(1, 2));
        // For 2 to 4 tracks, 50 random picks each must stay in range and differ from the previous
        // pick.
        for (int tracks = 2; tracks <= 4; tracks++) {
            Playlist.TrackPicker random = new Playlist.RandomTrackPicker();
            int last = random.getFirstTrackIndex(tracks);
            for (int i = 0; i < 50; i++) {
                int next = random.getTrackIndex(last, tracks);
                assertTrue(next != last && next >= 0 && next < tracks);
                last = next;
            }
        }
        // asked for a next track before any first pick, a random picker still gives one of the tracks
        for (int i = 0; i < 50; i++) {
            int next = new Playlist.RandomTrackPicker().getTrackIndex(-1, 3);
            assertTrue(next >= 0 && next < 3);
        }
    }
}
