/*
 * Declares what the framework's actors share: centre coordinates, setting the origin to the
 * centre, centring on another actor or within a group, and adding steps to run now or after a
 * delay.
 */
package com.pelmenex.x.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.pelmenex.x.step.Step;

/** The alignment and step helpers that the framework's actors share. */
public interface ActorInterface {
    float getCenterX();

    float getCenterY();

    void setOriginToCenter();

    void setOriginToCenterX();

    void setOriginToCenterY();

    void alignToCenterX(Actor actor);

    void alignToCenterY(Actor actor);

    void alignToCenter(Actor actor);

    void alignToGroupCenterX(Group group);

    void alignToGroupCenterY(Group group);

    void alignToGroupCenter(Group group);

    void addStep(Step step);

    void addStep(float delay, Step step);
}
