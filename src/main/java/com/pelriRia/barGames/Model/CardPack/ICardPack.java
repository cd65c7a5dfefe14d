package com.pelriRia.barGames.Model.CardPack;

import android.content.Context;

/**
 * Builds the CardPack row data of one sku.
 */
public interface ICardPack {
    CardPack create(Context context, boolean isCardPackEnabled);
}
