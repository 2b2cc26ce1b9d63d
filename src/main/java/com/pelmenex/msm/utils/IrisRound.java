/*
 * Draws a closing-circle transition: a circle texture shrinks toward a focus point while a block
 * texture covers the rest of the actor's bounds. While playing, act advances a timer and turns it
 * into a progress value from 0 to 1, which may be eased and reversed. draw reads that progress to
 * size and place the circle. When the timer reaches the duration, a listener is notified once
 * through Gdx.app.postRunnable. play, pause, stop and restart only change the timer and flags.
 */
package com.pelmenex.msm.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.pelmenex.x.scene.actors.XActor;

@Deprecated
public final class IrisRound extends XActor {

    public static interface Listener {

        void onFinished(IrisRound irisRound);
    }

    private final Runnable runNotifyListener =
            new Runnable() {
                @Override
                public void run() {
                    notifyListener();
                }
            };

    private TextureRegion block, focusCircle;
    private Listener listener;
    private float focusPointX, focusPointY;
    private float duration;
    private float stateTime, progress;
    /**
     * Extra circle size as a fraction of the larger side: 0.5 makes the full circle 1.5 times that
     * side.
     */
    private float circleOversize;
    private Interpolation interpolation;
    private boolean reverse;
    private boolean play;
    /**
     * Set when the notification is posted and cleared only by stop, so a finished run that keeps
     * playing posts just once.
     */
    private boolean listenerNotified;
    private boolean complete;

    public IrisRound() {
        setVisible(true);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    public void setBlock(TextureRegion block) {
        this.block = block;
    }

    public TextureRegion getBlock() {
        return block;
    }

    public void setFocusCircle(TextureRegion focusCircle) {
        this.focusCircle = focusCircle;
    }

    public TextureRegion getFocusCircle() {
        return focusCircle;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }

    public void setFocusPointX(float focusPointX) {
        this.focusPointX = focusPointX;
    }

    public void setFocusPointY(float focusPointY) {
        this.focusPointY = focusPointY;
    }

    public void setFocusPoint(float focusPointX, float focusPointY) {
        this.focusPointX = focusPointX;
        this.focusPointY = focusPointY;
    }

    public float getFocusPointX() {
        return focusPointX;
    }

    public float getFocusPointY() {
        return focusPointY;
    }

    public float getProgress() {
        return progress;
    }

    public void setCircleOversize(float circleOversize) {
        this.circleOversize = circleOversize;
    }

    public float getCircleOversize() {
        return circleOversize;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public boolean getReverse() {
        return reverse;
    }

    public void play() {
        play = true;
    }

    public void stop() {
        play = false;
        // Resets the timer and flags but not progress, which keeps its last value until act runs
        // again while playing.
        stateTime = 0.0f;
        complete = false;
        listenerNotified = false;
    }

    public void pause() {
        // Keeps stateTime, so a later play resumes where it stopped.
        play = false;
    }

    public void restart() {
        stop();
        play();
    }

    public void setInterpolation(Interpolation interpolation) {
        this.interpolation = interpolation;
    }

    public Interpolation getInterpolation() {
        return interpolation;
    }

    public boolean isComplete() {
        return complete;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (play) {
            stateTime += delta;

            // Completion is tested before dividing, so a zero duration finishes on the first frame
            // instead of dividing by zero.
            complete = stateTime >= duration;
            if (complete) {
                progress = 1.0f;
            } else {
                progress = stateTime / duration;
                if (interpolation != null) {
                    progress = interpolation.apply(progress);
                }
            }
            // Reverse flips the final value, so a reversed, finished run has progress 0 and the
            // circle is drawn at full size.
            progress = reverse ? 1.0f - progress : progress;

            if (complete && listener != null && !listenerNotified) {
                listenerNotified = true;
                // Posting defers onFinished to the application's runnable queue instead of calling
                // it during act.
                Gdx.app.postRunnable(runNotifyListener);
            }
        }
    }

    private void notifyListener() {
        listener.onFinished(this);
    }

    @Override
    public void draw(final Batch batch, float parentAlpha) {
        // Nothing is drawn until both textures are set.
        if (block != null && focusCircle != null) {
            Color color = getColor();

            final float x = getX(), y = getY();
            final float width = getWidth(), height = getHeight();

            // Example: width 800, height 480, oversize 0.5 and progress 0.25 give maxSize 800 and
            // circleSize 1200 times 0.75, which is 900.
            final float maxSize = width > height ? width : height;
            final float circleSize = (maxSize + circleOversize * maxSize) * (1.0f - progress);
            final float halfCircleSize = circleSize / 2.0f;

            // The circle starts centred, here at x + 400 - 450 = x - 50, and moves toward the
            // focus point in proportion to progress. At progress 1 it is a zero-size point at the
            // focus point.
            float startX = x + width / 2.0f - halfCircleSize;
            float startY = y + height / 2.0f - halfCircleSize;
            float focusX = x + focusPointX - halfCircleSize;
            float focusY = y + focusPointY - halfCircleSize;

            // move the circle from the center towards the focus point
            startX += (focusX - startX) * progress;
            startY += (focusY - startY) * progress;

            // Alpha is forced to 1, so parentAlpha and the actor's own alpha are ignored. The
            // block strips below use the same batch colour.
            batch.setColor(color.r, color.g, color.b, 1.0f);
            batch.draw(
                    focusCircle,
                    startX,
                    startY, // positionX, positionY
                    circleSize,
                    circleSize
            );

            // The left and right strips span the full height and the bottom and top strips span
            // the full width, so the corners are drawn twice. A strip is skipped when the circle
            // already reaches that edge.
            float rightEnd = x + width;
            float topEnd = y + height;
            float circleRightEnd = startX + circleSize;
            float circleTopEnd = startY + circleSize;

            // fill the area around the circle
            if (startX > x) {
                batch.draw(block, x, y, startX - x, height);
            }
            if (circleRightEnd < rightEnd) {
                batch.draw(
                        block,
                        circleRightEnd,
                        y,
                        rightEnd - circleRightEnd,
                        height
                );
            }

            if (startY > y) {
                batch.draw(block, x, y, width, startY - y);
            }
            if (circleTopEnd < topEnd) {
                batch.draw(
                        block,
                        x,
                        circleTopEnd,
                        width,
                        topEnd - circleTopEnd
                );
            }
        }
    }
}
