/*
 * Plays libGDX sounds only while enabled: a given sound, a sound at a volume, or one picked at
 * random from an array.
 */
package com.pelmenex.msm.base;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;

public class SoundPlayer {

    private boolean enabled = true;

    public void setEnabled(boolean isSoundOn) {
        enabled = isSoundOn;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void play(Sound sound) {
        if (enabled) {
            sound.play();
        }
    }

    public void play(Sound sound, float volume) {
        if (enabled) {
            sound.play(volume);
        }
    }

    public void playRandomSound(Sound[] sounds) {
        if (enabled
                && sounds != null
                && sounds.length != 0) {
            // MathUtils.random(n) includes n, so for three sounds the index is 0, 1 or 2.
            sounds[MathUtils.random(sounds.length - 1)].play();
        }
    }
}
