/*
 * Builds the 100-card starter pack, which comes already marked as purchased and sorts first.
 */
package com.pelriRia.barGames.Model.CardPack;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.pelriRia.barGames.Utils.CardPacksManager;
import com.pelriRia.barGames.seconds5.R;

public class StarterPackCardPack implements ICardPack {

    @Override
    public CardPack create(Context context, boolean isCardPackEnabled) {
        CardPack starterPack = new CardPack();

        starterPack.setHeader(context.getString(R.string.card_pack_starter));
        starterPack.setQuantity(100);
        // Preset as purchased, so the store list shows it with the purchased overlay and no buy
        // button.
        starterPack.setIsCardPackPurchased(true);
        starterPack.setSkuId(CardPacksManager.CardPackSku.STARTER_PACK);
        // Uses a fixed description string instead of the price template used by the paid packs.
        starterPack.setDescription(context.getString(R.string.cards_100_starter_pack));
        starterPack.setEnabled(isCardPackEnabled);
        starterPack.setColor(ContextCompat.getColor(context, R.color.colorCardPackBackground));
        starterPack.setQuantityTextColor(ContextCompat.getColor(context, R.color.cardPackYellow));
        starterPack.setPosition(1);

        return starterPack;
    }
}
