/*
 * Adds layout helpers and step scheduling to a plain scene2d Actor. The center and align methods
 * compute from sizes and positions read at call time, so they must be called again after a size
 * change. alignToCenter uses the other actor's position and matches only when both share a
 * coordinate space. alignToGroupCenter ignores the group position and centers within the group's
 * own space, as for a child.
 */
package com.pelmenex.x.scene.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.pelmenex.x.scene.ActorInterface;
import com.pelmenex.x.step.Step;
import com.pelmenex.x.step.Steps;

public class XActor extends Actor implements ActorInterface {

    public float getCenterX() {
        return getX() + (getWidth() / 2.0f);
    }

    public float getCenterY() {
        return getY() + (getHeight() / 2.0f);
    }

    public float getHalfWidth() {
        return getWidth() / 2.0f;
    }

    public float getHalfHeight() {
        return getHeight() / 2.0f;
    }

    public void setOriginToCenter() {
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
    }

    public void setOriginToCenterX() {
        setOriginX(getWidth() / 2.0f);
    }

    public void setOriginToCenterY() {
        setOriginY(getHeight() / 2.0f);
    }

    public void alignToCenterX(Actor actor) {
        setX(((actor.getWidth() - getWidth()) / 2.0f) + actor.getX());
    }

    public void alignToCenterY(Actor actor) {
        setY(((actor.getHeight() - getHeight()) / 2.0f) + actor.getY());
    }

    public void alignToCenter(Actor actor) {
        setPosition(((actor.getWidth() - getWidth()) / 2.0f) + actor.getX(),
                    ((actor.getHeight() - getHeight()) / 2.0f) + actor.getY());
    }

    public void alignToGroupCenterX(Group group) {
        setX((group.getWidth() - getWidth()) / 2.0f);
    }

    public void alignToGroupCenterY(Group group) {
        setY((group.getHeight() - getHeight()) / 2.0f);
    }

    /**
     * E.g. a 300x200 group and a 100x50 actor give position (100, 75).
     */
    public void alignToGroupCenter(Group group) {
        setPosition((group.getWidth() - getWidth()) / 2.0f, (group.getHeight() - getHeight()) / 2.0f);
    }

    /**
     * Steps.action wraps the step as an Action on this actor, and the overload below passes its
     * delay through.
     */
    public void addStep(Step step) {
        addAction(Steps.action(step));
    }

    public void addStep(float delay, Step step) {
        addAction(Steps.action(delay, step));
    }
}
