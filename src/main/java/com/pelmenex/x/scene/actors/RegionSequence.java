package com.pelmenex.x.scene.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.x.graphics.XTextureRegion;

/**
 * Draws a non-negative number as a row of digit regions, left to right from its position (a negative
 * one, as the shop's price -1 of a maxed upgrade, shows no digits). The digits and the size follow the
 * number and size scale only after {@link #update()}.
 */
public class RegionSequence extends XActor {
    private final Array<XTextureRegion> sequence;
    private XTextureRegion[] digits;
    private int number;
    private float sizeScale = 1f;
    private float drawScale = 1f;

    public RegionSequence() {
        this(4);
    }

    /** The capacity is the number of digits expected; the row grows beyond it. */
    public RegionSequence(int capacity) {
        sequence = new Array<XTextureRegion>(capacity);
    }

    /** digits[d] is the region of the digit d. */
    public RegionSequence setNumber(int number, XTextureRegion[] digits) {
        this.number = number;
        this.digits = digits;
        return this;
    }

    public RegionSequence setSizeScale(float sizeScale) {
        this.sizeScale = sizeScale;
        return this;
    }

    public RegionSequence update() {
        sequence.clear();
        float width = 0f;
        float height = 0f;
        if (digits != null && number >= 0) {
            int rest = number;
            do {
                sequence.insert(0, digits[rest % 10]);
                rest /= 10;
            } while (rest > 0);
            for (XTextureRegion region : sequence) {
                width += region.getRegionWidth() * sizeScale;
                height = Math.max(height, region.getRegionHeight() * sizeScale);
            }
        }
        drawScale = sizeScale;
        setSize(width, height);
        return this;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        final Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        float x = getX();
        for (XTextureRegion region : sequence) {
            final float width = region.getRegionWidth() * drawScale;
            batch.draw(region, x, getY(), width, region.getRegionHeight() * drawScale);
            x += width;
        }
    }
}
