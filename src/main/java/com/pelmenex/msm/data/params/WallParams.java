/*
 * Immutable wall modifiers, a stack-item health and a stack size, fixed once in the constructor.
 */
package com.pelmenex.msm.data.params;

public class WallParams {

    public final float stackItemHealth;
    public final int stackSize;

    public WallParams(float stackItemHealth, int stackSize) {
        this.stackItemHealth = stackItemHealth;
        this.stackSize = stackSize;
    }
}
