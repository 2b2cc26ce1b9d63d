/*
 * Vibrates the device through libGDX for one of three fixed lengths while enabled, and drops any
 * request that comes within 10 ms of the last one that did vibrate.
 */
package com.pelmenex.msm.base;

import com.badlogic.gdx.Gdx;

public class HapticFeedback {

    private boolean enabled = true;
    private long lastFeedbackRequest;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void giveFeedback(FeedbackDuration duration) {
        if (enabled) {
            final long time = System.currentTimeMillis();
            // The first call passes because lastFeedbackRequest starts at 0; after that, a request
            // at 1005 ms following one at 1000 ms is ignored.
            if (time - lastFeedbackRequest > 10) {
                Gdx.input.vibrate(duration.durationMilis);
                lastFeedbackRequest = time;
            }
        }
    }

    public enum FeedbackDuration {
        longFeedback(20),
        mediumFeedback(13),
        shortFeedback(8);

        public final int durationMilis;

        private FeedbackDuration(int duration) {
            this.durationMilis = duration;
        }
    }
}
