/*
 * Bundles the platform-neutral service implementations behind the single backend interface. Each
 * service is created once, when the backend is constructed, and every getter returns that same
 * instance. State such as the banner's loaded flag or the open time logs therefore persists across
 * calls. getApplovin and getIap declare the concrete classes as their return types, while the
 * other getters return interfaces.
 */
package com.pelmenex.msm.backend.universal;

import com.pelmenex.msm.backend.AnalyticsInterface;
import com.pelmenex.msm.backend.BackendInterface;
import com.pelmenex.msm.backend.BannerInterface;
import com.pelmenex.msm.backend.GamesInterface;
import com.pelmenex.msm.backend.InterstitialInterface;
import com.pelmenex.msm.backend.PopupInterface;
import com.pelmenex.msm.backend.TapjoyInterface;

public class BackendUniversal implements BackendInterface {

    /**
     * These fields hold the only instances this backend hands out.
     */
    private final PopupUniversal popup = new PopupUniversal();
    private final AnalyticsUniversal analytics = new AnalyticsUniversal();
    private final BannerUniversal banner = new BannerUniversal();
    private final InterstitialUniversal interstitial = new InterstitialUniversal();
    private final GamesUniversal games = new GamesUniversal();
    private final IapUniversal iap = new IapUniversal();
    private final TapjoyUniversal tapjoy = new TapjoyUniversal();
    private final ApplovinUniversal applovin = new ApplovinUniversal();

    @Override
    public ApplovinUniversal getApplovin() {
        return applovin;
    }

    @Override
    public IapUniversal getIap() {
        return iap;
    }

    @Override
    public PopupInterface getPopup() {
        return popup;
    }

    @Override
    public AnalyticsInterface getAnalytics() {
        return analytics;
    }

    @Override
    public BannerInterface getBanner() {
        return banner;
    }

    @Override
    public InterstitialInterface getInterstitial() {
        return interstitial;
    }

    @Override
    public GamesInterface getGames() {
        return games;
    }

    @Override
    public TapjoyInterface getTapjoy() {
        return tapjoy;
    }

}
