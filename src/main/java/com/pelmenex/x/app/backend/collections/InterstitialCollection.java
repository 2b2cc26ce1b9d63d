package com.pelmenex.x.app.backend.collections;

import com.badlogic.gdx.utils.Array;
import com.pelmenex.x.app.backend.InterstitialInterface;

/**
 * <p>Simple collection class for {@link InterstitialInterface}.
 * Uses builder pattern.</p>
 * 
 */
public class InterstitialCollection {
	/**
	 * Fixed at build time. Later changes to the Builder do not affect an already built collection.
	 */
	private final InterstitialInterface[] interstitials;
	
	/**
	 * Empty input is rejected, so build on an empty Builder throws.
	 */
	protected InterstitialCollection(final InterstitialInterface[] interstitials) {
		if (interstitials == null || interstitials.length == 0) {
			throw new IllegalArgumentException("interstitials has to contain at least 1 interstitial interface");
		}
		this.interstitials = interstitials;
	}
	
	/**
	 * Returns number of interstitials collection 
	 * holds.
	 * 
	 */
	public int getInterstitialCount() {
		return interstitials.length;
	}
	
	/**
	 * Returns {@link InterstitialInterface} instance at given index.
	 * 
	 */
	public InterstitialInterface getInterstitialAt(final int i) {
		// An index outside 0 to count minus 1 throws ArrayIndexOutOfBoundsException.
		return interstitials[i];
	}
	
	/**
	 * Used to check if collection contains
	 * given provider.
	 * 
	 */
	public boolean hasProvider(final InterstitialInterface.Provider provider) {
		boolean found = false;
		for (final InterstitialInterface i : interstitials) {
			if (i.getProvider() == provider) {
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Returns {@link InterstitialInterface} that 
	 * matches given provider.
	 * 
	 */
	public InterstitialInterface getInterstitial(final InterstitialInterface.Provider provider) {
		// Returns null when the provider is absent. The Builder forbids duplicates, so the first
		// match is the only one.
		InterstitialInterface ret = null;
		for (final InterstitialInterface i : interstitials) {
			if (i.getProvider() == provider) {
				ret = i;
				break;
			}
		}
		return ret;
	}
	
	//--------------------------------------------------------------------------
	// BUILDER
	//--------------------------------------------------------------------------
	public static class Builder {
		private final Array<InterstitialInterface> interstitials;
		
		public Builder() {
			interstitials = new Array<InterstitialInterface>();
		}
		
		/**
		 * Adds given {@link InterstitialInterface} instance to the
		 * collection. Adding with duplicate {@link InterstitialInterface.Provider}
		 * value will throw exception.
		 * 
		 */
		public Builder addInterstitial(final InterstitialInterface interstitial) {
			if (interstitial == null) {
				throw new IllegalArgumentException("bannerInterface cannot be null.");
			}
			
			// Providers are compared when the interstitial is added. UNKNOWN and UNKNOWN_MORE_APPS
			// count as different providers, so both universal implementations can be added
			// together.
			for (final InterstitialInterface i : interstitials) {
				if (i.getProvider() == interstitial.getProvider()) {
					throw new IllegalArgumentException("Provider " + i.getProvider() + " is already added.");
				}
			}
			interstitials.add(interstitial);
			
			return this;
		}
		
		/**
		 * Removes given instance from {@link InterstitialCollection},
		 * if current instance is not added, this method won't
		 * have any effect.
		 * 
		 */
		public Builder removeInterstitial(final InterstitialInterface interstitial) {
			// Removal is by identity, so an equal but distinct instance stays in.
			interstitials.removeValue(interstitial, true);
			
			return this;
		}
		
		/**
		 * Clears all the currently added interstitials.
		 * 
		 */
		public Builder clearInterstitials() {
			interstitials.clear();
			
			return this;
		}
		
		public InterstitialCollection build() {
			// Copied into a new array so the collection shares no storage with the Builder.
			final InterstitialInterface[] tmp = new InterstitialInterface[interstitials.size];
			for (int i=0, l=interstitials.size; i<l; i++) {
				tmp[i] = interstitials.get(i);
			}
			return new InterstitialCollection(tmp);
		}
	}
}
