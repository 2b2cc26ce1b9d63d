/*
 * Grants the reward at once by running the callback directly, without showing any video.
 */
package com.pelmenex.msm.backend.universal;

import com.pelmenex.msm.backend.ApplovinInterface;

public final class ApplovinUniversal implements ApplovinInterface {

    @Override
    public void showRewardedVideo(Runnable onRewardCallback) {
        onRewardCallback.run();
    }
}
