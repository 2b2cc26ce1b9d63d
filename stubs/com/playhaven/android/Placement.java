// Stand-in for PlayHaven's Placement: preload() answers its listener on the main thread, with content once
// PlayHaven is configured, else with a failure.
package com.playhaven.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Placement {
    private final String placementTag;
    private PlacementListener listener;

    public Placement(String placementTag) {
        this.placementTag = placementTag;
    }

    public String getPlacementTag() {
        return placementTag;
    }

    public void setListener(PlacementListener listener) {
        this.listener = listener;
    }

    public void preload(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (PlayHaven.token != null) listener.contentLoaded(Placement.this);
                else listener.contentFailed(Placement.this, new PlayHavenException("PlayHaven is not configured"));
            }
        });
    }
}
