/*
 * Shows a Spine skeleton as a scene2d actor. act runs the actor's actions and then advances the
 * animation on the skeleton. draw moves the skeleton to the actor position plus a displacement,
 * tints it with the actor color, renders it through the SkeletonRenderer and then puts the
 * skeleton's x and y back. updateSize takes the actor size and displacement from a
 * SkeletonBoundingBox scan, so drawing lines up with the measured box. Lookups for slots, bones
 * and attachments return null while no skeleton is set.
 */
package com.pelmenex.x.scene.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.pelmenex.x.spine.SkeletonAnimation;
import com.pelmenex.x.spine.SkeletonBoundingBox;

public class SkeletonActor extends XActor {

    private Skeleton skeleton;
    private SkeletonRenderer renderer;
    private SkeletonAnimation animation;
    private SkeletonBoundingBox boundingBox;
    /**
     * Offset added to the actor position when drawing; updateSize overwrites both values from the
     * bounding box.
     */
    private float displacementX;
    private float displacementY;

    /**
     * Resolves to the two-argument constructor with renderer and skeleton both null.
     */
    public SkeletonActor() {
        this(null, null);
    }

    public SkeletonActor(SkeletonRenderer renderer) {
        this(renderer, null, null);
    }

    public SkeletonActor(SkeletonRenderer renderer, Skeleton skeleton) {
        this(renderer, skeleton, null);
    }

    /**
     * Stores the skeleton as given, without the centering that setSkeleton applies.
     */
    public SkeletonActor(SkeletonRenderer renderer, Skeleton skeleton, SkeletonAnimation animation) {
        this.renderer = renderer;
        this.skeleton = skeleton;
        this.animation = animation;
    }

    /**
     * Places the skeleton at the actor's local center and refreshes its world transform, e.g. a
     * 200x100 actor puts it at (100, 50); passing null just clears it.
     */
    public SkeletonActor setSkeleton(Skeleton skeleton) {
        this.skeleton = skeleton;

        if (skeleton != null) {
            skeleton.setX(getWidth() / 2.0f);
            skeleton.setY(getHeight() / 2.0f);
            skeleton.updateWorldTransform();
        }

        return this;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public SkeletonActor setRenderer(SkeletonRenderer renderer) {
        this.renderer = renderer;

        return this;
    }

    public SkeletonRenderer getRenderer() {
        return renderer;
    }

    public SkeletonActor setAnimation(SkeletonAnimation animation) {
        this.animation = animation;

        return this;
    }

    public SkeletonAnimation getAnimation() {
        return animation;
    }

    /**
     * Runs only the actor's actions and leaves the skeleton pose unchanged.
     */
    public void onlyAct(float delta) {
        super.act(delta);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The animation advances only when both a skeleton and an animation are set.
        if (skeleton != null && animation != null) {
            animation.play(delta, skeleton);
        }
    }

    public SkeletonActor setToSetupPose() {
        if (skeleton != null) {
            skeleton.setToSetupPose();
        }

        return this;
    }

    public SkeletonActor setBoundingBox(SkeletonBoundingBox boundingBox) {
        this.boundingBox = boundingBox;

        return this;
    }

    public SkeletonBoundingBox getBoundingBox() {
        return boundingBox;
    }

    public SkeletonActor updateSize() {
        return updateSize(true);
    }

    /**
     * updateVertices is passed on to the scan; without a skeleton or a bounding box, size and
     * displacement stay unchanged.
     */
    public SkeletonActor updateSize(boolean updateVertices) {
        if (skeleton != null && boundingBox != null) {
            boundingBox.scan(skeleton, updateVertices);
            this.displacementX = boundingBox.getDisplacementX();
            this.displacementY = boundingBox.getDisplacementY();
            setSize(boundingBox.getWidth(), boundingBox.getHeight());
        }

        return this;
    }

    public Attachment getAttachment(String slotName, String attachmentName) {
        return skeleton != null ? skeleton.getAttachment(slotName, attachmentName) : null;
    }

    public Attachment getSlotAttachment(String slotName) {
        final Slot slot = getSlot(slotName);
        return slot != null ? slot.getAttachment() : null;
    }

    public RegionAttachment getSlotRegionAttachment(String slotName) {
        Attachment regionAttachment = getSlotAttachment(slotName);

        // Returns null when the slot is missing or holds another kind of attachment.
        return regionAttachment != null && ClassReflection.isInstance(RegionAttachment.class, regionAttachment)
            ? (RegionAttachment) regionAttachment
            : null;
    }

    public Slot getSlot(String name) {
        return skeleton != null ? skeleton.findSlot(name) : null;
    }

    public Bone getBone(String name) {
        return skeleton != null ? skeleton.findBone(name) : null;
    }

    public Bone getRootBone() {
        return skeleton != null ? skeleton.getRootBone() : null;
    }

    public SkeletonActor updateWorldTransform() {
        if (skeleton != null) {
            skeleton.updateWorldTransform();
        }

        return this;
    }


    public SkeletonActor setDisplacementX(float displacementX) {
        this.displacementX = displacementX;

        return this;
    }

    public float getDisplacementX() {
        return displacementX;
    }

    public SkeletonActor setDisplacementY(float displacementY) {
        this.displacementY = displacementY;

        return this;
    }

    public float getDisplacementY() {
        return displacementY;
    }

    public SkeletonActor setDisplacement(float displacementX, float displacementY) {
        this.displacementX = displacementX;
        this.displacementY = displacementY;

        return this;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (skeleton == null || renderer == null) {
            return;
        }

        // The skeleton's own position is saved and restored after drawing, so the value set by
        // setSkeleton or by callers survives each frame.
        final float x = skeleton.getX();
        final float y = skeleton.getY();
        final Color color = getColor();
        final Color skelColor = skeleton.getColor();

        // The draw position is the actor position plus displacement, e.g. an actor at (50, 20)
        // with displacement (10, -5) renders the skeleton at (60, 15).
        skeleton.setX(getX() + displacementX);
        skeleton.setY(getY() + displacementY);
        skeleton.updateWorldTransform();
        skelColor.r = color.r;
        skelColor.g = color.g;
        skelColor.b = color.b;
        // Alpha combines actor and parent alpha, e.g. 0.5 and 0.8 give 0.4; the skeleton color is
        // overwritten on each draw and not restored.
        skelColor.a = color.a * parentAlpha;

        // Each batch type goes to its own renderer overload, and any other Batch draws nothing.
        if (batch instanceof SpriteBatch) {
            renderer.draw(batch, skeleton);
        } else if (batch instanceof PolygonSpriteBatch) {
            renderer.draw((PolygonSpriteBatch) batch, skeleton);
        }

        // Only x and y are restored, so the world transform stays as computed for the drawn
        // position.
        skeleton.setX(x);
        skeleton.setY(y);
    }
}
