// Stand-in for Google Analytics v2's GoogleAnalytics: closing a tracker stops its hits.
package com.google.analytics.tracking.android;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public void closeTracker(Tracker tracker) {
        tracker.closed = true;
    }
}
