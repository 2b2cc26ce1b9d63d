// Stand-in for Google Play's In-app Billing v3 service (the Play Store side) and its purchase screen.
// A purchase stays unpaid unless setPaid(true); finishPurchase() closes the purchase screen with its result.
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class InAppBillingService extends IInAppBillingService.Stub {
    private static final int OK = 0, USER_CANCELED = 1, BILLING_UNAVAILABLE = 3, DEVELOPER_ERROR = 5, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;

    private final Context context;
    private final Map<String, JSONObject> owned = new LinkedHashMap<String, JSONObject>();
    private boolean paid;
    private String screenPackage, screenSku, screenPayload;
    private int orders;

    public InAppBillingService(Context context) {
        this.context = context;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Only type "inapp" is supported here; Play also answers OK for "subs" where subscriptions
        // are available.
        return apiVersion >= 3 && "inapp".equals(type) ? OK : BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        int code = isBillingSupported(apiVersion, packageName, type);
        for (JSONObject purchase : owned.values()) {
            if (purchase.optString("productId").equals(sku)) code = ITEM_ALREADY_OWNED;
        }
        if (code == OK) {
            screenPackage = packageName;
            screenSku = sku;
            screenPayload = developerPayload;
            Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending").putExtra("sku", sku);
            bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
        }
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    /** Closes the purchase screen: fills its result data and returns its activity result code. */
    public int finishPurchase(Intent data) {
        String sku = screenSku;
        screenSku = null;
        if (sku == null || !paid) {
            data.putExtra("RESPONSE_CODE", USER_CANCELED);
            return Activity.RESULT_CANCELED;
        }
        String token = "token." + (++orders);
        JSONObject purchase = new JSONObject();
        try {
            purchase.put("orderId", "order." + orders).put("packageName", screenPackage).put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("developerPayload", screenPayload).put("purchaseToken", token);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        owned.put(token, purchase);
        // The signature is an empty string, where Play signs the purchase data.
        data.putExtra("RESPONSE_CODE", OK).putExtra("INAPP_PURCHASE_DATA", purchase.toString()).putExtra("INAPP_DATA_SIGNATURE", "");
        return Activity.RESULT_OK;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        ArrayList<String> skus = new ArrayList<String>(), data = new ArrayList<String>(), signatures = new ArrayList<String>();
        for (JSONObject purchase : owned.values()) {
            skus.add(purchase.optString("productId"));
            data.add(purchase.toString());
            signatures.add("");
        }
        bundle.putInt("RESPONSE_CODE", isBillingSupported(apiVersion, packageName, type));
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        if (apiVersion < 3) return DEVELOPER_ERROR;
        return owned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
    }
}
