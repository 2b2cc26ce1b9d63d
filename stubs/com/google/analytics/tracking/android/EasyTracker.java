// Stand-in for Google Analytics v2's EasyTracker: its tracker exists once an activity has started.
package com.google.analytics.tracking.android;

import android.app.Activity;

public final class EasyTracker {
    private static final EasyTracker INSTANCE = new EasyTracker();
    private Tracker tracker;

    private EasyTracker() {
    }

    public static EasyTracker getInstance() {
        return INSTANCE;
    }

    public void activityStart(Activity activity) {
        if (tracker == null || tracker.closed) tracker = new Tracker();
        // Sends a view on every start; EasyTracker sends one only with automatic activity tracking
        // configured.
        tracker.sendView(activity.getClass().getName());
    }

    public static Tracker getTracker() {
        if (INSTANCE.tracker == null) {
            throw new IllegalStateException("You must call EasyTracker.getInstance().setContext(context) or startActivity(activity) before calling getTracker()");
        }
        return INSTANCE.tracker;
    }
}
