/*
 * Turns touches into shooter commands: a capture listener aims the shooter on touch down and drag,
 * and holds a fire flag from touch down to touch up. While the flag is set, act calls shoot every
 * frame and leaves the rate of fire to the shooter's own cooldown. Touch is enabled and the flag
 * cleared by init.
 */
package com.pelmenex.msm.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.pelmenex.msm.data.SharedData;
import com.pelmenex.x.scene.actors.XActor;

public final class ShooterController extends XActor {

    private GameSetup gameSetup = null;
    private final Shooter shooter;

    public final InputListener inputListener;

    private boolean shoot;

    public ShooterController(SharedData sharedData, final Shooter shooter) {
        this.shooter = shooter;

        inputListener = new InputListener(){
            @Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                shooter.aim(x,y);
                shoot = true;
                // Returning true makes this listener receive the drag and up events for that
                // pointer.
                return true;
            }

            @Override public void touchDragged(InputEvent event, float x, float y, int pointer) {
                shooter.aim(x,y);
            }

            @Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                shoot = false;
                shooter.endAim();
            }
        };

        // Registered as a capture listener so it sees touches during the capture phase, before the
        // target's normal listeners.
        addCaptureListener(inputListener);
    }

    @Override public void act(float delta) {
        super.act(delta);
        if (shoot) {
            shooter.shoot();
        }
    }

    public void init(GameSetup gameSetup) {
        if (gameSetup == null) {
            throw new IllegalArgumentException("gameSetup cannot be null.");
        }
        this.gameSetup = gameSetup;
        setTouchable(Touchable.enabled);
        shoot = false;
    }
}
