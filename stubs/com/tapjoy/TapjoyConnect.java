// Stand-in for Tapjoy's TapjoyConnect: connect makes the shared instance; completed actions are taken (logged
// under tag "TapjoyConnect").
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public final class TapjoyConnect {
    private static TapjoyConnect instance;
    private final String appId;

    private TapjoyConnect(String appId) {
        this.appId = appId;
    }

    public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
        instance = new TapjoyConnect(appId);
    }

    public static TapjoyConnect getTapjoyConnectInstance() {
        if (instance == null) Log.e("TapjoyConnect", "requestTapjoyConnect must be called first");
        return instance;
    }

    public void actionComplete(String actionId) {
        Log.i("TapjoyConnect", "action " + appId + " " + actionId);
    }
}
