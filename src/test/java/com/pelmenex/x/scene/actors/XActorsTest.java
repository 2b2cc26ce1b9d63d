/*
 * Runs the same checks on XActor, XGroup and XScrollPane through ActorInterface: align places a
 * 20x10 actor against another actor and a 100x50 group and returns its centre after alignToCenter,
 * and runSteps drives delayed and parallel steps by calling act with fixed deltas. application
 * must run before any of these actors are built.
 */
package com.pelmenex.x.scene.actors;

import static com.pelmenex.x.scene.steps.ActorSteps.xTo;
import static com.pelmenex.x.scene.steps.ActorSteps.yTo;
import static org.junit.Assert.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pelmenex.x.scene.ActorInterface;
import com.pelmenex.x.step.Steps;
import java.lang.reflect.Proxy;
import org.junit.BeforeClass;
import org.junit.Test;

public class XActorsTest {
    @BeforeClass
    public static void application() {
        // The scroll pane's gesture detector only asks that an application exists.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
                new Class<?>[] { Application.class }, (proxy, method, args) -> null);
    }

    /** Checks the alignment helpers of an actor sized 20x10; returns its centre after alignToCenter. */
    public static float[] align(Actor actor) {
        final ActorInterface x = (ActorInterface) actor;
        actor.setSize(20, 10);
        final Actor other = new Actor();
        other.setBounds(10, 10, 40, 40);
        // The other actor's centre is (10 + 20, 10 + 20) = (30, 30); centring a 20x10 actor on it
        // gives x = 30 - 10 = 20 and y = 30 - 5 = 25.
        x.alignToCenter(other);
        assertEquals(20, actor.getX(), 0);
        assertEquals(25, actor.getY(), 0);
        final float[] centre = { x.getCenterX(), x.getCenterY() };
        final Group group = new Group();
        group.setSize(100, 50);
        // Group centring uses only the group's size: x = (100 - 20) / 2 = 40 while y keeps 25, and
        // the next call sets y = (50 - 10) / 2 = 20.
        x.alignToGroupCenterX(group);
        assertEquals(40, actor.getX(), 0);
        assertEquals(25, actor.getY(), 0);
        x.alignToGroupCenterY(group);
        assertEquals(20, actor.getY(), 0);
        // With other at x 0 its centre is (20, 30), so the actor moves to x 10 and back to y 25.
        other.setX(0);
        x.alignToCenterX(other);
        x.alignToCenterY(other);
        assertEquals(10, actor.getX(), 0);
        assertEquals(25, actor.getY(), 0);
        x.alignToGroupCenter(group);
        assertEquals(40, actor.getX(), 0);
        x.setOriginToCenter();
        assertEquals(10, actor.getOriginX(), 0);
        assertEquals(5, actor.getOriginY(), 0);
        return centre;
    }

    @Test
    public void alignmentHelpers() {
        assertArrayEquals(new float[] { 30, 30 }, align(new XActor()), 0);
        assertArrayEquals(new float[] { 30, 30 }, align(new XGroup()), 0);
        // The scroll pane's centre is in its own coordinates.
        assertArrayEquals(new float[] { 10, 5 }, align(new XScrollPane(null)), 0);
    }

    /** Runs steps added with and without delay on the actor, to their end. */
    public static void runSteps(Actor actor) {
        final ActorInterface x = (ActorInterface) actor;
        actor.setPosition(0, 0);
        x.addStep(xTo(100, 1, Interpolation.linear));
        x.addStep(0.5f, yTo(40, 1, Interpolation.linear));
        // xTo moves x to 100 over one second linearly, so x is 50 at 0.5 s; the yTo step waits 0.5
        // s, so y is still 0 here and halfway, 20, at 1 s.
        actor.act(0.5f);
        assertEquals(50, actor.getX(), 0.001f);
        assertEquals(0, actor.getY(), 0);
        actor.act(0.5f);
        assertEquals(100, actor.getX(), 0.001f);
        assertEquals(20, actor.getY(), 0.001f);
        assertEquals(1, actor.getActions().size);
        actor.act(0.5f);
        assertEquals(40, actor.getY(), 0.001f);
        assertEquals(0, actor.getActions().size);
        // A parallel step ends when its longest part ends, so what follows it in a sequence runs.
        final boolean[] after = { false };
        actor.addAction(Actions.sequence(
                Steps.action(Steps.parallel(xTo(0, 0.2f, Interpolation.linear), yTo(0, 0.4f, Interpolation.swingOut))),
                Actions.run(() -> after[0] = true)));
        // x reaches 0 after its 0.2 s part, but y needs 0.4 s, so the parallel step and the
        // sequence are not done yet.
        actor.act(0.3f);
        assertEquals(0, actor.getX(), 0);
        assertFalse(after[0]);
        actor.act(0.1f);
        // A libGDX sequence starts its next action only on the act after the current one ends, so
        // this zero-length act is what runs the flag action.
        actor.act(0f);
        assertEquals(0, actor.getY(), 0.001f);
        assertTrue(after[0]);
    }

    @Test
    public void stepsRunToTheirEnd() {
        runSteps(new XActor());
        runSteps(new XGroup());
        runSteps(new XScrollPane(null));
    }
}
