/*
 * Puts Google Play billing behind the PurchaseService methods by holding one BillingProcessor and
 * the activity it was built with. initializeService must run first. It checks that the activity is
 * also an IAndroidBillingHandler, builds the processor with that activity as the callback target
 * and starts loading owned purchases. Every other method then calls into mBp.
 */
package com.pelriRia.barGames.purchase.services;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.pelriRia.barGames.purchase.billingHandler.IAndroidBillingHandler;

import java.util.ArrayList;
import java.util.List;

public class AndroidService extends PurchaseService {

    private static final String TAG = "AndroidPurchaseService";

    /** App Google Play Developer Key */
    private static final String INAPP_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

    /**
     * Null until initializeService runs, and every other override dereferences it.
     */
    private BillingProcessor mBp;
    private Activity mActivity;

    @Override
    public void initializeService(Activity activityHandler) {

        // The activity also serves as the billing callback target, so an activity without the
        // interface is refused before any field is set.
        if(!(activityHandler instanceof IAndroidBillingHandler)) {
            throw new IllegalArgumentException("IAndroidBillingHandler interface was not " +
                    "implemented for this activity class");
        }

        this.mActivity = activityHandler;
        mBp = new BillingProcessor(activityHandler, INAPP_KEY,
                (IAndroidBillingHandler) activityHandler);

        // Retrieves all missing purchases.
        mBp.loadOwnedPurchasesFromGoogle();
    }

    @Override
    public void purchase(String titleId) {
        mBp.purchase(mActivity, titleId);
    }

    @Override
    public void subscribe(String titleId) {
        mBp.subscribe(mActivity, titleId);
    }

    @Override
    public void release() {
        mBp.release();
    }

    @Override
    public List<SkuDetailsFacade> getPurchaseListingDetails(List<String> productIds) {

        // productIds is cast to ArrayList, so callers must pass an ArrayList or a
        // ClassCastException follows. A null listing yields an empty list rather than null.
        List<SkuDetails> skuList = mBp.getPurchaseListingDetails((ArrayList<String>) productIds);
        List<SkuDetailsFacade> skuFacadeList = new ArrayList<>();

        if (skuList == null) {
            return skuFacadeList;
        }

        for (SkuDetails sku : skuList) {
            // Ownership comes from the processor's purchase records, with one query per SKU, and
            // is copied into the facade along with the listing fields.
            boolean isPurchased = mBp.isPurchased(sku.productId);
            SkuDetailsFacade skuFacade = new SkuDetailsFacade.Builder()
                    .withProductId(sku.productId)
                    .withDescription(sku.description)
                    .withCurrency(sku.currency)
                    .isSubscription(sku.isSubscription)
                    .withTitle(sku.title)
                    .withPriceLong(sku.priceLong)
                    .withPriceText(sku.priceText)
                    .withPriceValue(sku.priceValue)
                    .isPurchased(isPurchased)
                    .build();
            skuFacadeList.add(skuFacade);
        }
        return skuFacadeList;
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the processor and returns its answer on whether it handled this
        // request.
        return mBp.handleActivityResult(requestCode, resultCode, data);
    }
}
