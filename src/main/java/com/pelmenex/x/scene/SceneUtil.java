package com.pelmenex.x.scene;

/** Holder of scene2d utilities; none is needed yet. */
public class SceneUtil {
}
