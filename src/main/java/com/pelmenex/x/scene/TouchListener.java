package com.pelmenex.x.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * {@link #touched()} runs when a touch goes down on the actor, after the decoration;
 * {@link #clicked()} runs on a completed tap (released over the actor, not cancelled).
 */
public class TouchListener extends ClickListener {

    /** Feedback given on every touch, e.g. a click sound. */
    public interface TouchDecoration {
        void decorate();
    }

    private final TouchDecoration decoration;

    public TouchListener() {
        this(null);
    }

    public TouchListener(TouchDecoration decoration) {
        this.decoration = decoration;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (!super.touchDown(event, x, y, pointer, button)) {
            return false;
        }
        if (decoration != null) {
            decoration.decorate();
        }
        touched();
        return true;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        clicked();
    }

    public void touched() {
    }

    public void clicked() {
    }
}
