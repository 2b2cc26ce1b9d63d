package com.pelmenex.x.utils;

import com.badlogic.gdx.Gdx;

/** The frame delta averaged over the last frames; a smoothing of 1 or less gives the raw delta. */
public class DeltaTime {
    private final float[] deltas;
    private int count, next;
    private float value;

    public DeltaTime(int smoothing) {
        deltas = new float[Math.max(1, smoothing)];
    }

    /** Call once a frame. */
    public void update() {
        deltas[next] = Gdx.graphics.getDeltaTime();
        next = (next + 1) % deltas.length;
        if (count < deltas.length) {
            count++;
        }
        float sum = 0f;
        for (int i = 0; i < count; i++) {
            sum += deltas[i];
        }
        value = sum / count;
    }

    public float get() {
        return value;
    }
}
