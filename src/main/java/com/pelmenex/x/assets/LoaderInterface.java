/*
 * Incremental load steps: prepare once, call load until true, then build, or cancel.
 */
package com.pelmenex.x.assets;

public interface LoaderInterface<T> {

    void prepare();

    boolean load(float delta);

    T build();

    void cancel();
}
