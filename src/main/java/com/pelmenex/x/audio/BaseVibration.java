package com.pelmenex.x.audio;

/**
 * A base class for vibrations that can be played in a {@link VibrationStream}.
 */
public abstract class BaseVibration {
    private final VibrationStream vibrationPlayer;

    public BaseVibration(VibrationStream vibrationPlayer) {
        this.vibrationPlayer = vibrationPlayer;
    }

    public VibrationStream getVibrationPlayer() {
        return vibrationPlayer;
    }

    /**
     * Playback goes through the vibration stream instead of calling vibrate() directly.
     */
    public void play() {
        vibrationPlayer.play(this);
    }

    protected abstract void vibrate();
}
