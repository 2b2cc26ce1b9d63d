package com.pelmenex.x.app.backend.collections;

import com.badlogic.gdx.utils.Array;
import com.pelmenex.x.app.backend.BannerInterface;

/**
 * <p>Simple collection class for {@link BannerInterface}.
 * Uses builder pattern.</p>
 * 
 */
public class BannerCollection {
	/**
	 * Fixed at build time. Later changes to the Builder do not affect an already built collection.
	 */
	private final BannerInterface[] banners;
	
	/**
	 * Empty input is rejected, so build on an empty Builder throws.
	 */
	protected BannerCollection(final BannerInterface[] banners) {
		if (banners == null || banners.length == 0) {
			throw new IllegalArgumentException("banners has to contain at least 1 banner interface");
		}
		this.banners = banners;
	}
	
	/**
	 * Returns number of banners collection 
	 * holds.
	 * 
	 */
	public int getBannerCount() {
		return banners.length;
	}
	
	/**
	 * Returns {@link BannerInterface} instance at given index.
	 * 
	 */
	public BannerInterface getBannerAt(final int i) {
		// An index outside 0 to count minus 1 throws ArrayIndexOutOfBoundsException.
		return banners[i];
	}
	
	/**
	 * Used to check if collection contains
	 * given provider.
	 * 
	 */
	public boolean hasProvider(final BannerInterface.Provider provider) {
		boolean found = false;
		for (final BannerInterface i : banners) {
			if (i.getProvider() == provider) {
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Returns {@link BannerInterface} that 
	 * matches given provider.
	 * 
	 */
	public BannerInterface getBanner(final BannerInterface.Provider provider) {
		// Returns null when the provider is absent. The Builder forbids duplicates, so the first
		// match is the only one.
		BannerInterface ret = null;
		for (final BannerInterface i : banners) {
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
		private final Array<BannerInterface> banners;
		
		public Builder() {
			banners = new Array<BannerInterface>();
		}
		
		/**
		 * Adds given {@link BannerInterface} instance to the
		 * collection. Adding with duplicate {@link BannerInterface.Provider}
		 * value will throw exception.
		 * 
		 */
		public Builder addBanner(final BannerInterface banner) {
			if (banner == null) {
				throw new IllegalArgumentException("bannerInterface cannot be null.");
			}
			
			// Providers are compared when the banner is added, so each provider occurs at most
			// once.
			for (final BannerInterface i : banners) {
				if (i.getProvider() == banner.getProvider()) {
					throw new IllegalArgumentException("Provider " + i.getProvider() + " is already added.");
				}
			}
			banners.add(banner);
			
			return this;
		}
		
		/**
		 * Removes given instance from {@link BannerCollection},
		 * if current instance is not added, this method won't
		 * have any effect.
		 * 
		 */
		public Builder removeBanner(final BannerInterface banner) {
			// Removal is by identity, so an equal but distinct instance stays in.
			banners.removeValue(banner, true);
			
			return this;
		}
		
		/**
		 * Clears all the currently added banners.
		 * 
		 */
		public Builder clearBanners() {
			banners.clear();
			
			return this;
		}
		
		public BannerCollection build() {
			// Copied into a new array so the collection shares no storage with the Builder.
			final BannerInterface[] tmp = new BannerInterface[banners.size];
			for (int i=0, l=banners.size; i<l; i++) {
				tmp[i] = banners.get(i);
			}
			return new BannerCollection(tmp);
		}
	}
}
