package com.pelmenex.x.spine;

import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

/** A pool of skeletons of one skeleton data; freed skeletons go back to their setup pose. */
public class SkeletonPool extends Pool<SkeletonPool.PooledSkeleton> {
    public final SkeletonData skeletonData;

    public SkeletonPool(SkeletonData skeletonData) {
        this.skeletonData = skeletonData;
    }

    @Override
    protected PooledSkeleton newObject() {
        return new PooledSkeleton(skeletonData);
    }

    public class PooledSkeleton extends Skeleton implements Pool.Poolable {

        public PooledSkeleton(SkeletonData data) {
            super(data);
        }

        /** Returns this skeleton to the pool it came from. */
        public void free() {
            SkeletonPool.this.free(this);
        }

        @Override
        public void reset() {
            setToSetupPose();
        }
    }
}
