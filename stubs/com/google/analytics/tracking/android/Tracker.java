// Stand-in for Google Analytics v2's Tracker: hits are taken (logged under tag "GAV2") until it is closed.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
    boolean closed;

    Tracker() {
    }

    public void sendView(String appScreen) {
        send("view " + appScreen);
    }

    public void sendTiming(String category, long intervalInMilliseconds, String name, String label) {
        send("timing " + category + " " + intervalInMilliseconds + " " + name + " " + label);
    }

    private void send(String hit) {
        if (!closed) Log.i("GAV2", hit);
    }
}
