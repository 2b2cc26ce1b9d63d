// Stand-in for Google Mobile Ads' AdRequest and its Builder. Package-private answer(): the ad network's reply
// to a request, posted to the main thread: an ad for a well-formed ad unit id, else ERROR_CODE_INVALID_REQUEST.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    void answer(final String adUnitId, final AdListener listener, final Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || !adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
                    if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                loaded.run();
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
