package com.pelmenex.x.app;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.x.app.backend.Backend;

/**
 * <p>
 * The application foundation. Everything runs on top of this one.
 * 
 * <p>
 * <strong>Basic flow</strong> (called by the backends):
 * 
 * <ol>
 * <li>{@link #resize(int, int)} is performed.</li>
 * <li>{@link #update()}.</li>
 * <li>{@link #draw()}.</li>
 * </ol>
 * 
 * When the app is paused or disposed, the flow is:
 * 
 * <pre>
 * {@link #pause()} / {@link #dispose()}
 * </pre>
 * 
 * Later on, if the app is resumed, the flow will be:
 * 
 * <ol>
 * <li>{@link #resume()}.</li>
 * <li>Back to the normal flow described above.</li>
 * </ol>
 * 
 * @see XAppEssentials
 */
public abstract class XApp<T extends XAppEssentials> {

	/**
	 * A template for the {@link XApp} that can be adopted by the backends.
	 */
	public interface Builder<T extends XAppEssentials> {

		/**
		 * Builds up the application with the given backend. This method is
		 * the one who essentially builds the app and takes care of all
		 * dependencies.
		 * 
		 * @param backend
		 * @return
		 */
		XApp<T> build(Backend backend);

	}

	/**
	 * Starts as opaque black. Clearing always forces alpha to 1, so the alpha of a Color passed to
	 * setBackgroundColor(Color) is stored but never used when clearing.
	 */
	private final Color backgroundColor = new Color(0, 0, 0, 1);

	/**
	 * Listeners are notified in the order they were added, and always before the essentials, on
	 * pause, resume and dispose.
	 */
	private final Array<XAppLifecycleListener> lifecycleListeners = new Array<XAppLifecycleListener>();

	private final Backend backend;

	private final T essentials;

	/**
	 * Constructor for the application foundation.
	 */
	public XApp(Backend backend, T essentials) {
		this.backend = backend;
		this.essentials = essentials;
	}

	/**
	 * Call this method before the first cycle to start everything up. For
	 * example, this can be called from {@link ApplicationListener#create()}.
	 * The default implementation does nothing.
	 */
	public void begin() {

	}

	/**
	 * Adds a lifecycle listener that will be called at the same moment as the
	 * multiplexer of this same app.
	 */
	public void addLifecycleListener(XAppLifecycleListener listener) {
		lifecycleListeners.add(listener);
	}

	/**
	 * Removes a lifecycle listener that was added previously.
	 */
	public void removeLifecycleListener(XAppLifecycleListener listener) {
		// Removal compares by identity, so only the same instance that was added is removed. A
		// listener that was never added leaves the list unchanged.
		lifecycleListeners.removeValue(listener, true);
	}

	/**
	 * Retrieves the {@link Backend} in use.
	 */
	public Backend getBackend() {
		return backend;
	}

	/**
	 * @return the app essentials which provide fundamental and global
	 *         functionalities.
	 */
	public T getEssentials() {
		return essentials;
	}

	/**
	 * Sets the background color.
	 */
	public void setBackgroundColor(float r, float g, float b) {
		this.backgroundColor.set(r, g, b, 1);
	}

	/**
	 * Sets the background color.
	 */
	public void setBackgroundColor(Color c) {
		// Copies the components of c into the owned color, so later changes to c do not change the
		// background.
		this.backgroundColor.set(c);
	}

	/**
	 * @return the background color in use.
	 */
	public Color getBackgroundColor() {
		// Returns the live instance, so changing it changes the next clear without going through a
		// setter.
		return backgroundColor;
	}

	/**
	 * Clears the screen. Call this method at {@link #draw()} to paint the
	 * background color. See {@link #getBackgroundColor()}.
	 */
	protected void clearScreen() {
		// Alpha is always 1 here, whatever alpha the stored color holds.
		Gdx.gl.glClearColor(backgroundColor.r, backgroundColor.g,
				backgroundColor.b, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	// ---------------------------------------------------------------------------
	// LIFE-CYCLE
	// ---------------------------------------------------------------------------
	/**
	 * Called by the backend when the app is being paused.
	 */
	protected final void pause() {

		// pause and resume are final, so this order is fixed: listeners first, then the
		// essentials.
		for (XAppLifecycleListener listener : this.lifecycleListeners) {
			listener.pause(this);
		}

		this.essentials.pause();
	}

	/**
	 * Called by the backend when the app is being resumed.
	 */
	protected final void resume() {

		for (XAppLifecycleListener listener : this.lifecycleListeners) {
			listener.resume(this);
		}

		this.essentials.resume();
	}

	/**
	 * Called by the back-end to dispose the application explicitly and to free
	 * its resources.
	 */
	protected void dispose() {

		// Listeners are disposed before the essentials, so they can still use the essentials
		// during their own cleanup. The list is not cleared, so a second dispose notifies them
		// again.
		for (XAppLifecycleListener listener : this.lifecycleListeners) {
			listener.dispose(this);
		}

		this.essentials.dispose();
	}

	/**
	 * Called by the backend when the size of the app changes.
	 */
	protected void resize(int width, int height) {

		// Overrides of resize, update and draw must call super, or the essentials never see the
		// event.
		this.essentials.resize(width, height);
	}

	/**
	 * Called by the backend in every cycle to update logic before the rendering
	 * stage.
	 */
	protected void update() {

		this.essentials.update();
	}

	/**
	 * Called by the backend in every cycle to render frames. This method is
	 * called after {@link #update()}.
	 */
	protected void draw() {

		this.essentials.draw();
	}

}
