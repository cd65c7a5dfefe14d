package com.pelriRia.barGames.logs;

import android.os.Bundle;

import com.pelriRia.barGames.Model.CardPack.CardPack;
import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Inject;

/**
 * Firebase Analytics (AnswersLogService) Service
 *
 */

public class AnswersLogService {

    public final FirebaseAnalytics analytics;

    @Inject
    public AnswersLogService(FirebaseAnalytics analytics) {

        this.analytics = analytics;
    }

    /**
     * Calls logEvent on Firebase Analytics
     * @param cardPack Pack to be purchased.
     */
    public void logPurchase(CardPack cardPack) {
        // Packs without a price or currency are dropped silently, so no purchase event is logged
        // for them.
        if (isSafeToPass(cardPack)) {
            Bundle params = new Bundle();
            params.putBoolean("success", true);
            // Price is in micros. For example, 8990000 / 1000000 gives 8.99 in the pack's
            // currency.
            float displayAmount = cardPack.getPriceAmountMicros()/1000000f;
            params.putFloat(FirebaseAnalytics.Param.PRICE, displayAmount);
            params.putString(FirebaseAnalytics.Param.CURRENCY, cardPack.getCurrencyCode());
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, cardPack.getTitle());
            params.putString("item_type", "In-App Purchase");
            params.putString(FirebaseAnalytics.Param.ITEM_ID, cardPack.getSkuId().getText());
            analytics.logEvent("purchase", params);
        }
    }

    /**
     * Calls logEvent on Firebase Analytics
     * @param cardPack Pack to be bought.
     */
    public void logStartCheckout(CardPack cardPack) {
        if (isSafeToPass(cardPack)) {
            Bundle params = new Bundle();
            // Same micros conversion as logPurchase, so 4990000 gives 4.99.
            float displayAmount = cardPack.getPriceAmountMicros()/1000000f;
            params.putFloat("totalPrice", displayAmount);
            params.putString("currency", cardPack.getCurrencyCode());
            // A checkout always covers exactly one pack.
            params.putInt("itemCount", 1);
            params.putString(FirebaseAnalytics.Param.ITEM_ID, cardPack.getSkuId().getText());
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, cardPack.getTitle());
            analytics.logEvent("startCheckout", params);
        }
    }

    /**
     * Calls logEvent on Firebase Analytics
     */
    public void logEnterCardPackList() {
        // Logged every time with fixed values, as it depends on no pack data.
        Bundle bundle = new Bundle();
        bundle.putString("contentName", "Card Pack List");
        bundle.putString("contentType", "List");
        bundle.putString("contentId", "cardpacklist");
        analytics.logEvent("contentView", bundle);
    }

    /**
     * Validates if provided cardPack data is safe to be sent Firebase Analytics library.
     * @param cardPack object with all the values to be validated.
     * @return TRUE if the data is safe to be sent to Firebase Analytics.
     */
    private static boolean isSafeToPass(CardPack cardPack) {
        // A null pack, a null currency code, or a price of zero or below makes this false. Free
        // packs are therefore never logged.
        return (cardPack != null
                && cardPack.getCurrencyCode() != null
                && cardPack.getPriceAmountMicros() > 0);
    }
}
