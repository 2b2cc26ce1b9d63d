/*
 * Caches the three accelerometer axes, scaled to one tenth, each time update is called. The
 * getters return the values from the last update or from a setter.
 */
package com.pelmenex.x.input;

import com.badlogic.gdx.Gdx;

/**
 * Accelerometer.
 */
public class Accelerometer {
    private float x, y, z;

    public Accelerometer() {
      // empty
    }

    public void update() {
        // A raw reading of 9.8 is stored as 0.98.
        x = Gdx.input.getAccelerometerX() / 10;
        y = Gdx.input.getAccelerometerY() / 10;
        z = Gdx.input.getAccelerometerZ() / 10;
    }

    protected void setX(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }

    protected void setY(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }

    protected void setZ(float z) {
        this.z = z;
    }

    public float getZ() {
        return z;
    }
}
