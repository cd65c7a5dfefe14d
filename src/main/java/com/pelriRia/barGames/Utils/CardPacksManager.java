package com.pelriRia.barGames.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Owned and switched-on state of every card pack, kept in the default SharedPreferences. The
 * starter pack is always owned, and owning the unlock-all pack means owning every pack.
 */
public class CardPacksManager {

    private static final String KEY_PURCHASED_PREFIX = "card_pack_purchased_";
    private static final String KEY_ENABLED_PREFIX = "card_pack_enabled_";

    public enum CardPackSku {
        STARTER_PACK("starter_pack"),
        PARTY_PACK("party_pack"),
        MASSIVE_PARTY("massive_party"),
        UNLOCK_ALL_PACK("unlock_all_pack");

        private final String mText;

        CardPackSku(String text) {
            mText = text;
        }

        public String getText() {
            return mText;
        }

        /**
         * Returns null for a text that names no sku.
         */
        public static CardPackSku fromString(String text) {
            for (CardPackSku sku : values()) {
                if (sku.mText.equals(text)) {
                    return sku;
                }
            }
            return null;
        }
    }

    private static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A new list on every call, so callers may change it.
     */
    public static ArrayList<String> getCardPackSkus() {
        ArrayList<String> skus = new ArrayList<>();
        for (CardPackSku sku : CardPackSku.values()) {
            skus.add(sku.getText());
        }
        return skus;
    }

    /**
     * The saved switched-on state of every pack, owned or not. Packs are on until switched off.
     */
    public static HashMap<String, Boolean> getEnabledPacks(Context context) {
        HashMap<String, Boolean> enabledPacks = new HashMap<>();
        for (String sku : getCardPackSkus()) {
            enabledPacks.put(sku, isEnabled(context, sku));
        }
        return enabledPacks;
    }

    /**
     * In the order of skus: true for a pack that goes into the deck, that is owned and switched
     * on. The unlock-all pack has no cards of its own, so it is always false.
     */
    public static LinkedHashMap<String, Boolean> getEnabledPacks(Context context, ArrayList<String> skus) {
        LinkedHashMap<String, Boolean> enabledPacks = new LinkedHashMap<>();
        for (String sku : skus) {
            boolean inDeck = !CardPackSku.UNLOCK_ALL_PACK.getText().equals(sku)
                    && isPurchased(context, sku) && isEnabled(context, sku);
            enabledPacks.put(sku, inDeck);
        }
        return enabledPacks;
    }

    /**
     * True when every pack with cards is owned, bought one by one or through the unlock-all pack.
     */
    public static boolean purchasedEveryPack(Context context) {
        for (String sku : getCardPackSkus()) {
            if (!CardPackSku.UNLOCK_ALL_PACK.getText().equals(sku) && !isPurchased(context, sku)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPurchased(Context context, String sku) {
        return CardPackSku.STARTER_PACK.getText().equals(sku)
                || get(context).getBoolean(KEY_PURCHASED_PREFIX + CardPackSku.UNLOCK_ALL_PACK.getText(), false)
                || get(context).getBoolean(KEY_PURCHASED_PREFIX + sku, false);
    }

    public static void setPurchased(Context context, String sku, boolean purchased) {
        get(context).edit().putBoolean(KEY_PURCHASED_PREFIX + sku, purchased).apply();
    }

    public static void setEnabled(Context context, String sku, boolean enabled) {
        get(context).edit().putBoolean(KEY_ENABLED_PREFIX + sku, enabled).apply();
    }

    private static boolean isEnabled(Context context, String sku) {
        return get(context).getBoolean(KEY_ENABLED_PREFIX + sku, true);
    }
}
