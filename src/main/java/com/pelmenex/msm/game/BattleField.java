/*
 * Game-area group that keeps its children in four fixed layers: background, main, bullets and
 * effects. They are added in that order, so each layer draws over the one before it. Callers place
 * actors through the add methods, which choose the layer; the inherited addActor is blocked. Size
 * changes are copied to every layer so the layers always cover the field. Each act pass re-sorts
 * the main layer by height so lower actors draw in front, and reset empties all layers for reuse.
 */
package com.pelmenex.msm.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.x.scene.actors.XGroup;

import java.util.Comparator;

public class BattleField extends XGroup {
    private final XGroup
            mainLayer = new XGroup(),
            bulletLayer = new XGroup(),
            effectLayer = new XGroup(),
            backgroundLayer = new XGroup();
    /**
     * Orders actors by descending whole-number y. For one actor at y 120 and another at y 40, the
     * result is 40 - 120 = -80, so the higher actor comes first and draws behind. Actors whose y
     * values truncate to the same integer compare equal.
     */
    private final Comparator<Actor> mainLayerSortComparator = new Comparator<Actor>() {
        @Override
        public int compare(Actor o1, Actor o2) {
            return (int)o2.getY() - (int)o1.getY();
        }
    };

    public BattleField() {
        setTransform(false);
        setTouchable(Touchable.childrenOnly);

        // Only the main layer passes touches on to its children; the other three layers ignore
        // input.
        backgroundLayer.setTouchable(Touchable.disabled);
        mainLayer.setTouchable(Touchable.childrenOnly);
        bulletLayer.setTouchable(Touchable.disabled);
        effectLayer.setTouchable(Touchable.disabled);

        backgroundLayer.setTransform(false);
        mainLayer.setTransform(false);
        bulletLayer.setTransform(false);
        effectLayer.setTransform(false);

        super.addActor(backgroundLayer);
        super.addActor(mainLayer);
        super.addActor(bulletLayer);
        super.addActor(effectLayer);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The sort runs after the children have acted, so this frame's moves already decide the
        // draw order.
        mainLayer.getChildren().sort(mainLayerSortComparator);
    }

    @Override
    public void addActor(Actor actor) {
        // Blocks the inherited method so every actor ends up in a layer. The constructor calls
        // super.addActor to get past this block.
        throw new UnsupportedOperationException("use addBullet, addItem, addEffect and addMonster.");
    }

    public void addItem(Actor actor) {
        mainLayer.addActor(actor);
    }

    public void addToMainLayer(Actor actor) {
        mainLayer.addActor(actor);
    }

    public void addBullet(Actor actor) {
        bulletLayer.addActor(actor);
    }

    public void addEffect(Actor actor) {
        effectLayer.addActor(actor);
    }

    public void addBackground(Actor actor) {
        backgroundLayer.addActor(actor);
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        backgroundLayer.setWidth(width);
        mainLayer.setWidth(width);
        bulletLayer.setWidth(width);
        effectLayer.setWidth(width);
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);

        backgroundLayer.setHeight(height);
        mainLayer.setHeight(height);
        bulletLayer.setHeight(height);
        effectLayer.setHeight(height);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);

        backgroundLayer.setSize(width, height);
        mainLayer.setSize(width, height);
        bulletLayer.setSize(width, height);
        effectLayer.setSize(width, height);
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);

        // Layers keep their own position inside the field and only take its new size.
        backgroundLayer.setSize(width, height);
        mainLayer.setSize(width, height);
        bulletLayer.setSize(width, height);
        effectLayer.setSize(width, height);
    }

    public void reset() {
        clearLayer(backgroundLayer);
        clearLayer(mainLayer);
        clearLayer(bulletLayer);
        clearLayer(effectLayer);
    }

    private void clearLayer(Group layer) {
        Array<Actor> children = layer.getChildren();
        // n is read once and child 0 is removed on each pass, because remove shrinks this same
        // array. Stepping an index forward instead would skip every other actor.
        for (int i = 0, n = children.size; i < n; i++) {
            children.get(0).remove();
        }
    }
}
