/*
 * Keeps every Music it was asked to play in one list and plays, pauses or stops them together; the
 * enabled flag only gates play, so setEnabled takes effect when applyEnabled or play is next
 * called.
 */
package com.pelmenex.msm.base;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Array;

public class MusicPlayer {

    private final Array<Music> instances = new Array<Music>(0);
    private boolean enabled = true;

    public void applyEnabled() {
        if (enabled) {
            play();
        } else {
            pause();
        }
    }

    public void setEnabled(boolean isMusicOn) {
        this.enabled = isMusicOn;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void play() {
        if (enabled) {
            for (Music music : instances) {
                music.play();
            }
        }
    }

    public void play(Music music) {
        // The identity check keeps a track from being listed twice; play() then resumes every
        // listed track, not just this one.
        if (!instances.contains(music, true)) {
            instances.add(music);
        }
        play();
    }

    public void pause() {
        for (Music music : instances) {
            music.pause();
        }
    }

    public void stop() {
        for (Music music : instances) {
            music.stop();
        }
        // Stopped tracks are dropped, so play() resumes nothing until tracks are added again.
        instances.clear();
    }
}
