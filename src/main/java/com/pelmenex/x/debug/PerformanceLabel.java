package com.pelmenex.x.debug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.StringBuilder;

/** Shows frames per second, the frame's delta and the batch's render calls. Does not own the font. */
public class PerformanceLabel extends Label {
    private final PolygonSpriteBatch batch;
    private final StringBuilder text = new StringBuilder();

    public PerformanceLabel(PolygonSpriteBatch batch, BitmapFont font) {
        super("", new LabelStyle(font, Color.WHITE));
        this.batch = batch;
        setTouchable(Touchable.disabled);
    }

    /** Call after the batch has drawn the frame, so its render calls are this frame's. */
    public void update(float delta) {
        text.setLength(0);
        text.append("FPS: ").append(Gdx.graphics.getFramesPerSecond())
                .append(" delta: ").append(delta)
                .append(" calls: ").append(batch.renderCalls);
        setText(text);
        setSize(getPrefWidth(), getPrefHeight());
    }
}
