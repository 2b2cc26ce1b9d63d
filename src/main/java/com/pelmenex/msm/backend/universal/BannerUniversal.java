/*
 * Platform-neutral banner that only tracks loaded and shown flags and logs each change. show loads
 * first when needed, so it always ends with the banner shown, and unload resets both flags. Width
 * and height are always reported as zero.
 */
package com.pelmenex.msm.backend.universal;

import com.pelmenex.msm.backend.BannerInterface;
import com.pelmenex.x.debug.Log;

public class BannerUniversal implements BannerInterface {

	private BannerAlign align = BannerAlign.BottomLeft;
	
	private boolean loaded;
	private boolean shown;
	
	@Override
	public void setAlign(BannerAlign align) {
		Log.trace(this, "setting align to", align);
		
		// A null align is rejected, which keeps getAlign non-null; the value starts as BottomLeft.
		if(align == null)
			throw new IllegalArgumentException("align cannot be null.");
		else
			this.align = align;
	}

	@Override
	public BannerAlign getAlign() {
		return align;
	}

	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public boolean isShown() {
		return shown;
	}

	@Override
	public void show(Runnable callback) {
		if(loaded) {
			Log.trace(this, "Banner shown.");
			shown = true;
			if(callback != null)
				callback.run();
		} else {
			// load sets loaded synchronously, so the recursive call takes the loaded branch and
			// recurses only once.
			load(null);
			show(callback);
		}
	}

	@Override
	public void hide() {
		Log.trace(this, "Banner hidden.");
		shown = false;
	}

	@Override
	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public void load(Runnable callback) {
		Log.trace(this, "Banner loaded.");
		loaded = true;
		if(callback != null)
			callback.run();
	}

	@Override
	public void unload() {
		Log.trace(this, "Banner unloaded.");
		// Unloading also hides the banner, so it is never left shown while unloaded.
		loaded = false;
		shown = false;
	}
}
