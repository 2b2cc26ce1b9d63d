package com.pelmenex.x.app.backend;

import com.badlogic.gdx.Gdx;
import com.pelmenex.x.debug.Log;

/**
 * Interface for loading and showing interstitials, with results
 * reported asynchronously through a {@link Delegate}.
 * 
 */
public interface InterstitialInterface {
	/**
	 * Nothing in these files reads this constant.
	 */
	boolean strict = false;

	/**
	 * Collections match entries on this value and reject two entries with the same one, so each
	 * provider can appear at most once per collection.
	 */
	public enum Provider {
		ADMOB, CHARTBOOST, CHARTBOOST_MORE_APPS, MOPUB, UNKNOWN, UNKNOWN_MORE_APPS
	}

	/**
	 * Base for implementing {@link InterstitialInterface}. Keeps the
	 * provider and delivers provider callbacks to delegates on the main thread.
	 *
	 */
	public static abstract class Fundamentals implements InterstitialInterface {
		//--------------------------------------------------------------------------
		// PRIVATE PROPERTIES
		//--------------------------------------------------------------------------
		private final Provider provider;
		/**
		 * Only one load callback is held at a time. Calling load again before a result replaces
		 * it, and the earlier delegate is never notified.
		 */
		private Delegate loadDelegate;
		private Delegate closeDelegate;
		
		//--------------------------------------------------------------------------
		// CONSTRUCTOR
		//--------------------------------------------------------------------------
		protected Fundamentals(final Provider provider) {
			// Rejected here so getProvider never returns null and provider matching in the
			// collections stays well defined.
			if (provider == null) {
				throw new IllegalArgumentException("provider cannot be null");
			}
			this.provider = provider;
		}
		
		//--------------------------------------------------------------------------
		// PUBLIC API: Getters
		//--------------------------------------------------------------------------
		@Override
		public Provider getProvider() {
			return provider;
		}
		
		//--------------------------------------------------------------------------
		// PUBLIC API: Show/Load
		//--------------------------------------------------------------------------
		@Override
		public void load(final Delegate callback) {
			// Stored before performLoad so that a result reported from inside performLoad still
			// finds the delegate.
			loadDelegate = callback;
			performLoad();
		}
		
		@Override
		public void show(final Delegate callback) {
			// A second show before the close event replaces the pending close delegate.
			// performShow runs whether or not anything is loaded.
			closeDelegate = callback;
			performShow();
		}
		
		//--------------------------------------------------------------------------
		// MANAGING PRIVATE CALLBACKS (ASYNC)
		//--------------------------------------------------------------------------
		protected void onProviderInterstitialLoaded() {
	    	if (loadDelegate != null) {
	    		// Async
	    		final Delegate tmp = loadDelegate;
	        	// Copied to a final local for the posted runnable, then cleared at once. Each load
	        	// therefore notifies at most once, and a provider event arriving with no pending
	        	// load is dropped.
	        	loadDelegate = null;
	        	// Run code on main thread
	    		Gdx.app.postRunnable(new Runnable() {
	    			@Override
	    			public void run() {
	    				tmp.onLoaded(Fundamentals.this);
	    			}
	    		});
	    	}
		}
		
		/**
		 * Shares loadDelegate with the loaded path, so only the first of loaded or error reaches
		 * the delegate. A provider error is reported as onNoFill.
		 */
		protected void onProviderInterstitialError() {
	    	if (loadDelegate != null) {
	    		// Async
		    	final Delegate tmp = loadDelegate;
		    	loadDelegate = null;
		    	// Run code on main thread
		    	Gdx.app.postRunnable(new Runnable() {
		    		@Override
		    		public void run() {
		    			tmp.onNoFill(Fundamentals.this);
		    		}
		    	});
	    	}
		}
		
		/**
		 * Uses the delegate from show, independent of any pending load delegate. A close without a
		 * prior show is ignored.
		 */
		protected void onProviderInterstitialClosed() {
	    	if (closeDelegate != null) {
	    		// Async
	    		final Delegate tmp = closeDelegate;
	    		closeDelegate = null;
	    		// Run code on main thread
	            Gdx.app.postRunnable(new Runnable() {
	            	@Override
					public void run() {
	            		tmp.onClosed(Fundamentals.this);
					}
	            });
	    	}
		}
		
		//--------------------------------------------------------------------------
		// ABSTRACT METHODS
		//--------------------------------------------------------------------------
		protected abstract void performLoad();
		protected abstract void performShow();
	}
	
	/**
	 * <p>Debug purpose universal interstitial implementation. It should not be used
	 * by any means on android device as it completely ignores real device interstitial
	 * usage.</p>
	 * 
	 */
	public static class InterstitialUniversal extends Fundamentals {
		/**
		 * Only logs. Because it never calls the onProvider methods, delegates passed to load, show
		 * or isLoaded never receive a callback.
		 */
		public InterstitialUniversal() {
			super(Provider.UNKNOWN);
		}
		
		@Override
		protected void performLoad() {
			Log.trace(this, "Interstitial load called");
		}
		
		@Override
		protected void performShow() {
			Log.trace(this, "Interstitial show called");
		}

		@Override
		public void isLoaded(Delegate callback) {
			Log.trace(this, "Loaded state asked for interstitial");
		}
	}
	
	/**
	 * <p>Debug purpose universal more apps implementation. It should not be used
	 * by any means on android device as it completely ignores real device more apps
	 * usage.</p>
	 * 
	 */
	public static class MoreAppsUniversal extends Fundamentals {
		/**
		 * Uses UNKNOWN_MORE_APPS rather than UNKNOWN so it can sit in the same collection as
		 * InterstitialUniversal without being rejected as a duplicate provider.
		 */
		public MoreAppsUniversal() {
			super(Provider.UNKNOWN_MORE_APPS);
		}

		@Override
		protected void performLoad() {
			Log.trace(this, "Interstitial load called");
		}
		
		@Override
		protected void performShow() {
			Log.trace(this, "More apps show called");
		}
		
		@Override
		public void isLoaded(Delegate callback) {
			Log.trace(this, "Loaded state asked for more apps");
		}
	}
	
	//--------------------------------------------------------------------------
	// PUBLIC API
	//--------------------------------------------------------------------------
	/**
	 * Asks for the loaded state of the interstitial.
	 * 
	 */
	void isLoaded(Delegate callback);
	
	/**
	 * Which interstitial provider this {@link InterstitialInterface}
	 * implements. Can be used for provider matching.
	 * 
	 */
	Provider getProvider();
	
	/**
	 * Posts notification to interact with Interstitial so it 
	 * should be loaded and later shown.
	 * 
	 */
	void load(Delegate callback);
	
	/**
	 * Asks interface to show loaded interstitial. Will run no matter
	 * if an interstitial is even loaded or not.
	 * 
	 */
	void show(Delegate callback);
	
	//--------------------------------------------------------------------------
	// DELEGATE CALLBACK
	//--------------------------------------------------------------------------
	public static class Delegate {
		public void onLoaded(InterstitialInterface instance) { }
		public void onClosed(InterstitialInterface instance) { };
		public void onNoFill(InterstitialInterface instance) { };
		/**
		 * Answer to isLoaded. All delegate methods are empty by default, so callers override only
		 * the events they need.
		 */
		public void onLoadedState(final InterstitialInterface instance, final boolean isLoaded) { };
	}
}
