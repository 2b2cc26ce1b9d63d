/*
 * Connects to Tapjoy when constructed, using the given app id and secret key, and then reports
 * completed actions through the shared connect instance.
 */
package com.pelmenex.msm.backend.android;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.pelmenex.msm.backend.TapjoyInterface;
import com.tapjoy.TapjoyConnect;

public final class TapjoyAndroid implements TapjoyInterface {

    public TapjoyAndroid(AndroidApplication application, String appID, String secretKey) {
        TapjoyConnect.requestTapjoyConnect(application, appID, secretKey);
    }

    @Override
    public void actionComplete(String id) {
        // Relies on the constructor having made the connect request first.
        TapjoyConnect.getTapjoyConnectInstance().actionComplete(id);
    }
}
