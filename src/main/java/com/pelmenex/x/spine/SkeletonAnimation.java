/*
 * Poses a skeleton with an animation at the position of a playback; play does nothing until both
 * are set.
 */
package com.pelmenex.x.spine;

import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.pelmenex.x.playback.Playback;

/** An animation played on a skeleton at the position of a playback. */
public class SkeletonAnimation {
    private Animation animation;
    private Playback playback;

    public SkeletonAnimation() {
    }

    public SkeletonAnimation(Animation animation, Playback playback) {
        this.animation = animation;
        this.playback = playback;
    }

    public SkeletonAnimation setAnimation(Animation animation) {
        this.animation = animation;
        return this;
    }

    public SkeletonAnimation setPlayback(Playback playback) {
        this.playback = playback;
        return this;
    }

    /** Advances the playback by delta and poses the skeleton at its new position. */
    public void play(float delta, Skeleton skeleton) {
        if (animation == null || playback == null) {
            return;
        }
        final float last = playback.getPosition();
        // The animation is applied over the span from the old to the new position, with full
        // weight.
        float position = playback.advance(delta);
        final boolean loop = playback.isLooping();
        animation.apply(skeleton, last, position, loop, null, 1f, false, false);
        final float duration = animation.getDuration();
        // A looping playback is wrapped back into the animation's length only after applying.
        // Example: duration 2, position 2.5 leaves the playback at 0.5; a zero duration is never
        // wrapped.
        if (loop && duration > 0f && position >= duration) {
            playback.setPosition(position % duration);
        }
    }
}
