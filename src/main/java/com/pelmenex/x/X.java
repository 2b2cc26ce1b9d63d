/*
 * Offers one static method that empties the pools of four step classes and then three pooled actor
 * classes, in that order.
 */
package com.pelmenex.x;

import com.pelmenex.x.playback.steps.PlaybackSteps;
import com.pelmenex.x.scene.actors.PooledSkeletonActor;
import com.pelmenex.x.scene.actors.PooledSpriteActor;
import com.pelmenex.x.scene.actors.PooledTextureActor;

public class X {

    public static void clearPools() {
        // Fully qualified names are used for the three step classes that aren't imported.
        com.pelmenex.x.step.Steps.clearPools();
        com.pelmenex.x.spine.steps.SkeletonActorSteps.clearPools();
        com.pelmenex.x.scene.steps.ActorSteps.clearPools();
        PlaybackSteps.clearPools();

        PooledTextureActor.clearPools();
        PooledSkeletonActor.clearPools();
        PooledSpriteActor.clearPools();
    }
}
