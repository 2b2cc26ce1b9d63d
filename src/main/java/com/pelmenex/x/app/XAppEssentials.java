package com.pelmenex.x.app;

import com.badlogic.gdx.utils.Disposable;
import com.pelmenex.x.math.Space;
import com.pelmenex.x.resolvers.ModeResolver;

/**
 * All classes and systems that define the app essentials. These are all
 * singletons non-scene related stuff.
 */
public abstract class XAppEssentials implements Disposable {

	/**
	 * A template for the {@link XAppEssentials} that can be adopted by the
	 * essentials. The constructor resets the builder with
	 * {@link #toDefaults()}.
	 */
	public static abstract class Builder<T extends XAppEssentials> {

		/**
		 * toDefaults runs inside this constructor, before a subclass's field initializers. A
		 * subclass's toDefaults cannot rely on its own initialized fields, and those initializers
		 * can overwrite what it set.
		 */
		public Builder() {
			toDefaults();
		}

		public abstract T build();

		public abstract void toDefaults();

	}

	private final ModeResolver modeResolver = new ModeResolver();

	private final Space space = new Space();

	/**
	 * Resolves which modes are enabled and on which platform the game is being
	 * executed.
	 */
	public ModeResolver getModeResolver() {

		return modeResolver;
	}

	/**
	 * A set of conventions to proportionally draw the unit based game screen
	 * onto the real screen.
	 */
	public Space getSpace() {
		return space;
	}

	// ---------------------------------------------------------------------------
	// LIFE-CYCLE
	// Override any of these to be called by the app and the backend.
	// ---------------------------------------------------------------------------
	protected void update() {

	}

	protected void draw() {

	}

	protected void pause() {

	}

	protected void resume() {

	}

	protected void resize(int width, int height) {
		// The reference size is the shorter side. For example, 1280x720 gives 720 and 800x800
		// gives 800. Overrides must call super to keep this.
		this.space.setReferenceSize(width <= height ? width : height);
	}

	@Override
	public void dispose() {

	}
}
