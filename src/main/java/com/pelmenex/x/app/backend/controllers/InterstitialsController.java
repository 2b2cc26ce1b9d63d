/*
 * Drives interstitial ads through a ranked provider list. A load flow asks the first provider for
 * an ad and moves to the next provider on each no-fill, stopping after the last. The inner
 * delegate receives every load, no-fill, load-state and close callback and moves the flow on.
 * loadAndShow and showLoadedInterstitial set flags that those callbacks use up to decide whether
 * to display the ad. setProviders must be called before a flow is launched, since the flow indexes
 * the filtered provider array; registered Delegates are told when a shown interstitial closes.
 */
package com.pelmenex.x.app.backend.controllers;

import com.badlogic.gdx.utils.Array;
import com.pelmenex.x.app.backend.InterstitialInterface;
import com.pelmenex.x.app.backend.collections.InterstitialCollection;

public class InterstitialsController {

	/**
	 * latestLoadingDone is false while a load request is outstanding, and restartLoadFlow records
	 * a launch asked for during that time. The two loadState flags tell the shared onLoadedState
	 * callback whether the isLoaded query came from the flow or from a show request.
	 */
	private boolean loadStateLoadFlowCheck, loadStateShowCheck, loadAndShow, latestLoadingDone = true, restartLoadFlow;

	private InterstitialInterface loadFlowInterstitial;

	private final Array<Delegate> delegates = new Array<>();

	private final InterstitialCollection interstitialCollection;

	private InterstitialInterface.Provider[] providers;

	private final InterstitialInterface.Delegate interstitialDelegate = new InterstitialInterface.Delegate() {
		@Override
		public void onLoadedState(InterstitialInterface inter, boolean loaded) {
			// Both flags are copied and cleared before acting, so any new query issued below
			// starts from cleared flags. A show request takes priority over a flow check and drops
			// the held interstitial either way.
			boolean check = loadStateLoadFlowCheck;
			boolean show = loadStateShowCheck;
			loadStateLoadFlowCheck = loadStateShowCheck = false;
			if(show) {
				if(loaded) {
					loadFlowInterstitial.show(interstitialDelegate);
				}
				loadFlowInterstitial = null;
			} else if(check) {
				if(!loaded) {
					startLoadFlow();
				} else {
					// If the loaded interstitial's provider is no longer in the current list, the
					// flow restarts from the first provider; else a pending loadAndShow shows it.
					int index = getProviderIndex(loadFlowInterstitial.getProvider());
					if(index == -1) {
						startLoadFlow();
					} else if(loadAndShow) {
						loadAndShow = false;
						loadFlowInterstitial.show(interstitialDelegate);
					}
				}
			}
		}

		@Override
		public void onLoaded(InterstitialInterface inter) {
			latestLoadingDone = true;
			restartLoadFlow = false;
			loadFlowInterstitial = inter;
			if(loadAndShow) {
				loadAndShow = false;
				loadFlowInterstitial.show(interstitialDelegate);
			}
		}

		@Override
		public void onClosed(InterstitialInterface inter) {
			loadFlowInterstitial = null;
			for(Delegate delegate: delegates) {
				delegate.onInterstitialClosed(InterstitialsController.this);
			}
		}

		@Override
		public void onNoFill(InterstitialInterface inter) {
			latestLoadingDone = true;
			// A launch asked for mid-load restarts from the first provider instead of trying the
			// next. With providers [A, B, C], a no-fill from A loads B, one from B loads C, and
			// one from C loads nothing further.
			if(restartLoadFlow) {
				restartLoadFlow = false;
				launchLoadFlow();
			} else {
				int index = getProviderIndex(inter.getProvider());
				if(index == -1) {
					launchLoadFlow();
				} else if(index < providers.length - 1) {
					loadFlowInterstitial = interstitialCollection.getInterstitial(providers[index + 1]);
					latestLoadingDone = false;
					loadFlowInterstitial.load(interstitialDelegate);
				}
			}
		}
	};

	public InterstitialsController(InterstitialCollection interstitialCollection) {
		if(interstitialCollection == null) {
			throw new IllegalArgumentException("interstitialCollection cannot be null");
		}
		this.interstitialCollection = interstitialCollection;
	}

	public void setProviders(InterstitialInterface.Provider[] providers) {
		if(providers == null) {
			throw new IllegalArgumentException("providers cannot be null");
		}
		this.providers = getFilteredProviders(interstitialCollection, providers);
	}

	public void launchLoadFlow() {
		// While a load is outstanding the request is only noted. onNoFill acts on it, and onLoaded
		// discards it because an ad is then ready.
		if(!latestLoadingDone) {
			restartLoadFlow = true;
		} else {
			restartLoadFlow = false;
			if(loadFlowInterstitial == null) {
				startLoadFlow();
			} else {
				loadStateLoadFlowCheck = true;
				loadFlowInterstitial.isLoaded(interstitialDelegate);
			}
		}
	}

	private void startLoadFlow() {
		loadFlowInterstitial = interstitialCollection.getInterstitial(providers[0]);
		latestLoadingDone = false;
		loadFlowInterstitial.load(interstitialDelegate);
	}

	public void loadAndShow() {
		loadAndShow = true;
		launchLoadFlow();
	}

	public void showLoadedInterstitial() {
		if(loadFlowInterstitial != null) {
			loadStateShowCheck = true;
			loadFlowInterstitial.isLoaded(interstitialDelegate);
		}
	}

	private int getProviderIndex(InterstitialInterface.Provider provider) {
		for(int i = 0, n = providers.length; i < n; i++) {
			// Providers are matched by reference.
			if(providers[i] == provider) {
				return i;
			}
		}
		return -1;
	}

	private InterstitialInterface.Provider[] getFilteredProviders(InterstitialCollection aggregate, InterstitialInterface.Provider[] providers) {
		// Works in two passes: it counts the providers the collection supports to size the array,
		// then copies them in their given order. For example, [A, X, B] with X unsupported becomes
		// [A, B].
		int length = 0;
		for(InterstitialInterface.Provider provider: providers) {
			if(aggregate.hasProvider(provider)) {
				length += 1;
			}
		}
		if(length == 0) {
			throw new IllegalArgumentException("No providers found in backend.");
		}
		InterstitialInterface.Provider[] filtered = new InterstitialInterface.Provider[length];
		int j = 0;
		for(int i = 0, n = providers.length; i < n; i++) {
			if(aggregate.hasProvider(providers[i])) {
				filtered[j] = providers[i];
				j += 1;
			}
		}
		return filtered;
	}

	public void addDelegate(Delegate delegate) {
		delegates.add(delegate);
	}

	public void removeDelegate(Delegate delegate) {
		delegates.removeValue(delegate, true);
	}

	public boolean hasDelegate(Delegate delegate) {
		return delegates.contains(delegate, true);
	}

	public static class Delegate {

		public void onInterstitialClosed(InterstitialsController interstitialsController) {

		}
	}
}
