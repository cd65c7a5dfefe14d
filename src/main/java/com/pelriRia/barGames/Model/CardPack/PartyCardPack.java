/*
 * Builds the 300-card party pack, second in sorted order, using the same background color resource
 * as the starter pack.
 */
package com.pelriRia.barGames.Model.CardPack;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.pelriRia.barGames.Utils.CardPacksManager;
import com.pelriRia.barGames.seconds5.R;

import java.text.MessageFormat;

public class PartyCardPack implements ICardPack {

    @Override
    public CardPack create(Context context, boolean isCardPackEnabled) {
        String cardPrice = context.getString(R.string.cards_price_for);
        CardPack partyPack = new CardPack();

        partyPack.setSkuId(CardPacksManager.CardPackSku.PARTY_PACK);
        partyPack.setHeader(context.getString(R.string.card_pack_party_pack_name));
        partyPack.setQuantity(300);
        partyPack.setEnabled(isCardPackEnabled);
        // The quantity goes in as a String, so MessageFormat inserts 300 as text rather than
        // formatting it as a number.
        partyPack.setDescription(MessageFormat.format(cardPrice, String.valueOf(partyPack.getQuantity())));
        partyPack.setColor(ContextCompat.getColor(context, R.color.colorCardPackBackground));
        partyPack.setQuantityTextColor(ContextCompat.getColor(context, R.color.cardPackOrange));
        // Position 2 puts it between the starter pack (1) and the massive party pack (3) after
        // sorting.
        partyPack.setPosition(2);

        return partyPack;
    }
}
