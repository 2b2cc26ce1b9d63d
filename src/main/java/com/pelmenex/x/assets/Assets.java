/*
 * A built set of assets; AssetHolder calls unload when removing it.
 */
package com.pelmenex.x.assets;

public interface Assets {

    void unload();
}
