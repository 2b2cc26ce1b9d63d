/*
 * Shows AdMob interstitials and switches to a PlayHaven interstitial when an AdMob load fails.
 * load and show set flags on the calling thread and post the SDK calls to the UI thread. The AdMob
 * listener finishes a pending show once the ad loads, and it runs the show callback when the ad is
 * closed.
 */
package com.pelmenex.msm.backend.android;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelmenex.msm.backend.InterstitialInterface;

public class InterstitialAndroid implements InterstitialInterface {

	private final AndroidApplication application;
	private final PlayHavenAndroid playhaven;
	private final AdRequest adRequest;
	private final InterstitialAd ad;

	private boolean loaded;
	private boolean loading;
	private boolean showAfterLoad;
	private Runnable loadCallback;
	private Runnable showCallback;
	private boolean shown;

	private Runnable runFlushShow = new Runnable() {
		@Override
		public void run() {
			InterstitialAndroid.this.flushShow();
		}
	};

	private Runnable runFlushLoad = new Runnable() {
		@Override
		public void run() {
			InterstitialAndroid.this.flushLoad();
		}
	};

	public InterstitialAndroid(AndroidApplication application, String id) {
		this.application = application;

		this.playhaven = new PlayHavenAndroid(application);
		this.adRequest = new AdRequest.Builder().build();
		this.ad = new InterstitialAd(application);
		this.ad.setAdUnitId(id);
		// These listener methods run on whatever thread the SDK uses; nothing is posted to the
		// game thread.
		this.ad.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// A later load or show tries AdMob again.
				InterstitialAndroid.this.loading = false;
				// Fall back to PlayHaven when the AdMob interstitial is unavailable
				InterstitialAndroid.this.playhaven.loadInterstitial();
				InterstitialAndroid.this.playhaven.showInterstitial();
			}

			@Override
			public void onAdClosed() {
				if (InterstitialAndroid.this.showCallback != null) {
					// Runs only when an AdMob ad closes. The PlayHaven path does not reach this
					// point.
					InterstitialAndroid.this.showCallback.run();
					InterstitialAndroid.this.showCallback = null;
				}

				InterstitialAndroid.this.shown = false;
			}

			@Override
			public void onAdLoaded() {
				// Only a load that this class started counts. A failure clears loading, so a
				// success that arrives later is ignored.
				if (InterstitialAndroid.this.loading) {
					InterstitialAndroid.this.loading = false;
					InterstitialAndroid.this.loaded = true;

					if (InterstitialAndroid.this.loadCallback != null) {
						InterstitialAndroid.this.loadCallback.run();
						InterstitialAndroid.this.loadCallback = null;
					}

					if (InterstitialAndroid.this.showAfterLoad) {
						// At this point loaded is true, so show posts flushShow and clears loaded.
						// After that, showAfterLoad is reset.
						InterstitialAndroid.this.show(InterstitialAndroid.this.showCallback);
						InterstitialAndroid.this.showAfterLoad = false;
					}
				}
			}
		});
	}

	@Override
	public boolean isLoaded() {
		return this.loaded;
	}

	@Override
	public void load(Runnable callback) {
		this.loading = true;
		this.loaded = false;
		this.showAfterLoad = false;
		this.loadCallback = callback;
		// Starting a load also clears shown.
		this.shown = false;
		application.runOnUiThread(this.runFlushLoad);
	}

	@Override
	public boolean isShown() {
		return this.shown;
	}

	@Override
	public void show(Runnable onFinish) {
		this.showCallback = onFinish;

		// In the first case load(null) clears showAfterLoad, so the flag must be set after that
		// call.
		if (!this.loaded && !this.loading) {
			this.load(null);
			this.showAfterLoad = true;
		} else if (this.loaded) {
			// An interstitial is shown once; a later show loads a new one.
			this.loaded = false;
			this.application.runOnUiThread(this.runFlushShow);
		} else {
			this.showAfterLoad = true;
		}
	}

	@Override
	public void cancelShowRequest() {
		// Drops a pending show. An AdMob load already running still finishes, but it no longer
		// shows the ad.
		this.showAfterLoad = false;
		this.playhaven.cancelIntersitial();
	}

	private void flushShow() {
		// shown stays true from this point until onAdClosed.
		this.shown = true;
		this.ad.show();
	}

	private void flushLoad() {
		this.ad.loadAd(adRequest);
	}

}
