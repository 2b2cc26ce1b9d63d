/*
 * Puts an AppLovin incentivized interstitial behind ApplovinInterface. showRewardedVideo stores a
 * callback and then asks the SDK to show its ad. The reward listener runs that callback only when
 * the reward is verified. The load listener only logs a received ad, so a failed preload starts no
 * retry here.
 */
package com.pelmenex.msm.backend.android;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.pelmenex.msm.backend.ApplovinInterface;
import com.pelmenex.x.debug.Log;

import java.util.Map;

/**
 * Preloads one rewarded video at construction, and another after each show.
 */
public final class ApplovinAndroid implements ApplovinInterface {

	private final AndroidApplication application;
	private final AppLovinIncentivizedInterstitial interstitial;
	/**
	 * Set on each showRewardedVideo call, so a new call replaces any callback still waiting for a
	 * reward.
	 */
	private Runnable onRewardCallback;

	public ApplovinAndroid(AndroidApplication application) {
		this.application = application;

		this.interstitial = AppLovinIncentivizedInterstitial.create(application);
		this.load();
	}

	@Override
	public void showRewardedVideo(Runnable onRewardCallback) {
		// The callback is stored before the show so that the reward listener finds it.
		this.onRewardCallback = onRewardCallback;
		this.show();
	}

	private void load() {
		interstitial.preload(new AppLovinAdLoadListener() {
			// A failed preload is dropped. The next preload begins only after some show outcome.
			@Override
			public void failedToReceiveAd(int error) {
			}

			@Override
			public void adReceived(AppLovinAd ad) {
				Log.trace(this, "Ad received");
			}
		});
	}

	private void show() {
		interstitial.show(this.application, new AppLovinAdRewardListener() {
			@Override
			public void userRewardVerified(AppLovinAd ad, Map map) {
				// The callback is cleared after it runs, so a repeated verified-reward report
				// cannot run it twice.
				if (onRewardCallback != null) {
					onRewardCallback.run();
					onRewardCallback = null;
				}
				// Each outcome, this and the ones below, starts the next preload.
				load();
			}

			@Override
			public void validationRequestFailed(AppLovinAd ad, int code) {
				load();
			}

			@Override
			public void userRewardRejected(AppLovinAd ad, Map map) {
				load();
			}

			@Override
			public void userOverQuota(AppLovinAd ad, Map map) {
				load();
			}

			@Override
			public void userDeclinedToViewAd(AppLovinAd ad) {
				load();
			}
		});
	}

}
