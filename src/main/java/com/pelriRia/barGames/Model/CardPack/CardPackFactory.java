/*
 * Maps a card pack SKU to a fully built CardPack, handing each concrete pack builder the enabled
 * flag stored for that SKU.
 */
package com.pelriRia.barGames.Model.CardPack;

import android.content.Context;

import com.pelriRia.barGames.Utils.CardPacksManager;

import java.util.HashMap;

import timber.log.Timber;

public class CardPackFactory {

    private Context mContext;
    private HashMap<String, Boolean> mEnabledCardPacks;

    public CardPackFactory(Context context) {
        this.mContext = context;
        // The enabled map is read once here, so this factory instance does not see later changes
        // to the stored flags.
        mEnabledCardPacks = CardPacksManager.getEnabledPacks(context);
    }

    public CardPack getPack(CardPacksManager.CardPackSku cardPackSku) {
        String skuText = cardPackSku.getText();
        Timber.d("Cardpack SKU: %s", skuText);
        boolean isCardPackEnabled;

        Boolean value = mEnabledCardPacks.get(skuText);
        // A SKU missing from the map counts as enabled, and a warning with the SKU text is logged
        // instead of failing.
        if (value != null) {
            isCardPackEnabled = value;
        } else {
            isCardPackEnabled = true;

            Timber.w(new NullPointerException("Sku: " + cardPackSku.getText() +
                    " was not found in CardPacksManager.getEnabledPacks(context)"));
        }

        switch (cardPackSku) {
            case STARTER_PACK:
                return new StarterPackCardPack().create(mContext, isCardPackEnabled);
            case PARTY_PACK:
                return new PartyCardPack().create(mContext, isCardPackEnabled);
            case MASSIVE_PARTY:
                return new MassivePartyCardPack().create(mContext, isCardPackEnabled);
            // Only the three listed SKUs build a pack; any other value, such as the unlock-all
            // SKU, throws.
            default:
                throw new IllegalArgumentException("Card pack was not found");
        }
    }
}
