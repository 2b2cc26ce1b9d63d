/*
 * Wraps a PlayHaven interstitial placement for an Android libGDX application, and lets the game
 * ask for a show before the ad content has arrived. The constructor configures PlayHaven and sends
 * an open request. loadInterstitial starts preloading and registers this object as the listener,
 * and contentLoaded then marks the content ready. showInterstitial either launches the full-screen
 * activity at once or records a pending request that contentLoaded fulfils later; both flags are
 * cleared once the ad is shown or cancelled.
 */
package com.pelmenex.msm.backend.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.playhaven.android.Placement;
import com.playhaven.android.PlacementListener;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.req.OpenRequest;
import com.playhaven.android.view.FullScreen;
import com.playhaven.android.view.PlayHavenView;
import com.pelmenex.x.debug.Log;

public final class PlayHavenAndroid implements PlacementListener {

    private final AndroidApplication application;
    private final Placement placement;
    /**
     * Set by contentLoaded and cleared on show or cancel, so a second show needs another
     * contentLoaded first.
     */
    private boolean loaded;
    /**
     * Remembers a show call made before content arrived, so contentLoaded can show the ad as soon
     * as it is ready.
     */
    private boolean showRequested;

    public PlayHavenAndroid(AndroidApplication application) {
        this.application = application;

        // Configuration or request failures are only printed, so construction still finishes and
        // the placement below is still created.
        try {
            PlayHaven.configure(application, "YOUR_PLAYHAVEN_TOKEN", "YOUR_PLAYHAVEN_SECRET");
            OpenRequest openRequest = new OpenRequest();
            openRequest.send(application);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        placement = new Placement("backupinterstitial");
    }

    public void loadInterstitial() {
        placement.preload(application);
        placement.setListener(this);
    }

    public void showInterstitial() {
        if (loaded) {
            loaded = false;
            showRequested = false;
            // The activity launch is posted to the application's UI thread rather than run on the
            // calling thread.
            application.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    application.startActivity(FullScreen.createIntent(application, placement, 0));
                }
            });
        } else {
            showRequested = true;
        }
    }

    public void cancelIntersitial() {
        loaded = false;
        showRequested = false;
    }

    @Override
    public void contentLoaded(Placement placement) {
        loaded = true;
        // Fulfils a pending request; showInterstitial then clears both flags because loaded is now
        // true.
        if (showRequested) {
            showInterstitial();
        }
    }

    @Override
    public void contentFailed(Placement placement, PlayHavenException e) {
        Log.trace(this, e.getMessage());
    }

    @Override
    public void contentDismissed(Placement placement, PlayHavenView.DismissType type, Bundle bundl) {
    }
}
