/*
 * Platform-neutral interstitial that logs instead of displaying ads. show loads first if needed
 * and then immediately runs the close callback, and isShown always reports false.
 */
package com.pelmenex.msm.backend.universal;

import com.pelmenex.msm.backend.InterstitialInterface;
import com.pelmenex.x.debug.Log;

public class InterstitialUniversal implements InterstitialInterface {

	private boolean loaded;
	
	@Override
	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public void load(Runnable callback) {
		Log.trace(this, "Interstitial loaded");
		loaded = true;
		if(callback != null)
			callback.run();
	}

	@Override
	public boolean isShown() {
		return false;
	}

	@Override
	public void show(Runnable callbackOnClosed) {
		if(loaded) {
			Log.trace(this, "Interstitial shown");
			if(callbackOnClosed != null)
				callbackOnClosed.run();
		} else {
			// load sets the flag at once, so the recursive call shows the ad after one level;
			// since nothing resets loaded, later shows skip loading.
			load(null);
			show(callbackOnClosed);
		}
	}

	@Override
	public void cancelShowRequest() {

	}
}
