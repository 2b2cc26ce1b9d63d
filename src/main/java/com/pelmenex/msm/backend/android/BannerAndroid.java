/*
 * Shows an AdMob smart banner above the game view in a shared RelativeLayout, placed by a
 * BannerAlign. The loading, loaded, showAfterLoad and shown flags are changed on the calling
 * thread. View work is posted to the UI thread through the runFlush runnables, and callbacks
 * return to the game thread through Gdx.app.postRunnable. A show before any load starts one, and
 * onAdLoaded finishes that show. After each show, a pre-draw listener records the banner's
 * measured size.
 */
package com.pelmenex.msm.backend.android;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelmenex.msm.backend.BannerInterface;

public class BannerAndroid implements BannerInterface {

	private final AndroidApplication application;
	private final RelativeLayout layout;
	private final AdRequest adRequest;
	private final com.google.android.gms.ads.AdSize adSize;
	private final AdView adView;
	/**
	 * Defaults to BottomLeft, which matches the rules the constructor puts on adLayoutParams.
	 */
	private BannerAlign align = BannerAlign.BottomLeft;
	private RelativeLayout.LayoutParams adLayoutParams;
	private boolean showAfterLoad;
	private boolean loaded;
	private boolean loading;
	private Runnable showCallback;
	/**
	 * Width and height stay 0 until the first draw after a show, because the view has no size
	 * before layout.
	 */
	private int bannerWidth;
	private int bannerHeight;
	private Runnable loadCallback;
	private boolean shown;

	/**
	 * Runs for one draw per show. It stores the measured size, marks the banner shown, posts the
	 * show callback, and removes itself so later frames do nothing. Returning true lets that draw
	 * go ahead.
	 */
	private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
		@Override
		public boolean onPreDraw() {
			BannerAndroid.this.bannerWidth = BannerAndroid.this.adView.getWidth();
			BannerAndroid.this.bannerHeight = BannerAndroid.this.adView.getHeight();
			BannerAndroid.this.shown = true;

			if (BannerAndroid.this.showCallback != null) {
				Gdx.app.postRunnable(BannerAndroid.this.showCallback);
			}

			ViewTreeObserver vto = BannerAndroid.this.adView.getViewTreeObserver();
			vto.removeOnPreDrawListener(this);
			return true;
		}
	};

	/**
	 * Created once and reused for every post, so posting allocates no new objects.
	 */
	private Runnable runFlushShow = new Runnable() {
		@Override
		public void run() {
			BannerAndroid.this.flushShow();
		}
	};

	private Runnable runFlushHide = new Runnable() {
		@Override
		public void run() {
			BannerAndroid.this.flushHide();
		}
	};

	private final Runnable runFlushUnload = new Runnable() {
		@Override
		public void run() {
			BannerAndroid.this.flushUnload();
		}
	};

	private final Runnable runFlushLoad = new Runnable() {
		@Override
		public void run() {
			BannerAndroid.this.flushLoad();
		}
	};

	public BannerAndroid(AndroidApplication application, RelativeLayout layout, String id) {
		this.application = application;
		this.layout = layout;

		this.adSize = AdSize.SMART_BANNER;

		this.adView = new AdView(application);
		this.adView.setAdUnitId(id);
		this.adView.setAdSize(this.adSize);
		this.adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// A load that arrives after unload is ignored, because unload clears loading.
				if (BannerAndroid.this.loading) {
					BannerAndroid.this.loaded = true;
					BannerAndroid.this.loading = false;

					if (BannerAndroid.this.loadCallback != null) {
						Gdx.app.postRunnable(BannerAndroid.this.loadCallback);
						BannerAndroid.this.loadCallback = null;
					}

					// Reuses the callback stored by the earlier show. Since loaded is now true,
					// show posts flushShow directly.
					if (BannerAndroid.this.showAfterLoad) {
						BannerAndroid.this.showAfterLoad = false;
						BannerAndroid.this.show(BannerAndroid.this.showCallback);
					}
				}
			}
		});

		this.adRequest = new AdRequest.Builder().build();

		this.adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	}

	public void onPause() {
		this.adView.pause();
	}

	public void onResume() {
		this.adView.resume();
	}

	public void onDestroy() {
		this.adView.destroy();
	}

	@Override
	public void setAlign(BannerAlign align) {
		if (align == null) throw new IllegalArgumentException("align cannot be null.");

		this.align = align;

		// A new params object is built each time, so rules from the previous alignment do not
		// remain.
		this.adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		if (align == BannerAlign.BottomCenter) {
			this.adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			this.adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else if (align == BannerAlign.BottomLeft) {
			this.adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			this.adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else if (align == BannerAlign.BottomRight) {
			this.adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			this.adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else if (align == BannerAlign.TopLeft) {
			this.adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			this.adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else if (align == BannerAlign.TopCenter) {
			this.adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			this.adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else if (align == BannerAlign.TopRight) {
			this.adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			this.adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}

		// When the banner is not loaded, the params are only stored. The next flushLoad, which
		// adds the view with them, or flushShow applies them.
		if (this.loaded) {
			// The current params are captured in a final local, so the posted runnable applies the
			// object built by this call.
			final RelativeLayout.LayoutParams params = this.adLayoutParams;
			this.application.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BannerAndroid.this.layout.updateViewLayout(BannerAndroid.this.adView, params);
				}
			});
		}
	}

	@Override
	public BannerAlign getAlign() {
		return this.align;
	}

	@Override
	public int getWidth() {
		return this.bannerWidth;
	}

	@Override
	public int getHeight() {
		return this.bannerHeight;
	}

	@Override
	public boolean isShown() {
		return this.shown;
	}

	@Override
	public void show(Runnable callback) {
		this.showCallback = callback;

		// There are three cases. If nothing is loaded or loading, a load starts. If a load is
		// running, the show waits for it. If an ad is loaded, the show is posted now. In the first
		// case load() clears showAfterLoad, so the flag must be set after that call.
		if (!this.loaded && !this.loading) {
			this.load(null);
			this.showAfterLoad = true;
		} else if (this.loading) {
			this.showAfterLoad = true;
		} else {
			this.application.runOnUiThread(runFlushShow);
		}
	}

	@Override
	public void hide() {
		// shown becomes false at once on the calling thread, before the UI thread hides the view.
		this.shown = false;
		this.showAfterLoad = false;
		this.showCallback = null;
		this.application.runOnUiThread(runFlushHide);
	}

	@Override
	public boolean isLoaded() {
		return this.loaded;
	}

	@Override
	public void load(Runnable callback) {
		// Starting a load drops any earlier show request and replaces any earlier load callback.
		this.loaded = false;
		this.loading = true;
		this.showAfterLoad = false;
		this.loadCallback = callback;
		this.application.runOnUiThread(runFlushLoad);
	}

	@Override
	public void unload() {
		// Clearing the flags and both callbacks means an onAdLoaded still on its way finds loading
		// false and does nothing.
		this.loaded = false;
		this.loading = false;
		this.showAfterLoad = false;
		this.shown = false;
		this.showCallback = null;
		this.loadCallback = null;
		this.application.runOnUiThread(runFlushUnload);
	}

	private void flushLoad() {
		// A load after an earlier one, with no unload between, finds the view already added.
		if (this.adView.getParent() == null) {
			this.layout.addView(this.adView, adLayoutParams);
		}
		this.adView.setEnabled(true);
		this.adView.loadAd(adRequest);

		// The view stays GONE after a load; only flushShow makes it visible.
		this.adView.setVisibility(View.GONE);
	}

	private void flushUnload() {
		this.adView.setEnabled(false);
		this.adView.setVisibility(View.GONE);
		// Once the view is removed, the next flushLoad adds it again with the current params.
		this.layout.removeView(this.adView);
	}

	private void flushHide() {
		this.adView.setVisibility(View.GONE);
	}

	/**
	 * Marks the banner shown as soon as it is made visible on the UI thread. The pre-draw listener
	 * added here sets the size on the next draw.
	 */
	private void flushShow() {
		this.shown = true;
		this.adView.setVisibility(View.VISIBLE);
		this.layout.updateViewLayout(this.adView, this.adLayoutParams);
		ViewTreeObserver vto = this.adView.getViewTreeObserver();
		vto.addOnPreDrawListener(this.preDrawListener);
	}

}
