/*
 * Asks the backend to show a rewarded video, passing a Runnable callback.
 */
package com.pelmenex.msm.backend;

public interface ApplovinInterface {
	public void showRewardedVideo(Runnable complete);
}
