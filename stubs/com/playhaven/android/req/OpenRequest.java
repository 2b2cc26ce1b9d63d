// Stand-in for PlayHaven's OpenRequest: the session-open call, taken (logged under tag "PlayHaven").
package com.playhaven.android.req;

import android.content.Context;
import android.util.Log;

public class OpenRequest {
    public void send(Context context) {
        Log.i("PlayHaven", "open " + context.getPackageName());
    }
}
