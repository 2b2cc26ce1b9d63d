package com.pelmenex.x.playback.steps;

/** Factory of pooled steps driving a playback; it has no steps yet, so no pools to clear. */
public class PlaybackSteps {

    public static void clearPools() {
    }
}
