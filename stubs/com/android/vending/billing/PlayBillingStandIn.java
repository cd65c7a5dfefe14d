/*
 * Answers the billing binder calls from in-memory product and ownership data filled by the tests.
 * Its buy intent only records the request, so unlike Google Play no purchase ever completes, and
 * ownership changes only through setOwned.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Google Play's in-app billing service, which the anjlab BillingProcessor binds to
 * and which can't be had here. It lists only the products it was given, owns nothing unless a
 * test's own call to setOwned says so, and its buy screen never completes a purchase.
 */
public class PlayBillingStandIn extends IInAppBillingService.Stub {

    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private final Context mContext;
    private final Map<String, String> mProducts = new LinkedHashMap<>();
    private final Set<String> mOwned = new LinkedHashSet<>();
    private final List<String> mBuyRequests = new ArrayList<>();

    public PlayBillingStandIn(Context context) {
        mContext = context;
    }

    public void addProduct(String productId, String title, String priceText, long priceMicros, String currency)
            throws JSONException {
        mProducts.put(productId, new JSONObject()
                .put("productId", productId)
                .put("type", "inapp")
                .put("title", title)
                .put("description", title)
                .put("price", priceText)
                .put("price_amount_micros", priceMicros)
                .put("price_currency_code", currency)
                .toString());
    }

    public void setOwned(String productId) {
        mOwned.add(productId);
    }

    /** The products that a buy screen was asked for, in order. */
    public List<String> getBuyRequests() {
        return mBuyRequests;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String productId : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (mProducts.containsKey(productId)) {
                details.add(mProducts.get(productId));
            }
        }
        Bundle result = response(RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        if (!mProducts.containsKey(sku)) {
            return response(RESULT_ITEM_UNAVAILABLE);
        }
        mBuyRequests.add(sku);
        Bundle result = response(RESULT_OK);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(mContext, 0,
                new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        if ("inapp".equals(type)) {
            for (String productId : mOwned) {
                items.add(productId);
                data.add("{\"productId\":" + JSONObject.quote(productId) + ",\"packageName\":"
                        + JSONObject.quote(packageName) + ",\"purchaseState\":0}");
                // Each signature is an empty string here, where Google Play returns a signature
                // for every purchase.
                signatures.add("");
            }
        }
        Bundle result = response(RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        // Always reports the item as not owned, even when it is owned, where Google Play consumes
        // an owned purchase.
        return RESULT_ITEM_NOT_OWNED;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
                                            String type, String developerPayload) {
        // Always reports billing as unavailable, where Google Play can return a buy intent that
        // replaces subscriptions.
        return response(RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                          String developerPayload, Bundle extraParams) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
                                     Bundle extraParams) {
        return getPurchases(apiVersion, packageName, type, continuationToken);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return RESULT_OK;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
