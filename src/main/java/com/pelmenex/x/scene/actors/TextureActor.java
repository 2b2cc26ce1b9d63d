package com.pelmenex.x.scene.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.pelmenex.x.graphics.XTextureRegion;

/**
 * Draws its region at its size, origin, scale and rotation. Setting the region or the size scale
 * sizes the actor as the region's pixel size times the size scale.
 */
public class TextureActor extends XActor {
    private XTextureRegion region;
    private float sizeScale = 1f;

    public TextureActor() {
    }

    public TextureActor(XTextureRegion region) {
        setRegion(region);
    }

    public TextureActor setRegion(XTextureRegion region) {
        this.region = region;
        updateSize();
        return this;
    }

    public XTextureRegion getRegion() {
        return region;
    }

    public TextureActor setSizeScale(float sizeScale) {
        this.sizeScale = sizeScale;
        updateSize();
        return this;
    }

    private void updateSize() {
        if (region != null) {
            setSize(region.getRegionWidth() * sizeScale, region.getRegionHeight() * sizeScale);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (region != null) {
            final Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                       getScaleX(), getScaleY(), getRotation());
        }
    }
}
