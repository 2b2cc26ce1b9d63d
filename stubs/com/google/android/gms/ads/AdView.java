// Stand-in for Google Mobile Ads' AdView (banner view): loads through AdRequest, measures as a smart banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;
    private boolean destroyed;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Only a missing ad size throws here, unlike Google Mobile Ads, whose loadAd also throws
        // when the ad unit ID is unset.
        if (adSize == null) throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        if (destroyed) return;
        request.answer(adUnitId, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public void pause() {
        // Only logs; nothing is paused.
        Log.d("Ads", "banner refresh paused");
    }

    public void resume() {
        Log.d("Ads", "banner refresh resumed");
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        int heightDp = AdSize.smartHeightDp(getResources().getConfiguration().screenHeightDp);
        setMeasuredDimension(loaded ? MeasureSpec.getSize(widthSpec) : 0, loaded ? Math.round(heightDp * density) : 0);
    }
}
