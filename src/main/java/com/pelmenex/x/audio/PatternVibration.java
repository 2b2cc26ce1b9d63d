/*
 * A vibration that hands a timing pattern and a repeat index to Gdx.input.vibrate when vibrate
 * runs. The pattern may be left null when the object is built and set later, but it must be
 * present before vibrating.
 */
package com.pelmenex.x.audio;

import com.badlogic.gdx.Gdx;

/**
 * A vibration pattern, based on {@link com.badlogic.gdx.Input#vibrate(long[], int)}.
 */
public class PatternVibration extends BaseVibration {
    private long[] pattern;
    private int repeatIndex;

    public PatternVibration(VibrationStream vibrationStream) {
        // A repeat index of -1 means the pattern plays once and does not repeat.
        this(vibrationStream, null, -1);
    }

    public PatternVibration(VibrationStream vibrationStream, long[] pattern) {
        this(vibrationStream, pattern, -1);
    }

    public PatternVibration(VibrationStream vibrationStream, long[] pattern, int repeatIndex) {
        super(vibrationStream);
        this.pattern = pattern;
        this.repeatIndex = repeatIndex;
    }

    public void setPattern(long[] pattern) {
        this.pattern = pattern;
    }

    public long[] getPattern() {
        return pattern;
    }

    public void setRepeatIndex(int repeatIndex) {
        this.repeatIndex = repeatIndex;
    }

    public int getRepeatIndex() {
        return repeatIndex;
    }

    @Override
    public void vibrate() {
        // The check happens here rather than in the constructor because the pattern can be set or
        // replaced after construction.
        if (pattern == null) {
            throw new IllegalStateException("A pattern must be set before vibration is done.");
        }
        Gdx.input.vibrate(pattern, repeatIndex);
    }
}
