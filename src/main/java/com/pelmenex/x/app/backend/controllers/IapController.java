/*
 * Wraps an IapInterface backend so callers can ask for boot, consume-all, restore and
 * non-consumable purchases at any time. Requests made before or during boot are kept in flags and
 * replayed from onBootFinished. Purchases asked for while one is in flight are queued and started
 * one at a time as each finishes or fails. The inner delegate is the one callback target handed to
 * the backend: it updates the restored-SKU list and the flags and passes events on to Listener
 * instances. Call boot first, because restore and purchase requests made outside the booting
 * window are dropped until boot reports the backend available.
 */
package com.pelmenex.x.app.backend.controllers;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.pelmenex.x.app.backend.IapInterface;

public class IapController {

    /**
     * booting and booted bracket the single boot call. The three after-boot flags remember
     * requests to replay once boot succeeds. purchasing is true from buyNonConsumable until the
     * backend reports the purchase done or failed.
     */
    private boolean booting, booted, iapAvailable, consumeAllAfterBoot, restoreAfterBooted, purchaseSkusAfterBooted, purchasing;

    /**
     * Delayed removal lets a listener remove itself inside a callback; the begin/end pair around
     * each loop holds the removal back until the loop ends.
     */
    private final DelayedRemovalArray<Listener> listeners = new DelayedRemovalArray<>();

    /**
     * The pending list works as a stack: pop takes the last SKU added, so queuing "a" then "b"
     * during a purchase buys "b" next and then "a". The contains checks in purchaseNonConsumable
     * keep its entries unique. purchases holds SKUs reported restored, and a cancellation removes
     * them.
     */
    private final Array<String> pendingNonConsumablePurchaseSkus = new Array<>(), purchases = new Array<>();

    private final IapInterface iap;

    private final IapInterface.Delegate iapDelegate = new IapInterface.Delegate() {
        @Override
        public void onSkuRestored(IapInterface iap, String sku) {
            purchases.add(sku);
            listeners.begin();
            for(Listener listener: listeners) {
                listener.onSkuRestored(IapController.this, sku);
            }
            listeners.end();
        }

        @Override
        public void onSkuCancelled(IapInterface iap, String sku) {
            purchases.removeValue(sku, false);
            listeners.begin();
            for(Listener listener: listeners) {
                listener.onSkuCancelled(IapController.this, sku);
            }
            listeners.end();
        }

        @Override
        public void onNonConsumablePurchaseFailed(IapInterface iap, String sku) {
            // Only a failure that ends the tracked purchase moves the queue on, and listeners hear
            // nothing of failures.
            if(purchasing) {
                purchasing = false;
                if(pendingNonConsumablePurchaseSkus.size > 0) {
                    purchaseNonConsumable(pendingNonConsumablePurchaseSkus.pop());
                }
            }
        }

        @Override
        public void onNonConsumablePurchased(IapInterface iap, String sku) {
            if(purchasing) {
                purchasing = false;
                listeners.begin();
                for(Listener listener: listeners) {
                    listener.onNonConsumablePurchased(IapController.this, sku);
                }
                listeners.end();

                if(pendingNonConsumablePurchaseSkus.size > 0) {
                    purchaseNonConsumable(pendingNonConsumablePurchaseSkus.pop());
                }
            }
        }

        @Override
        public void onBootFinished(IapInterface iap, boolean available) {
            // The booting guard ignores a boot result that arrives when no boot is in progress.
            // When the backend is unavailable, the deferred flags stay set and nothing is
            // replayed.
            if(booting) {
                booting = false;
                booted = true;
                iapAvailable = available;
                if(iapAvailable) {
                    if(consumeAllAfterBoot) {
                        consumeAllAfterBoot = false;
                        consumeAll();
                    }
                    if(restoreAfterBooted) {
                        restoreAfterBooted = false;
                        restore();
                    }
                    if(purchaseSkusAfterBooted) {
                        purchaseSkusAfterBooted = false;
                        purchaseNonConsumable(pendingNonConsumablePurchaseSkus.pop());
                    }
                }
            }
        }
    };

    public IapController(IapInterface iap) {
        if(iap == null) {
            throw new IllegalArgumentException("iap cannot be null.");
        }
        this.iap = iap;
    }

    public void boot(IapInterface.SkuList skuList) {
        // Calls after a boot has started are ignored, so the SKU list of the first call is the one
        // used.
        if(!booted && !booting) {
            booting = true;
            iap.boot(skuList, iapDelegate);
        }
    }

    public void consumeAll() {
        // Before boot completes, the request is only flagged; onBootFinished calls this method
        // again once the backend is available.
        if(!booted) {
            consumeAllAfterBoot = true;
        } else if(iapAvailable) {
            consumeAllAfterBoot = false;
            iap.consumeAll();
        }
    }

    public void restore() {
        // Unlike consumeAll, only the booting state defers the request. A call before boot has
        // started is dropped, because iapAvailable is still false.
        if(booting) {
            restoreAfterBooted = true;
        } else if(iapAvailable) {
            iap.restore(iapDelegate);
        }
    }

    public void purchaseNonConsumable(String sku) {
        // During boot the SKU is queued and replayed when boot finishes. During a purchase it
        // waits until that purchase succeeds or fails.
        if(booting) {
            purchaseSkusAfterBooted = true;
            if(!pendingNonConsumablePurchaseSkus.contains(sku, false)) {
                pendingNonConsumablePurchaseSkus.add(sku);
            }
        } else if(purchasing) {
            if(!pendingNonConsumablePurchaseSkus.contains(sku, false)) {
                pendingNonConsumablePurchaseSkus.add(sku);
            }
        } else if(iapAvailable) {
            purchasing = true;
            iap.buyNonConsumable(sku, iapDelegate);
        }
    }

    public boolean isSkuRestored(String sku) {
        return purchases.contains(sku, false);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.removeValue(listener, true);
    }

    public boolean hasListener(Listener listener) {
        return listeners.contains(listener, true);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public boolean isBooting() {
        return booting;
    }

    public boolean isBooted() {
        return booted;
    }

    public boolean isIapAvailable() {
        return iapAvailable;
    }

    public boolean isPurchasing() {
        return purchasing;
    }

    public static class Listener {

        public void onSkuRestored(IapController iapController, String sku) {

        }

        public void onSkuCancelled(IapController iapController, String sku) {
            
        }

        public void onNonConsumablePurchased(IapController iapController, String sku) {

        }
    }
}
