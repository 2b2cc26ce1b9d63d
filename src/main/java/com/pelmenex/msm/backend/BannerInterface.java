/*
 * Banner ad contract: load and show take Runnable callbacks, unload and hide undo them, and
 * callers can query state, int size and one of six alignments.
 */
package com.pelmenex.msm.backend;

public interface BannerInterface {

	public enum BannerAlign {
		TopLeft, TopCenter, TopRight,
		BottomLeft, BottomCenter, BottomRight,
	};

	public void load(Runnable loaded);
	public void unload();
	public boolean isLoaded();
	public void show(Runnable shown);
	public void hide();
	public boolean isShown();
	public int getWidth();
	public int getHeight();
	public void setAlign(BannerAlign align);
	public BannerAlign getAlign();

}
