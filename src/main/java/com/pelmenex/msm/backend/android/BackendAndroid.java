/*
 * Builds the Android side of the game backend. The constructor makes the activity full-screen with
 * no title and places the view from GameViewCreator in a RelativeLayout. It then creates one
 * object per service and sets the layout as the content view. The getters hand out those objects
 * through BackendInterface. The activity must forward onStart, onStop, onDestroy and
 * onActivityResult so that games sign-in, the analytics session and billing receive them. onPause
 * and onResume do nothing.
 */
package com.pelmenex.msm.backend.android;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.pelmenex.msm.backend.AnalyticsInterface;
import com.pelmenex.msm.backend.ApplovinInterface;
import com.pelmenex.msm.backend.BackendInterface;
import com.pelmenex.msm.backend.BannerInterface;
import com.pelmenex.msm.backend.GamesInterface;
import com.pelmenex.msm.backend.IapInterface;
import com.pelmenex.msm.backend.InterstitialInterface;
import com.pelmenex.msm.backend.PopupInterface;
import com.pelmenex.msm.backend.TapjoyInterface;
import com.pelmenex.msm.backend.universal.BannerUniversal;

public class BackendAndroid implements BackendInterface {

	/**
	 * Called inside the constructor before any service field is assigned, so a getter called from
	 * create returns null.
	 */
	public interface GameViewCreator {
		public View create(BackendAndroid backend);
	}

	private final PopupAndroid popup;
	private final IapAndroid iap;
	private final BannerUniversal banner;
	private final InterstitialAndroid interstitial;
	private final AnalyticsAndroid analytics;
	private final GamesAndroid games;
	private final TapjoyAndroid tapjoy;
	private final ApplovinAndroid applovin;
	private final RelativeLayout layout;

	public BackendAndroid(AndroidApplication application, GameViewCreator gameViewCreator, String bannerId, String interstitialId) {
		// Android requires window features to be requested before setContentView. That is why this
		// step comes first and setContentView comes last.
		application.requestWindowFeature(Window.FEATURE_NO_TITLE);
		application.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		application.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		this.layout = new RelativeLayout(application);
		// The game view is added first, so views added later to the same layout are drawn above
		// it.
		this.layout.addView(gameViewCreator.create(this));

		this.iap = new IapAndroid(application);
		this.popup = new PopupAndroid(application);
		this.banner = new BannerUniversal();
		this.interstitial = new InterstitialAndroid(application, interstitialId);
		this.analytics = new AnalyticsAndroid(application);
		this.games = new GamesAndroid(application);
		this.tapjoy = new TapjoyAndroid(application, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		this.applovin = new ApplovinAndroid(application);

		application.setContentView(this.layout);
	}

	@Override
	public ApplovinInterface getApplovin() {
		return this.applovin;
	}

	@Override
	public IapInterface getIap() {
		return this.iap;
	}

	@Override
	public PopupInterface getPopup() {
		return this.popup;
	}

	@Override
	public BannerInterface getBanner() {
		return this.banner;
	}

	@Override
	public InterstitialInterface getInterstitial() {
		return this.interstitial;
	}

	@Override
	public AnalyticsInterface getAnalytics() {
		return this.analytics;
	}

	@Override
	public GamesInterface getGames() {
		return this.games;
	}

	@Override
	public TapjoyInterface getTapjoy() {
		return this.tapjoy;
	}

	/**
	 * Starts the Play Games connection and the analytics activity session.
	 */
	public void onStart() {
		this.games.onStart();
		this.analytics.onStart();
	}

	public void onStop() {
		this.games.onStop();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		this.iap.destroy();
	}

	/**
	 * Each result is passed to both billing and games. No request code is filtered here.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		this.iap.activityResult(requestCode, resultCode, intent);
		this.games.onActivityResult(requestCode, resultCode, intent);
	}

}
