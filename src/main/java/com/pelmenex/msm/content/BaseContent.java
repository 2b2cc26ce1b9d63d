/*
 * Base screen content with a circular iris transition built from shared resources: on show it
 * zooms in from 4x while the iris opens from the bottom centre, and transitTo closes the iris
 * before content changes on the shared stack. transitContent and performPop carry a transitTo
 * request until the closing transition calls disappearListener, which applies it.
 */
package com.pelmenex.msm.content;

import static com.badlogic.gdx.math.Interpolation.circleIn;
import static com.badlogic.gdx.math.Interpolation.circleOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;

import com.badlogic.gdx.graphics.Color;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.msm.utils.IrisRound;
import com.pelmenex.msm.utils.IrisRound.Listener;
import com.pelmenex.x.content.Content;
import com.pelmenex.x.debug.Log;

public abstract class BaseContent extends Content {
    public final IrisRound transition = new IrisRound();
    public final SharedData sharedData;
    private Content transitContent;
    private boolean performPop;
    /**
     * Once the opening iris finishes it is removed from this group, so it stops drawing over the
     * content.
     */
    private final Listener appearListener = new Listener() {
        @Override
        public void onFinished(IrisRound irisRound) {
            Log.trace(this, "Appear listener");
            irisRound.remove();
        }
    };
    /**
     * Pops this content if requested, then pushes the target; clearing transitContent keeps a
     * second finish from pushing it again.
     */
    private final Listener disappearListener = new Listener() {
        @Override
        public void onFinished(IrisRound irisRound) {
            if (performPop) {
                sharedData.shared.contentStack.pop();
            }
            if (transitContent != null) {
                sharedData.shared.contentStack.push(transitContent);
                transitContent = null;
            }
        }
    };

    public BaseContent(SharedData sharedData) {
        if (sharedData == null) {
            throw new IllegalArgumentException("sharedData cannot be null.");
        }

        this.sharedData = sharedData;

        transition.setDuration(0.4f);
        transition.setBlock(sharedData.resources.menuBlock);
        transition.setFocusCircle(sharedData.resources.menuFocusCircle);
        transition.setColor(Color.BLACK);
        transition.setCircleOversize(5f);

        // Transform is on so the setScale zoom in onShown also scales the children.
        setTransform(true);
    }

    @Override
    public void onShown() {
        setScale(4f);
        // The content starts at 4x and, after 0.15 s, shrinks to normal size over 0.4 s.
        addAction(delay(0.15f, scaleTo(1f, 1f, 0.4f, circleOut)));

        transition.restart();
        transition.setInterpolation(circleIn);
        transition.setReverse(true);
        transition.setFocusPoint(getWidth() / 2f, 0f);
        transition.setListener(appearListener);

        addActor(transition);
    }

    public void transitTo(Content content) {
        transitTo(content, true);
    }

    /**
     * With pop false this content stays on the stack beneath the pushed one.
     */
    public void transitTo(Content content, boolean pop) {
        transitContent = content;
        performPop = pop;

        transition.restart();
        transition.setReverse(false);
        transition.setInterpolation(circleOut);
        transition.setListener(disappearListener);

        addActor(transition);
    }

    @Override
    public void onBuild(float width, float height) {
        // Origin at the centre so the onShown zoom shrinks toward the middle.
        setOrigin(width / 2f, height / 2f);

        transition.setSize(width, height);
    }
}
