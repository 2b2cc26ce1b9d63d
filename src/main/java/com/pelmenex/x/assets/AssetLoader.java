/*
 * A loader that also reports progress, which AssetHolder averages across states.
 */
package com.pelmenex.x.assets;

public interface AssetLoader<T extends Assets> extends LoaderInterface<T> {

    float getPercentDone();
}
