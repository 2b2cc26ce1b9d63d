/*
 * Gives each platform service (games, popups, analytics, purchases, Tapjoy, interstitials,
 * banners, Applovin) through its own getter.
 */
package com.pelmenex.msm.backend;

public interface BackendInterface {
	public GamesInterface getGames();
	public PopupInterface getPopup();
	public AnalyticsInterface getAnalytics();
	public IapInterface getIap();
	public TapjoyInterface getTapjoy();
	public InterstitialInterface getInterstitial();
	public BannerInterface getBanner();
	public ApplovinInterface getApplovin();
}
