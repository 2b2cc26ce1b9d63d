package com.pelmenex.x.graphics;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** A texture region of the framework's own, made once from an atlas region and compared by identity. */
public class XTextureRegion extends TextureRegion {

    public XTextureRegion(TextureRegion region) {
        super(region);
    }
}
