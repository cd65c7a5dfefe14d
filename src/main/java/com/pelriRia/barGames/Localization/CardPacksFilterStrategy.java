/*
 * Defines the filtering contract. Both defaults return the very list passed in, so an
 * implementation that overrides nothing keeps every pack and id.
 */
package com.pelriRia.barGames.Localization;

import com.pelriRia.barGames.purchase.services.SkuDetailsFacade;

import java.util.List;

public interface CardPacksFilterStrategy {
    default List<SkuDetailsFacade> getAvailableCardPacks(List<SkuDetailsFacade> skuCardPackList) {
        return skuCardPackList;
    }

    default List<String> getAvailableCardPacksIds(List<String> skuCardPackList) {
        return skuCardPackList;
    }
}
