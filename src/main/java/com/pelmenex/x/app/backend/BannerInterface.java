package com.pelmenex.x.app.backend;

import com.badlogic.gdx.Gdx;
import com.pelmenex.x.debug.Log;

/**
 * A simple banner definition. Depending on the actions applied, it will reflect the 
 * state of the banner object.
 * 
 * @see InterstitialInterface
 */
@Deprecated
public interface BannerInterface {

	public enum Provider {

		ADMOB,

		MOPUB,

		UNKNOWN
	}

	public enum BannerAlign {
		TopLeft,
		TopCenter,
		TopRight,

		BottomLeft,
		BottomCenter,
		BottomRight,
	}

	/**
	 * Configures the delegate methods that are going to be called for this
	 * banner.
	 */
	public static class Delegate {

		/**
		 * If the current banner provider supports loading, please feel free to
		 * perform optional operations on the object right after the loading
		 * occurs.
		 * 
		 * @param banner
		 */
		public void onLoaded(BannerInterface banner) {
		}

		/**
		 * The banner has been shown.
		 * 
		 * @param banner
		 */
		public void onShown(BannerInterface banner) {
		}

		/**
		 * This banner had no fill.
		 * 
		 * @param banner
		 */
		public void onNoFill(BannerInterface banner) {

		}
	}

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract Provider getProvider();

	public abstract BannerAlign getAlign();

	public abstract void setAlign(BannerAlign align);

	/**
	 * In order to load a banner to show it to the user, call this method. It will return right after
	 * the call, and the delegate will notify you whenever it gets loaded.
	 * <p>
	 * Once load is complete, the banner can be shown without any problems. Also, if you call load
	 * for an already loaded banner, an exception will occur.
	 * 
	 * @param delegate
	 *            A delegate object that will tell you whether the banner has
	 *            been loaded or not.
	 */
	public abstract void load(Delegate delegate);

	void cancelLoad();

	/**
	 * Unloads the loaded banner.
	 */
	abstract void unload();

	/**
	 * <p>
	 * Shows the banner onto screen. The {@link BannerAlign} used is defined with {@link #setAlign(BannerAlign)}.
	 * The align object is set up by default to {@link BannerAlign#BottomLeft}.
	 */
	public abstract void show(Delegate delegate);

	public abstract void cancelShow();

	/**
	 * Hides the banner from the screen.
	 */
	public abstract void hide();

	/**
	 * Keeps the state machine: unloaded, loading, loaded, showing, shown. Subclasses do the
	 * provider work in the perform methods and report back through the onProvider methods.
	 */
	abstract static class Fundamentals implements BannerInterface {

		/**
		 * This default matches the one documented on show.
		 */
		private BannerAlign align = BannerAlign.BottomLeft;

		private int width;

		private int height;

		private final Provider provider;

		private boolean loaded;

		private boolean loading;

		private boolean showing;

		private boolean shown;

		private Delegate loadDelegate;

		private Delegate showDelegate;

		protected Fundamentals(Provider provider) {
			super();

			if (provider == null)
				throw new IllegalArgumentException("provider cannot be null.");

			this.provider = provider;
		}

		@Override
		public int getWidth() {

			return width;
		}

		@Override
		public int getHeight() {

			return height;
		}

		@Override
		public Provider getProvider() {

			return this.provider;
		}

		@Override
		public void setAlign(BannerAlign align) {
			if (align == null)
				throw new IllegalArgumentException("align cannot be null.");

			// The align is stored before performAlign runs, so it stays updated even if
			// performAlign throws.
			this.align = align;

			this.performAlign(align);
		}

		@Override
		public BannerAlign getAlign() {

			return this.align;
		}

		@Override
		public void load(Delegate delegate) {
			if (this.loaded)
				throw new IllegalStateException("Banner is already loaded.");

			if (this.loading)
				throw new IllegalStateException(
						"Banner is still loading. Wait for it to finish.");

			// State and delegate are set before performLoad because a provider may report
			// completion from inside it, as BannerUniversal does. Setting them afterwards would
			// lose that callback.
			this.loading = true;
			this.loadDelegate = delegate;

			this.performLoad();
		}

		@Override
		public void cancelLoad() {
			if (!this.loading)
				throw new IllegalArgumentException(
						"Banner has to be in loading state to cancel.");

			// Only the flag is cleared. A later provider load report is ignored because loading is
			// false, so the banner stays unloaded.
			this.loading = false;
			this.loadDelegate = null;
		}

		@Override
		public void unload() {
			if (!this.loaded)
				throw new IllegalStateException(
						"Banner has to be loaded to be unloaded.");

			if (this.shown)
				throw new IllegalStateException(
						"Banner cannot be unloaded while it is shown. Hide it first.");

			if (this.showing)
				throw new IllegalStateException(
						"Banner cannot be unloaded while it is showing up. Cancel show request first.");

			// Unloading requires the banner to be neither shown nor showing.
			this.loaded = false;

			this.performUnload();
		}

		@Override
		public void show(Delegate delegate) {
			if (!this.loaded)
				throw new IllegalStateException(
						"Banner has to be loaded to be shown.");

			if (this.shown)
				throw new IllegalStateException("Banner is already shown.");

			if (this.showing)
				throw new IllegalStateException(
						"Banner is still showing up. Wait for it to finish.");

			// Set before performShow for the same reason as in load.
			this.showing = true;
			this.showDelegate = delegate;

			this.performShow();
		}

		@Override
		public void cancelShow() {
			if (!this.showing)
				throw new IllegalArgumentException(
						"Banner has to be in showing state to cancel.");

			// A late onProviderBannerShown is then ignored, so shown stays false even if the
			// provider displayed the banner.
			this.showing = false;
			this.showDelegate = null;
		}

		@Override
		public void hide() {
			if (!this.shown)
				throw new IllegalStateException(
						"Banner cannot be hidden because it is not shown.");

			this.shown = false;
			// While hidden, the size reads 0x0. The real size is read again on the next shown
			// report.
			this.width = this.height = 0;

			this.performHide();
		}

		protected void onProviderBannerLoaded() {

			// Reports that arrive outside the loading state, such as late ones after a cancel or
			// duplicates, are ignored.
			if (this.loading) {

				this.loading = false;
				this.loaded = true;

				if ( this.loadDelegate != null ) {

					// The delegate is cleared before posting so each load notifies only once. The
					// callback runs through postRunnable on a later frame, not inside this call.
					final Delegate delegate = this.loadDelegate;
					this.loadDelegate = null;

					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							delegate.onLoaded(Fundamentals.this);
						}
					});

				}
			}

		}

		protected void onProviderBannerError() {

			if (this.loading) {

				// A failure returns the banner to unloaded, so load may be called again.
				this.loading = false;

				if ( this.loadDelegate != null ) {

					final Delegate delegate = this.loadDelegate;
					this.loadDelegate = null;

					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							delegate.onNoFill(Fundamentals.this);
						}
					});

				}

			}

		}

		protected void onProviderBannerShown() {

			if (this.showing) {

				this.showing = false;
				this.shown = true;

				// The size is captured only once the banner is shown. BannerUniversal gives
				// 320x60.
				this.width = this.getBannerWidth();
				this.height = this.getBannerHeight();

				if ( this.showDelegate != null ) {

					// Callback
					final Delegate delegate = this.showDelegate;
					this.showDelegate = null;

					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							delegate.onShown(Fundamentals.this);
						}
					});

				}

			}

		}

		/**
		 * Does nothing by default. Unlike the other perform methods, overriding it is optional.
		 */
		protected void performUnload() {

		}

		protected abstract int getBannerWidth();

		protected abstract int getBannerHeight();

		protected abstract void performAlign(BannerAlign align);

		protected abstract void performShow();

		protected abstract void performHide();

		protected abstract void performLoad();

	}

	/**
	 * A very stupid and plain banner. Just keeps state but does nothing useful.
	 * This may be useful for new backends that have not covered their backend
	 * interfaces yet.
	 */
	public static class BannerUniversal extends Fundamentals {

		public BannerUniversal() {
			super(Provider.UNKNOWN);
		}

		@Override
		protected int getBannerWidth() {

			return 320;
		}

		@Override
		protected int getBannerHeight() {

			return 60;
		}

		@Override
		protected void performAlign(BannerAlign align) {
			Log.trace(this, "Aligning banner:", align);
		}

		@Override
		protected void performShow() {

			Log.trace(this, "Showin banner");
			this.onProviderBannerShown();
		}

		@Override
		protected void performHide() {

			Log.trace(this, "Hiding banner");
		}

		@Override
		protected void performLoad() {

			Log.trace(this, "Loading banner");
			// Reports completion synchronously, inside load.
			this.onProviderBannerLoaded();
		}

		@Override
		protected void performUnload() {

			Log.trace(this, "Unloading banner");
		}
	}

}
