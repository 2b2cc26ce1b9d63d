/*
 * Menu base that adds a full-screen background drifting in a slow loop and drawn with blending
 * off. onBuild makes the background larger than the screen by a tenth of the width in each
 * direction and centres it, so a drift of at most 5% of the width either way never shows an edge.
 */
package com.pelmenex.msm.content;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.x.scene.actors.TextureActor;

public abstract class BaseMenuContent extends BaseContent {
    private final TextureActor background = new TextureActor() {
        @Override
        public void draw(Batch batch, float alpha) {
            // Disable blending for background drawing
            final boolean blend = batch.isBlendingEnabled();
            if (blend) {
                batch.disableBlending();
            }
            super.draw(batch, alpha);
            if (blend) {
                batch.enableBlending();
            }
        }
    };

    public BaseMenuContent(SharedData sharedData) {
        super(sharedData);

        background.setRegion(sharedData.resources.menuBackground);

        addActor(background);
    }

    @Override
    public void onBuild(float width, float height) {
        super.onBuild(width, height);

        // Clearing old loops first keeps rebuilds from stacking drift actions.
        background.clearActions();
        background.setPosition(0f, 0f);

        // Each loop nets zero: +5%, -10%, +5% of width; at width 1000 x moves +50, then to -50,
        // then back over 10 s, and the vertical loop does the same over 20 s.
        background.addAction(forever(sequence(Actions.moveBy(width * 0.05f, 0f, 2.5f),
                Actions.moveBy(-width * 0.1f, 0f, 5f),
                Actions.moveBy(width * 0.05f, 0f, 2.5f))));

        background.addAction(forever(sequence(Actions.moveBy(0f, width * 0.05f, 5f),
                Actions.moveBy(0f, -width * 0.1f, 10f),
                Actions.moveBy(0f, width * 0.05f, 5f))));

        // Width 1.10w and height h + 0.10w leave a 0.05w margin on each side, matching the drift
        // range.
        background.setSize(width * 1.10f, width * 0.10f + height);
        background.setOrigin(background.getWidth() / 2f,
                background.getHeight() / 2f);
        background.setPosition(width / 2f - background.getWidth() / 2f,
                height / 2f - background.getHeight() / 2f);
    }
}
