package com.pelmenex.x.playback;

/**
 * A play head in seconds, advanced by the delta times its time scale. It loops once {@link #addLoop()} is
 * called; who plays it wraps the position by the length of what is played.
 */
public class Playback {
    private float position;
    private float timeScale = 1f;
    private boolean looping;

    public Playback setPosition(float position) {
        this.position = position;
        return this;
    }

    public float getPosition() {
        return position;
    }

    public Playback setTimeScale(float timeScale) {
        this.timeScale = timeScale;
        return this;
    }

    public Playback addLoop() {
        looping = true;
        return this;
    }

    public boolean isLooping() {
        return looping;
    }

    /** Moves the play head by delta × time scale and returns the new position. */
    public float advance(float delta) {
        position += delta * timeScale;
        return position;
    }
}
