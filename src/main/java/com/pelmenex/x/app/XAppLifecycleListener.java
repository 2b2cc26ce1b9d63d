package com.pelmenex.x.app;

/**
 * Listens for changes on the application life-cycle.
 */
public interface XAppLifecycleListener {

	/**
	 * Called before the essentials handle the same event.
	 */
	public void pause(XApp app);

	public void resume(XApp app);

	public void dispose(XApp app);

}
