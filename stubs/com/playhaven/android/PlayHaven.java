// Stand-in for PlayHaven's SDK entry point: configure() keeps the publisher token and secret.
package com.playhaven.android;

import android.content.Context;

public final class PlayHaven {
    static String token;

    private PlayHaven() {
    }

    public static void configure(Context context, String token, String secret) throws PlayHavenException {
        if (token == null || secret == null) throw new PlayHavenException("token and secret are required");
        PlayHaven.token = token;
    }
}
