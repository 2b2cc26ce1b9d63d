/*
 * A wall of side-by-side columns, each a stack of items with their own health, that hit wears down
 * from the top and repair rebuilds one item per column at a time. prepare must run before draw,
 * hit or repair, since it allocates the stack arrays and sets the sizes; calling it again resets
 * the wall. drawCounts mirrors stacks: it counts the items still drawn from the bottom, lowered by
 * hit when an item reaches zero and raised by repair. The listener is told once per prepare, when
 * a hit lands on a column whose bottom item is gone.
 */
package com.pelmenex.msm.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.msm.data.WallData;
import com.pelmenex.x.particles.ParticleEffectPool;
import com.badlogic.gdx.utils.Pools;
import com.pelmenex.x.scene.actors.PooledParticleEffectActor;
import com.pelmenex.x.scene.actors.PooledTextureActor;
import com.pelmenex.x.scene.actors.XGroup;

public final class Wall extends XGroup {

    private final SharedData sharedData;

    private final TextureRegion shadowRegion;
    private final ParticleEffectPool hitEffect;

    private float shadowHeight;

    private float stacksAlign; // in game units
    private float stackItemHeight; // in game units
    private int stackSize;
    /**
     * Full health of one item, and the value repair restores.
     */
    private float stackItemHealth;
    /**
     * Index 0 is the bottom item; hit takes health from the highest non-empty index downward.
     */
    private float[][] stacks; // 1st dimension: stack; 2nd dimension: stack's element
    private int[] drawCounts; // how many item must be draw

    private TextureRegion stackItemRegion;
    private float tileWidth; // width of one stack

    private int stackCount;

    /**
     * Ensures the listener fires at most once per prepare.
     */
    private boolean destroyed;

    private WallListener listener;

    public Wall(SharedData sharedData, int stackCount) {
        this.sharedData = sharedData;
        this.stackCount = stackCount;

        this.shadowRegion = sharedData.resources.gameItemShadow;

        this.hitEffect = new ParticleEffectPool(
                sharedData.resources.wallHitEffect);

        setTouchable(Touchable.disabled);
        setTransform(false);
    }

    public void prepare(WallData data, float tileWidth, WallListener listener) {

        this.stackItemHealth = data.getUpgradedStackItemHealth();
        this.tileWidth = tileWidth;
        this.listener = listener;
        this.stackItemRegion = data.appearance;
        this.stackSize = data.getUpgradedStackSize();
        this.destroyed = false;

        // Rebuilt on each prepare, because stackSize comes from the upgraded wall data.
        stacks = new float[stackCount][stackSize];
        drawCounts = new int[stackCount]; // auto filled with zeros

        for (int i = 0, s = stacks.length;i < s;i++) {
            for (int j = 0, k = stacks[i].length;j < k;j++) {
                stacks[i][j] = stackItemHealth;
            }
            drawCounts[i] = stackSize;
        }

        // Item height keeps the region's aspect ratio at the tile width: a 100x50 region at scale
        // 1 with tileWidth 80 gives 40.
        stackItemHeight = stackItemRegion.getRegionHeight() *
                (tileWidth / (stackItemRegion.getRegionWidth() * sharedData.shared.scale));

        // Each item is drawn 20% of an item height above the one below, so items overlap; five
        // items of height 40 span 40 + 4*8 = 72.
        stacksAlign = (stackItemHeight) * 0.2f;

        shadowHeight = shadowRegion.getRegionHeight() *
                (tileWidth / (shadowRegion.getRegionWidth() * sharedData.shared.scale));

        // The height covers one item, not the whole stack.
        setSize(stacks.length * tileWidth, stackItemHeight);

        // Drops hit and heal effects left from an earlier round.
        clearChildren();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        final float x = getX();
        final float y = getY();

        for (int c = 0, v = drawCounts.length;c < v; c++) {
            final float rx = x + (c * tileWidth);

            // A column with no items left draws neither shadow nor items.
            if (drawCounts[c] > 0) {

                // draw shadow
                batch.draw(shadowRegion,
                        rx,
                        y - (shadowHeight*0.3f),
                        tileWidth,
                        shadowHeight);

                for (int s = 0, l = drawCounts[c]; s < l;s++) {
                    batch.draw(stackItemRegion,
                            rx,
                            y + (s * stacksAlign),
                            tileWidth,
                            stackItemHeight);
                }
            }
        }

        // Children such as smoke and heal icons draw after the stacks, so they appear on top.
        super.draw(batch, parentAlpha);
    }

    public boolean isRepairable() {
        // Only destroyed items lower drawCounts, so a damaged but still standing top item does not
        // make the wall repairable.
        for (int c = 0, v = drawCounts.length;c < v; c++) {
            if (drawCounts[c] < stackSize) {
                return true;
            }
        }
        return false;
    }

    public void repair() {
        int[] d = this.drawCounts;
        float[][] s = stacks;

        final int stackSize = this.stackSize;
        final float y = getHeight();

        PooledTextureActor healEffect;

        // Scanning a column from the bottom, the first item below full health is restored and the
        // scan stops, so one item per column is rebuilt; with stackSize 5 and items [full, full,
        // 0, 0, 0], k=2 is restored and drawCounts becomes 3.
        for (int c = 0, v = s.length;c < v;c ++) {
            boolean added = false;
            for (int k = 0;k < stackSize; k++) {
                final float h = s[c][k];
                if(h < stackItemHealth) {
                    s[c][k] = stackItemHealth;
                    d[c] = k + 1;
                    added = true;
                    break;
                } else if (k < stackSize + 1) {
                    d[c] = k + 1;
                }
            }

            // The heal icon grows from scale 0 to 2 while fading out over one second, then removes
            // itself.
            if (added) {
                healEffect = Pools.obtain(PooledTextureActor.class);
                healEffect.setRegion(sharedData.resources.gameHealthIcon);
                healEffect.setSizeScale(sharedData.shared.scale);
                healEffect.setScale(0);
                healEffect.setOrigin(healEffect.getWidth()/2, healEffect.getHeight()/2);
                healEffect.addAction(Actions.sequence(Actions.parallel(
                        Actions.fadeOut(1), Actions.scaleTo(2,2,1, Interpolation.circleOut))
                        , Actions.removeActor()));

                healEffect.setPosition((c * tileWidth) + (tileWidth/2) -
                                healEffect.getWidth()/2,
                        (y/2) - (healEffect.getHeight()/2));

                addActor(healEffect);
            }
        }
    }

    /**
     * analyze collision. if stack is empty return false.
     * @param x position in grid pixel
     * @param damage damage
     * @return true if the hit stack still had items, false otherwise
     */
    public boolean hit(float x, float damage) {

        // The cast truncates, so with tileWidth 80 an x of 170 hits column 2; indexes outside the
        // wall are clamped to the edge columns.
        int c = (int) (x/tileWidth);

        if (c < 0) {
            c = 0;
        }
        else if (c > stacks.length - 1) {
            c = stacks.length - 1;
        }

        // The bottom item is zero only once the whole column is gone, since items are emptied from
        // the top down; the hit that empties it still returns true, so the listener fires on the
        // next hit there.
        if (stacks[c][0] == 0) {
            if (!destroyed) {
                if (listener != null) {
                    listener.onDestroyed(this);
                }
                destroyed = true;
            }
            return false;
        }

        final PooledParticleEffectActor smokeEffect = Pools.obtain(PooledParticleEffectActor.class);
        smokeEffect.setEffect(hitEffect.obtain());
        smokeEffect.setRotation(0);
        smokeEffect.setPosition((c * tileWidth) + (this.tileWidth/2),
                (getHeight()/2));
        addActor(smokeEffect);

        float[][] s = stacks;
        int[] d = drawCounts;

        // Damage flows down past empty items and carries over: with full health 10, a top item at
        // 4 and damage 7, the top item drops to 0, the remaining 3 lowers the next item to 7, and
        // the method returns.
        for (int l = stackSize;l > 0;l--) {
            float h = s[c][l-1];
            if(h > 0) {
                h = h - damage;
                if (h <= 0) {
                    damage = damage - s[c][l-1];
                    d[c] = l-1;
                    s[c][l-1] = 0;
                } else {
                    s[c][l-1] = h;
                    return true;
                }
            }
        }
        // Reached only when this hit emptied the column down to its bottom item.
        return true;
    }

    public interface WallListener {
        void onDestroyed(Wall wall);
    }
}
