/*
 * Builds the 600-card massive party pack, placed third in sorted order, with its header, colors
 * and a description made from the price template.
 */
package com.pelriRia.barGames.Model.CardPack;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.pelriRia.barGames.Utils.CardPacksManager;
import com.pelriRia.barGames.seconds5.R;

import java.text.MessageFormat;

public class MassivePartyCardPack implements ICardPack {

    @Override
    public CardPack create(Context context, boolean isCardPackEnabled) {
        String cardPrice = context.getString(R.string.cards_price_for);
        CardPack massiveParty = new CardPack();

        massiveParty.setSkuId(CardPacksManager.CardPackSku.MASSIVE_PARTY);
        massiveParty.setHeader(context.getString(R.string.card_pack_massive_party));
        massiveParty.setQuantity(600);
        massiveParty.setEnabled(isCardPackEnabled);
        // The quantity is passed as a String, so MessageFormat inserts 600 into the template's
        // first argument slot as plain text, without number formatting.
        massiveParty.setDescription(MessageFormat.format(cardPrice, String.valueOf(massiveParty.getQuantity())));
        massiveParty.setColor(ContextCompat.getColor(context, R.color.colorCardPackMassiveParty));
        massiveParty.setQuantityTextColor(ContextCompat.getColor(context, R.color.colorCardPackMassivePartyQuantity));
        massiveParty.setPosition(3);

        return massiveParty;
    }
}
