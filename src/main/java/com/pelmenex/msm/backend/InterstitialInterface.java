/*
 * Interstitial ad contract: load and show with Runnable callbacks, query state, and cancel a
 * pending show request.
 */
package com.pelmenex.msm.backend;

public interface InterstitialInterface {
	public void load(Runnable loaded);
	public boolean isLoaded();
	public void show(Runnable shown);
	public boolean isShown();
	public void cancelShowRequest();
}
