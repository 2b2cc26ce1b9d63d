/*
 * Exercises the backend with its default universal services and with logging fakes. One test walks
 * the built-in banner, games, analytics, popup and IAP objects through calls their state allows
 * and refuses; another checks that builders, collections and controllers reject null, empty or
 * duplicate parts. Store and Ad log each call and keep the last delegate, so a test can answer in
 * the platform's place by calling that delegate, then read the resulting calls through take(). The
 * IapController and InterstitialsController tests assert the order of those calls.
 */
package com.pelmenex.x.app.backend;

import static org.junit.Assert.*;

import com.pelmenex.x.app.backend.InterstitialInterface.Provider;
import com.pelmenex.x.app.backend.collections.BannerCollection;
import com.pelmenex.x.app.backend.collections.InterstitialCollection;
import com.pelmenex.x.app.backend.controllers.IapController;
import com.pelmenex.x.app.backend.controllers.InterstitialsController;
import org.junit.Test;

public class BackendTest {
    final StringBuilder log = new StringBuilder();

    /**
     * Returns the trimmed log and clears it, so each assertion sees only the calls made since the
     * previous take.
     */
    String take() {
        final String s = log.toString().trim();
        log.setLength(0);
        return s;
    }

    @Test
    public void universalServicesKeepTheirStateRules() {
        final Backend backend = new Backend.Builder().build();
        // The default backend holds two interstitials, one of them the more-apps provider.
        assertEquals(2, backend.getInterstitials().getInterstitialCount());
        assertTrue(backend.getInterstitials().hasProvider(Provider.UNKNOWN_MORE_APPS));

        final BannerInterface banner = backend.getBanners().getBanner(BannerInterface.Provider.UNKNOWN);
        // Banner rules as asserted: show before load is a state error; cancelLoad when no load is
        // pending is an argument error; a second load, unload while shown and a second hide are
        // state errors. While shown the width is 320 and after hiding the height is 0, and after
        // unload it can be loaded again.
        assertThrows(IllegalStateException.class, () -> banner.show(null));
        assertThrows(IllegalArgumentException.class, banner::cancelLoad);
        banner.load(null);
        assertThrows(IllegalStateException.class, () -> banner.load(null));
        banner.show(null);
        assertEquals(320, banner.getWidth());
        assertThrows(IllegalStateException.class, banner::unload);
        banner.hide();
        assertEquals(0, banner.getHeight());
        assertThrows(IllegalStateException.class, banner::hide);
        banner.unload();
        banner.load(null);

        final GamesInterface games = backend.getGames();
        // Achievements need a sign-in first; once signed in, a score of 0 and an increment of 0
        // are refused as arguments, while an increment of 1 toward 5 is accepted.
        assertThrows(IllegalStateException.class, games::showAchievements);
        games.signIn(null);
        assertTrue(games.isSignedIn());
        assertThrows(IllegalArgumentException.class, () -> games.uploadScore("board", 0));
        assertThrows(IllegalArgumentException.class, () -> games.incrementAchievement("a", 0, 5));
        games.incrementAchievement("a", 1, 5);

        final AnalyticsInterface analytics = backend.getAnalytics();
        // Analytics must be started before logging and cannot be started twice. A time log is
        // ended by an equal name, not the same String object, and only once; end() drops an open
        // time log, so after a restart ending "t" throws.
        assertThrows(IllegalStateException.class, () -> analytics.logEvent("e"));
        analytics.start();
        assertThrows(IllegalStateException.class, analytics::start);
        analytics.beginTimeLog("t");
        analytics.endTimeLog(new String("t"));
        assertThrows(IllegalStateException.class, () -> analytics.endTimeLog("t"));
        analytics.beginTimeLog("t");
        analytics.end();
        analytics.start();
        assertThrows(IllegalStateException.class, () -> analytics.endTimeLog("t"));

        // A one-element array lets the anonymous delegate hand the result back to the test.
        final PopupInterface.ConfirmResult[] result = { null };
        final PopupInterface.ConfirmData data = new PopupInterface.ConfirmData("t", "d", "yes", null, null, null);
        // Confirm without a default choice is refused; with Negative as default the universal
        // popup answers at once with it, since result is read right after the call returns.
        assertThrows(IllegalArgumentException.class, () -> backend.getPopup().confirm(data, null));
        backend.getPopup().confirm(data.setDefaultChoice(PopupInterface.ConfirmResult.Negative), new PopupInterface.Delegate() {
            @Override
            public void onConfirmResult(PopupInterface.ConfirmData d, PopupInterface.ConfirmResult r) {
                result[0] = r;
            }
        });
        assertEquals(PopupInterface.ConfirmResult.Negative, result[0]);

        final IapInterface iap = backend.getIap();
        // Restore before boot is a state error.
        assertThrows(IllegalStateException.class, () -> iap.restore(null));
        final IapController controller = new IapController(iap);
        controller.addListener(new IapController.Listener() {
            @Override
            public void onNonConsumablePurchased(IapController c, String sku) {
                log.append(sku);
            }
        });
        // Only "sku" reaches the listener; "early", asked for before boot, does not.
        controller.purchaseNonConsumable("early");
        controller.boot(new IapInterface.SkuListBuilder().addSku("sku").build());
        assertTrue(controller.isIapAvailable());
        controller.purchaseNonConsumable("sku");
        assertEquals("sku", take());
        // Once the controller has booted the store, a second boot on the store itself is a state
        // error.
        assertThrows(IllegalStateException.class, () -> iap.boot(new IapInterface.SkuListBuilder().build(), null));
    }

    @Test
    public void partsAndCollectionsRejectWhatTheyCannotHold() {
        // Refused as arguments: a null IAP part, an empty banner collection, two banners or two
        // interstitials of the same provider, and a null interstitial.
        assertThrows(IllegalArgumentException.class, () -> new Backend.Builder().setIap(null).build());
        assertThrows(IllegalArgumentException.class, () -> new BannerCollection.Builder().build());
        assertThrows(IllegalArgumentException.class, () -> new BannerCollection.Builder()
                .addBanner(new BannerInterface.BannerUniversal()).addBanner(new BannerInterface.BannerUniversal()));
        assertThrows(IllegalArgumentException.class, () -> new InterstitialCollection.Builder().addInterstitial(null));
        assertThrows(IllegalArgumentException.class, () -> new InterstitialCollection.Builder()
                .addInterstitial(new InterstitialInterface.MoreAppsUniversal())
                .addInterstitial(new InterstitialInterface.MoreAppsUniversal()));
        final InterstitialCollection one = new InterstitialCollection.Builder()
                .addInterstitial(new InterstitialInterface.InterstitialUniversal()).build();
        // Asking for a provider the collection lacks returns null rather than throwing.
        assertNull(one.getInterstitial(Provider.ADMOB));
        final InterstitialsController controller = new InterstitialsController(one);
        assertThrows(IllegalArgumentException.class, () -> controller.setProviders(null));
        // The controller refuses a null provider list, a provider list naming only a provider the
        // collection lacks, and a null collection.
        assertThrows(IllegalArgumentException.class, () -> controller.setProviders(new Provider[] { Provider.ADMOB }));
        assertThrows(IllegalArgumentException.class, () -> new InterstitialsController(null));
        assertThrows(IllegalArgumentException.class, () -> new IapController(null));
    }

    /** A store whose answers the test gives. */
    class Store implements IapInterface {
        /**
         * Kept from boot; the test calls it to report boot, purchase, restore and cancellation
         * results.
         */
        Delegate delegate;

        public void boot(SkuList skuList, Delegate d) { delegate = d; log.append("boot "); }
        public void restore(Delegate d) { log.append("restore "); }
        public void buyNonConsumable(String sku, Delegate d) { log.append("buy:").append(sku).append(' '); }
        public void consumeAll() { log.append("consume "); }
    }

    @Test
    public void iapControllerHoldsRequestsUntilBootAndBuysOneAtATime() {
        final Store store = new Store();
        final IapController controller = new IapController(store);
        final IapInterface.SkuList skus = new IapInterface.SkuListBuilder().build();
        // The second boot is ignored and the consume, restore and purchases are held, so only
        // "boot" is logged until the store answers.
        controller.boot(skus);
        controller.boot(skus);
        controller.consumeAll();
        controller.restore();
        controller.purchaseNonConsumable("a");
        controller.purchaseNonConsumable("b");
        controller.purchaseNonConsumable("a");
        assertEquals("boot", take());
        controller.addListener(new IapController.Listener() {
            @Override
            public void onNonConsumablePurchased(IapController c, String sku) {
                log.append("bought:").append(sku).append(' ');
                // Removing itself inside the callback means the later purchase of "a" reaches no
                // listener, giving an empty log.
                c.removeListener(this);
            }
        });
        // Held requests run once boot succeeds, but only one purchase is started at a time; the
        // expected logs fix the order: b first, then c (asked for while b was in flight) when b
        // fails, then a only after c succeeds.
        store.delegate.onBootFinished(store, true);
        assertEquals("consume restore buy:b", take());
        assertTrue(controller.isPurchasing());
        controller.purchaseNonConsumable("c");
        store.delegate.onNonConsumablePurchaseFailed(store, "b");
        assertEquals("buy:c", take());
        store.delegate.onNonConsumablePurchased(store, "c");
        assertEquals("bought:c buy:a", take());
        store.delegate.onNonConsumablePurchased(store, "a");
        assertEquals("", take());
        // Restored SKUs are matched by equal strings, and a cancellation clears the restored state
        // again.
        store.delegate.onSkuRestored(store, new String("a"));
        assertTrue(controller.isSkuRestored("a"));
        store.delegate.onSkuCancelled(store, "a");
        assertFalse(controller.isSkuRestored("a"));

        final Store closed = new Store();
        final IapController unavailable = new IapController(closed);
        unavailable.boot(skus);
        unavailable.purchaseNonConsumable("a");
        // A failed boot drops the held purchase and refuses later purchases and restores without
        // calling the store.
        closed.delegate.onBootFinished(closed, false);
        unavailable.purchaseNonConsumable("a");
        unavailable.restore();
        assertEquals("boot", take());
    }

    /**
     * Logs each call with its provider and keeps the delegate of the latest call, so the test
     * answers in that provider's place.
     */
    class Ad implements InterstitialInterface {
        final Provider provider;
        Delegate delegate;

        Ad(Provider provider) { this.provider = provider; }

        public void isLoaded(Delegate d) { delegate = d; log.append("loaded?").append(provider).append(' '); }
        public Provider getProvider() { return provider; }
        public void load(Delegate d) { delegate = d; log.append("load").append(provider).append(' '); }
        public void show(Delegate d) { delegate = d; log.append("show").append(provider).append(' '); }
    }

    @Test
    public void interstitialsLoadThroughTheProvidersInOrder() {
        final Ad admob = new Ad(Provider.ADMOB), mopub = new Ad(Provider.MOPUB);
        final InterstitialsController controller = new InterstitialsController(
                new InterstitialCollection.Builder().addInterstitial(mopub).addInterstitial(admob).build());
        // CHARTBOOST has no interstitial in the collection and never appears in the log; the flow
        // moves from ADMOB to MOPUB.
        controller.setProviders(new Provider[] { Provider.ADMOB, Provider.CHARTBOOST, Provider.MOPUB });
        controller.addDelegate(new InterstitialsController.Delegate() {
            @Override
            public void onInterstitialClosed(InterstitialsController c) {
                log.append("closed");
            }
        });
        // Load flow: ADMOB is loaded first and, on no fill, MOPUB; after both report no fill the
        // flow stops.
        controller.launchLoadFlow();
        admob.delegate.onNoFill(admob);
        mopub.delegate.onNoFill(mopub);
        assertEquals("loadADMOB loadMOPUB", take());
        // loadAndShow first asks MOPUB whether it is loaded; on false it loads ADMOB and shows it
        // as soon as it loads.
        controller.loadAndShow();
        mopub.delegate.onLoadedState(mopub, false);
        admob.delegate.onLoaded(admob);
        assertEquals("loaded?MOPUB loadADMOB showADMOB", take());
        admob.delegate.onClosed(admob);
        assertEquals("closed", take());
        // Nothing is loaded after the close, so showing does nothing.
        controller.showLoadedInterstitial();
        assertEquals("", take());
        controller.launchLoadFlow();
        admob.delegate.onLoaded(admob);
        // With a load finished, showing asks ADMOB whether it is still loaded and shows only on
        // true.
        controller.showLoadedInterstitial();
        admob.delegate.onLoadedState(admob, true);
        assertEquals("loadADMOB loaded?ADMOB showADMOB", take());
    }

    @Test
    public void interstitialsRestartAnOverlappingLoadAndShowOneAlreadyLoaded() {
        final Ad admob = new Ad(Provider.ADMOB), mopub = new Ad(Provider.MOPUB);
        final InterstitialsController controller = new InterstitialsController(
                new InterstitialCollection.Builder().addInterstitial(mopub).addInterstitial(admob).build());
        controller.setProviders(new Provider[] { Provider.ADMOB, Provider.MOPUB });
        controller.launchLoadFlow();
        // The second launch overlaps the pending first one; after the no-fill answer the flow
        // starts over with a loaded-state query to ADMOB instead of moving on to MOPUB.
        controller.launchLoadFlow();
        admob.delegate.onNoFill(admob);
        assertEquals("loadADMOB loaded?ADMOB", take());
        admob.delegate.onLoadedState(admob, false);
        admob.delegate.onLoaded(admob);
        // ADMOB has already loaded, so loadAndShow only confirms its loaded state and then shows
        // it without loading again.
        controller.loadAndShow();
        admob.delegate.onLoadedState(admob, true);
        assertEquals("loadADMOB loaded?ADMOB showADMOB", take());
    }
}
