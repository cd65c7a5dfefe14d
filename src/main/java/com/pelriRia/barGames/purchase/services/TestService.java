package com.pelriRia.barGames.purchase.services;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.pelriRia.barGames.Utils.CardPacksManager;
import com.pelriRia.barGames.purchase.billingHandler.IAndroidBillingHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves billing from hard-coded SKU listings and the Play static test product id. It sits between
 * the BillingProcessor and the activity: the processor calls back into this class, which forwards
 * each event to the activity and swaps in a synthetic transaction on purchase. initializeService
 * must run before the other methods. The static TEST_SKU_ID decides which product is reported as
 * bought and shown as owned.
 */
public class TestService extends PurchaseService implements IAndroidBillingHandler {

    private static final String TAG = "AndroidPurchaseService";

    private BillingProcessor mBp;
    private Activity mActivity;
    /**
     * This field is static and reassigned by getPurchaseListingDetails, so one two-item listing
     * call changes the reported SKU for all later calls and for every instance.
     */
    private static String TEST_SKU_ID = CardPacksManager.CardPackSku.UNLOCK_ALL_PACK.getText();

    @Override
    public void initializeService(Activity activityHandler) {

        if(!(activityHandler instanceof IAndroidBillingHandler)) {
            throw new IllegalArgumentException("IAndroidBillingHandler interface was not " +
                    "implemented for this activity class");
        }

        this.mActivity = activityHandler;
        // No license key is given, and this object rather than the activity is the callback
        // target, so results pass through the overrides below.
        mBp = new BillingProcessor(activityHandler, null, this);

        // Retrieves all missing purchases.
        mBp.loadOwnedPurchasesFromGoogle();
    }

    @Override
    public void purchase(String titleId) {
        // Always buys the Play test product id, whatever titleId is. The later callback reports
        // TEST_SKU_ID instead.
        mBp.purchase(mActivity, "android.test.purchased");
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

        List<SkuDetails> skuList;
        // The branch depends only on how many ids arrive. Exactly two selects the
        // unlimited-questions listing and switches TEST_SKU_ID to it. Any other count, including
        // zero, selects the card-pack listing and leaves TEST_SKU_ID as it was.
        if (productIds.size() == 2) { // Unlimited questions and unlock all
            TEST_SKU_ID = "unlimited_questions";
            skuList = prepareFakeUnlimitedQuestionsData();
        } else { // all card packs plus unlock all
            skuList = prepareFakeCardPacksData();
        }
        List<SkuDetailsFacade> skuFacadeList = new ArrayList<>();

        for (SkuDetails sku : skuList) {
            boolean isPurchased = false;
            // Only SKUs equal to TEST_SKU_ID or to the unlock-all SKU text can show as owned, and
            // both read the ownership of the test product. In a two-id call, unlimited_questions
            // matches TEST_SKU_ID, so it is flagged as soon as the test product is owned.
            if (sku.productId.equals(TEST_SKU_ID)
                    || sku.productId.equals(CardPacksManager.CardPackSku.UNLOCK_ALL_PACK.getText())) {
                isPurchased = mBp.isPurchased("android.test.purchased");
            }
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
        return mBp.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds three listings from JSON, with prices in micros, so 8990000 means 8.99. A parse
     * failure is printed, and the SKUs parsed before it are still returned.
     */
    private List<SkuDetails> prepareFakeCardPacksData() {
        List<SkuDetails> skuList = new ArrayList<>();

        try {
            final String skuDetailsPack1 =
                    "{\"productId\":\"massive_party\",\"type\":\"inapp\",\"price\":\"8,99\u00a0z\u0142\",\"price_amount_micros\":8990000,\"price_currency_code\":\"PLN\",\"title\":\"Gruba impreza (Tuku Tuku - Wyzwanie 5 Sekund)\",\"description\":\"1000 dodatkowych kart\"}";
            skuList.add(new SkuDetails(new JSONObject(skuDetailsPack1)));

            final String skuDetailsPack2 =
                    "{\"productId\":\"party_pack\",\"type\":\"inapp\",\"price\":\"4,99\u00a0z\u0142\",\"price_amount_micros\":4990000,\"price_currency_code\":\"PLN\",\"title\":\"Herbatka u babci (Tuku Tuku - Wyzwanie 5 Sekund)\",\"description\":\"500 dodatkowych kart\"}";
            skuList.add(new SkuDetails(new JSONObject(skuDetailsPack2)));

            final String skuDetailsPack3 =
                    "{\"productId\":\"unlock_all_pack\",\"type\":\"inapp\",\"price\":\"13,99\u00a0z\u0142\",\"price_amount_micros\":13990000,\"price_currency_code\":\"PLN\",\"title\":\"Odblokuj Wszystko (Tuku Tuku - Wyzwanie 5 Sekund)\",\"description\":\"Odblokuj wszystkie zestawy kart\"}";
            skuList.add(new SkuDetails(new JSONObject(skuDetailsPack3)));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return skuList;
    }

    /**
     * Works like the card-pack builder, but with the unlimited-questions SKU and the unlock-all
     * SKU, the pair the two-id branch expects.
     */
    private List<SkuDetails> prepareFakeUnlimitedQuestionsData() {
        List<SkuDetails> skuList = new ArrayList<>();

        try {
            final String skuDetailsPack1 =
                    "{\"productId\":\"unlimited_questions\",\"type\":\"inapp\",\"price\":\"4,99\u00a0z\u0142\",\"price_amount_micros\":4990000,\"price_currency_code\":\"PLN\",\"title\":\"Unlimited questions (Tuku Tuku - 5 Second Challenge)\",\"description\":\"Unlimited questions\"}";
            skuList.add(new SkuDetails(new JSONObject(skuDetailsPack1)));

            final String skuDetailsPack2 =
                    "{\"productId\":\"unlock_all_pack\",\"type\":\"inapp\",\"price\":\"13,99\u00a0z\u0142\",\"price_amount_micros\":13990000,\"price_currency_code\":\"PLN\",\"title\":\"Odblokuj Wszystko (Tuku Tuku - Wyzwanie 5 Sekund)\",\"description\":\"Odblokuj wszystkie zestawy kart\"}";
            skuList.add(new SkuDetails(new JSONObject(skuDetailsPack2)));


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return skuList;
    }

    /**
     * Ignores the productId and details it receives and reports TEST_SKU_ID with a transaction
     * built from a JSON template.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

        // The template reuses its single argument, TEST_SKU_ID, for the order id, product id,
        // payload and token, and passes null as the signature.
        details = new TransactionDetails(new PurchaseInfo(String.format("{\"packageName\":\"com.pelriRia.barGames.seconds5\"," +
                "\"orderId\":\"transactionId.%1$s\"," +
                "\"productId\":\"%1$s\"," +
                "\"developerPayload\":\"inapp:%1$s:4bccf61f-b4b2-46fa-91a8-f6692a946cec\"," +
                "\"purchaseTime\":0," +
                "\"purchaseState\":0," +
                "\"purchaseToken\":\"inapp:com.pelriRia.barGames.seconds5" +
                ":%1$s\"}", TEST_SKU_ID), null));

        ((IAndroidBillingHandler)mActivity).onProductPurchased(TEST_SKU_ID, details);
    }

    /**
     * These callbacks go to the activity unchanged; initializeService has already checked that it
     * implements IAndroidBillingHandler.
     */
    @Override
    public void onBillingInitialized() {
        ((IAndroidBillingHandler)mActivity).onBillingInitialized();
    }

    @Override
    public void onBillingError(int errorCode, Throwable throwable) {
        ((IAndroidBillingHandler)mActivity).onBillingError(errorCode, throwable);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        ((IAndroidBillingHandler)mActivity).onPurchaseHistoryRestored();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((IAndroidBillingHandler)mActivity).onActivityResult(requestCode, resultCode, data);
    }
}
