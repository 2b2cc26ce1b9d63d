/*
 * Bundles the six platform services (games, popup, banners, interstitials, analytics and iap) into
 * a holder whose fields are final, built through the nested Builder. The Builder starts with every
 * service set to the ...Universal classes through toDefaults, so a platform replaces only the
 * services it really implements with chained setters and then calls build. The protected
 * constructor rejects any null service, so a setter given null only fails later, when build runs.
 * The getters hand out the same instances that were passed in, shared by every caller.
 */
package com.pelmenex.x.app.backend;

import com.pelmenex.x.app.backend.collections.BannerCollection;
import com.pelmenex.x.app.backend.collections.InterstitialCollection;

/**
 * A backend provides the means for platform interaction. For example, it is able to flush analytics and display popups or alerts.
 * This class is thought as a container of all the backend interfaces utilized by the platforms. Consider it to be like a super dependency
 * distributor and gateway.
 */
public class Backend {

	public static class Builder {

		private GamesInterface games;

		private PopupInterface popup;

		private BannerCollection banners;

		private InterstitialCollection interstitials;

		private AnalyticsInterface analytics;

		private IapInterface iap;

		/**
		 * Filling every field here means build() on a fresh builder succeeds without calling any
		 * setter.
		 */
		public Builder() {
			toDefaults();
		}

		public Builder setIap(IapInterface iap) {
			this.iap = iap;

			return this;
		}

		public IapInterface getIap() {
			return this.iap;
		}

		public Builder setGames(GamesInterface games) {
			this.games = games;

			return this;
		}

		public GamesInterface getGames() {
			return this.games;
		}

		public Builder setPopup(PopupInterface popup) {
			this.popup = popup;

			return this;
		}

		public PopupInterface getPopup() {
			return this.popup;
		}

		public Builder setBanners(BannerCollection banners) {
			this.banners = banners;

			return this;
		}

		public BannerCollection getBanners() {
			return this.banners;
		}

		public Builder setInterstitials(InterstitialCollection interstitials) {
			this.interstitials = interstitials;

			return this;
		}

		public InterstitialCollection getInterstitials() {
			return this.interstitials;
		}

		public Builder setAnalytics(AnalyticsInterface analytics) {
			this.analytics = analytics;

			return this;
		}

		public AnalyticsInterface getAnalytics() {
			return this.analytics;
		}

		/**
		 * Passes the current fields straight to the constructor, which throws
		 * IllegalArgumentException if any of them is null, for example after setIap(null).
		 */
		public Backend build() {
			return new Backend(this.games, this.popup, this.banners, this.interstitials, this.analytics, this.iap);
		}

		/**
		 * Replaces all six fields with new default instances, discarding anything set earlier, so
		 * calling it after setters undoes them; it returns this for chaining. The banner
		 * collection gets one BannerUniversal, and the interstitial collection gets two entries,
		 * InterstitialUniversal added before MoreAppsUniversal.
		 */
		public Builder toDefaults() {
			this.games = new GamesInterface.GamesUniversal();
			this.popup = new PopupInterface.PopupUniversal();
			this.banners = new BannerCollection.Builder().addBanner(new BannerInterface.BannerUniversal()).build();
			this.interstitials = new InterstitialCollection.Builder()
					.addInterstitial(new InterstitialInterface.InterstitialUniversal())
					.addInterstitial(new InterstitialInterface.MoreAppsUniversal())
					.build();
			this.analytics = new AnalyticsInterface.AnalyticsUniversal();
			this.iap = new IapInterface.IapUniversal();

			return this;
		}

	}

	private final GamesInterface games;

	private final PopupInterface popup;

	private final BannerCollection banners;

	private final InterstitialCollection interstitials;

	private final AnalyticsInterface analytics;

	private final IapInterface iap;

	/**
	 * Protected, so instances come from Builder.build() or from subclasses; the null checks run in
	 * parameter order and the first null found throws, leaving no Backend created.
	 */
	protected Backend(GamesInterface games,
			PopupInterface popup,
			BannerCollection banners,
			InterstitialCollection interstitials,
			AnalyticsInterface analytics,
			IapInterface iap) {

		if (games == null)
			throw new IllegalArgumentException("games cannot be null.");

		if (popup == null)
			throw new IllegalArgumentException("popup cannot be null.");

		if (banners == null)
			throw new IllegalArgumentException("banners cannot be null.");

		if (interstitials == null)
			throw new IllegalArgumentException("intersititals cannot be null.");

		if (analytics == null)
			throw new IllegalArgumentException("analytics cannot be null.");

		if (iap == null)
			throw new IllegalArgumentException("iap cannot be null.");

		this.games = games;
		this.popup = popup;
		this.banners = banners;
		this.interstitials = interstitials;
		this.analytics = analytics;
		this.iap = iap;
	}

	public GamesInterface getGames() {
		return games;
	}

	public PopupInterface getPopup() {
		return popup;
	}

	public BannerCollection getBanners() {
		return banners;
	}

	public InterstitialCollection getInterstitials() {
		return interstitials;
	}

	public AnalyticsInterface getAnalytics() {
		return analytics;
	}

	public IapInterface getIap() {
		return iap;
	}

}
