/*
 * Adds ActorInterface's layout helpers and step scheduling to a libGDX ScrollPane, while the four
 * constructors pass straight to ScrollPane. Centers are measured in the pane's own coordinates.
 * The align methods place the pane relative to another actor's position or inside a parent group's
 * bounds, and the step methods queue actions built by Steps.
 */
package com.pelmenex.x.scene.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.pelmenex.x.scene.ActorInterface;
import com.pelmenex.x.step.Step;
import com.pelmenex.x.step.Steps;

public class XScrollPane extends ScrollPane implements ActorInterface {

    public XScrollPane(Actor widget) {
        super(widget);
    }

    public XScrollPane(Actor widget, Skin skin) {
        super(widget, skin);
    }

    public XScrollPane(Actor widget, Skin skin, String styleName) {
        super(widget, skin, styleName);
    }

    public XScrollPane(Actor widget, ScrollPaneStyle style) {
        super(widget, style);
    }

    @Override
    public float getCenterX() {
        // Half the width in local coordinates, so the result does not depend on where the pane
        // sits.
        return getWidth() * 0.5f;
    }

    @Override
    public float getCenterY() {
        return getHeight() * 0.5f;
    }

    @Override
    public void setOriginToCenter() {
        setOrigin(getCenterX(), getCenterY());
    }

    @Override
    public void setOriginToCenterX() {
        setOriginX(getCenterX());
    }

    @Override
    public void setOriginToCenterY() {
        setOriginY(getCenterY());
    }

    @Override
    public void alignToCenterX(Actor actor) {
        // Centers over the actor's span. With the actor at x 100 and 200 wide, and this pane 50
        // wide, x becomes (200 - 50) * 0.5 + 100 = 175.
        setX((actor.getWidth() - getWidth()) * 0.5f + actor.getX());
    }

    @Override
    public void alignToCenterY(Actor actor) {
        setY((actor.getHeight() - getHeight()) * 0.5f + actor.getY());
    }

    @Override
    public void alignToCenter(Actor actor) {
        setPosition(
                (actor.getWidth() - getWidth()) * 0.5f + actor.getX(),
                (actor.getHeight() - getHeight()) * 0.5f + actor.getY());
    }

    @Override
    public void alignToGroupCenterX(Group group) {
        // Leaves out the group's own position. That fits when the pane is a child of the group,
        // since a child's position is in its parent's coordinates. A pane wider than the group
        // gets a negative x.
        setX((group.getWidth() - getWidth()) * 0.5f);
    }

    @Override
    public void alignToGroupCenterY(Group group) {
        setY((group.getHeight() - getHeight()) * 0.5f);
    }

    @Override
    public void alignToGroupCenter(Group group) {
        setPosition(
                (group.getWidth() - getWidth()) * 0.5f,
                (group.getHeight() - getHeight()) * 0.5f);
    }

    @Override
    public void addStep(Step step) {
        // The action then runs during this actor's act calls, like any other libGDX action.
        addAction(Steps.action(step));
    }

    @Override
    public void addStep(float delay, Step step) {
        addAction(Steps.action(delay, step));
    }
}
