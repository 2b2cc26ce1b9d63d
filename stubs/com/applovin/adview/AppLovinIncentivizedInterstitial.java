// Stand-in for AppLovin's AppLovinIncentivizedInterstitial (rewarded video): preload() receives an ad, show()
// plays a received ad once and the reward is verified; both answer on the main thread.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.HashMap;
import java.util.Map;

public final class AppLovinIncentivizedInterstitial {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial() {
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(final AppLovinAdLoadListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ad = new AppLovinAd() {
                };
                listener.adReceived(ad);
            }
        });
    }

    public void show(Context context, final AppLovinAdRewardListener listener) {
        final AppLovinAd shown = ad;
        if (shown == null) {
            Log.w("AppLovin", "no rewarded video is ready");
            return;
        }
        ad = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                // The response is fixed at amount 1 of "coins" and always verified; AppLovin may
                // instead call userRewardRejected, userOverQuota or validationRequestFailed.
                Map<String, String> response = new HashMap<String, String>();
                response.put("currency", "coins");
                response.put("amount", "1");
                listener.userRewardVerified(shown, response);
            }
        });
    }
}
