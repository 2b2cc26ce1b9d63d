package com.pelmenex.x.spine;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;

/**
 * The axis-aligned box of a skeleton's region attachments in world space at its current pose. The
 * displacement is the skeleton's position less the box's lower-left corner.
 */
public class SkeletonBoundingBox {
    public static final SkeletonBoundingBox SCANNER = new SkeletonBoundingBox();

    private final Vector2 size = new Vector2();
    private final Vector2 corner = new Vector2();
    private float displacementX;
    private float displacementY;

    public void scan(Skeleton skeleton, boolean updateVertices) {
        scanSize(skeleton.getSlots(), updateVertices, size, corner);
        displacementX = skeleton.getX() - corner.x;
        displacementY = skeleton.getY() - corner.y;
    }

    /**
     * Writes the box's size into size and its lower-left corner into tmp; returns size. Without
     * updateVertices the world vertices last computed are read. No region attachment gives 0 x 0.
     */
    public Vector2 scanSize(Array<Slot> slots, boolean updateVertices, Vector2 size, Vector2 tmp) {
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0, n = slots.size; i < n; i++) {
            final Slot slot = slots.get(i);
            final Attachment attachment = slot.getAttachment();
            if (!(attachment instanceof RegionAttachment)) {
                continue;
            }
            final RegionAttachment region = (RegionAttachment) attachment;
            final float[] vertices = updateVertices ? region.updateWorldVertices(slot, false) : region.getWorldVertices();
            for (int v = 0; v < vertices.length; v += 5) {
                minX = Math.min(minX, vertices[v]);
                minY = Math.min(minY, vertices[v + 1]);
                maxX = Math.max(maxX, vertices[v]);
                maxY = Math.max(maxY, vertices[v + 1]);
            }
        }
        if (minX > maxX) {
            tmp.set(0f, 0f);
            return size.set(0f, 0f);
        }
        tmp.set(minX, minY);
        return size.set(maxX - minX, maxY - minY);
    }

    public float getWidth() {
        return size.x;
    }

    public float getHeight() {
        return size.y;
    }

    public float getDisplacementX() {
        return displacementX;
    }

    public float getDisplacementY() {
        return displacementY;
    }
}
