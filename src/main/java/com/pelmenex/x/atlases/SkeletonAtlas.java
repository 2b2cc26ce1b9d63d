/*
 * Named store of Spine skeleton data. Its dispose only empties the map and releases nothing.
 */
package com.pelmenex.x.atlases;

import com.esotericsoftware.spine.SkeletonData;

public class SkeletonAtlas extends BaseAtlas<SkeletonData> {

    public SkeletonAtlas() {
        this(0);
    }

    public SkeletonAtlas(int size) {
        super(size);
    }

    @Override
    public void dispose() {
        getMap().clear();
    }
}
