package com.pelmenex.x.spine.steps;

/** Factory of pooled steps for skeleton actors; it has no step classes yet, so there is no pool to clear. */
public class SkeletonActorSteps {

    public static void clearPools() {
    }
}
