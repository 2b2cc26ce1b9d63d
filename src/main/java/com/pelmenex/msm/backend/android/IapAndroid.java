/*
 * The constructor starts binding, and service is filled later by the connection callback, so a buy
 * made before it connects is dropped. buy moves to the UI thread, where startPurchase records a
 * pending purchase and opens the purchase screen. The activity's result must be passed to
 * activityResult, which checks and consumes the purchase. restore pages through owned items on the
 * calling thread and posts them to the game thread. destroy unbinds.
 */
package com.pelmenex.msm.backend.android;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.pelmenex.msm.backend.IapInterface;
import com.pelmenex.x.debug.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Google Play In-app Billing v3. One purchase at a time; each is consumed once paid, so the pack can
 * be bought again, and only then is its success callback posted to the game thread.
 */
public class IapAndroid implements IapInterface {

	/**
	 * activityResult ignores results with any other request code.
	 */
	static final int RC_BUY = 1001;
	private static final int API = 3;
	private static final String INAPP = "inapp";

	private final AndroidApplication application;
	/**
	 * Null until the connection callback runs, and again after a disconnect or destroy; every
	 * billing call checks it first.
	 */
	private IInAppBillingService service;
	private boolean bound;
	/**
	 * Set while a purchase screen is open, which blocks a second purchase until activityResult
	 * clears it.
	 */
	private String pendingSku;
	private String pendingPayload;
	private Runnable pendingSuccess;

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = IInAppBillingService.Stub.asInterface(binder);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	};

	public IapAndroid(AndroidApplication application) {
		this.application = application;
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// Kept so that destroy unbinds only when bindService returned true.
		this.bound = application.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void buy(final String productId, final Runnable success) {
		this.application.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startPurchase(productId, success);
			}
		});
	}

	private void startPurchase(String productId, Runnable success) {
		// The request is dropped without calling success: the service has not connected yet, or
		// another purchase is pending.
		if (this.service == null || this.pendingSku != null) {
			Log.trace(this, "Purchase not started:", productId);
			return;
		}
		try {
			String pkg = this.application.getPackageName();
			// A fresh payload for each purchase, compared with developerPayload on return so the
			// result is matched to this request.
			String payload = UUID.randomUUID().toString();
			// A nonzero code means billing is unsupported; it returns with nothing pending.
			if (this.service.isBillingSupported(API, pkg, INAPP) != 0) return;
			Bundle buy = this.service.getBuyIntent(API, pkg, productId, INAPP, payload);
			if (buy.getInt("RESPONSE_CODE") != 0) {
				Log.trace(this, "Buy intent refused:", productId, buy.getInt("RESPONSE_CODE"));
				return;
			}
			PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
			// Pending state is set only once the buy intent was obtained, so any earlier return
			// leaves later purchases unblocked.
			this.pendingSku = productId;
			this.pendingPayload = payload;
			this.pendingSuccess = success;
			this.application.startIntentSenderForResult(buyIntent.getIntentSender(), RC_BUY, new Intent(), 0, 0, 0);
		} catch (Exception ex) {
			this.pendingSku = null;
			this.pendingSuccess = null;
			Log.trace(this, "Purchase failed:", ex);
		}
	}

	public void activityResult(int requestCode, int resultCode, Intent intent) {
		// With nothing pending or another request code, the result is not for this class.
		if (requestCode != RC_BUY || this.pendingSku == null) return;
		String sku = this.pendingSku;
		String payload = this.pendingPayload;
		final Runnable success = this.pendingSuccess;
		// Pending state is cleared before any check, so a cancelled or failed purchase still frees
		// the slot for the next buy.
		this.pendingSku = null;
		this.pendingSuccess = null;
		// Cancelled, no data, a nonzero response code or a lost service: success is never run.
		if (resultCode != Activity.RESULT_OK || intent == null || intent.getIntExtra("RESPONSE_CODE", 0) != 0 || this.service == null) return;
		try {
			JSONObject purchase = new JSONObject(intent.getStringExtra("INAPP_PURCHASE_DATA"));
			// The returned purchase must be for the pending product and carry the payload made for
			// it.
			if (!sku.equals(purchase.getString("productId")) || !payload.equals(purchase.optString("developerPayload"))) return;
			// Only a consume that returns 0 posts success, and it runs on the game thread.
			if (this.service.consumePurchase(API, this.application.getPackageName(), purchase.getString("purchaseToken")) == 0) {
				Gdx.app.postRunnable(success);
			}
		} catch (Exception ex) {
			Log.trace(this, "Purchase not consumed:", ex);
		}
	}

	@Override
	public void restore(final RestoreListener listener) {
		final ArrayList<String> owned = new ArrayList<String>();
		String continuation = null;
		try {
			// Pages are read while a continuation token comes back; with no service the listener
			// gets an empty array.
			while (this.service != null) {
				Bundle purchases = this.service.getPurchases(API, this.application.getPackageName(), INAPP, continuation);
				// A nonzero code stops paging and keeps the pages already read.
				if (purchases.getInt("RESPONSE_CODE") != 0) break;
				owned.addAll(purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST"));
				continuation = purchases.getString("INAPP_CONTINUATION_TOKEN");
				if (continuation == null) break;
			}
		} catch (RemoteException ex) {
			Log.trace(this, "Restore failed:", ex);
		}
		// The listener is always called on the game thread, even after a RemoteException, with
		// whatever was collected.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				listener.onRestored(owned.toArray(new String[owned.size()]));
			}
		});
	}

	public void destroy() {
		// bound is cleared, so a second destroy does not unbind again.
		if (this.bound) {
			this.application.unbindService(this.connection);
			this.bound = false;
		}
		this.service = null;
	}

}
