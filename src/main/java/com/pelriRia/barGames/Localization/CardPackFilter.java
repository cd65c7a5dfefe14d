/*
 * Chooses a card-pack filter by device language. The code is lowercased and matched against "pl"
 * and "en" to pick the Polish, English or default strategy, and the input list is handed to that
 * strategy as is. getLanguageShortcut reduces any language to one of the two content languages. A
 * null language throws NullPointerException at toLowerCase.
 */
package com.pelriRia.barGames.Localization;

import com.pelriRia.barGames.purchase.services.SkuDetailsFacade;

import java.util.List;

public class CardPackFilter {
    private static final String PL = "pl";
    private static final String EN = "en";

    public static List<SkuDetailsFacade> getFilteredCardPacks(List<SkuDetailsFacade> skuCardPackList, String deviceLanguage) {
        switch (deviceLanguage.toLowerCase()) {
            case PL:
                return new PolishCardPackFilterStrategy().getAvailableCardPacks(skuCardPackList);
            case EN:
                return new EnglishCardPackFilterStrategy().getAvailableCardPacks(skuCardPackList);
            default:
                return new DefaultCardPackFilterStrategy().getAvailableCardPacks(skuCardPackList);
        }
    }

    public static List<String> getAvailableCardPacksIds(List<String> skuSet, String deviceLanguage) {
        switch (deviceLanguage.toLowerCase()) {
            case PL:
                return new PolishCardPackFilterStrategy().getAvailableCardPacksIds(skuSet);
            case EN:
                return new EnglishCardPackFilterStrategy().getAvailableCardPacksIds(skuSet);
            default:
                return new DefaultCardPackFilterStrategy().getAvailableCardPacksIds(skuSet);
        }
    }

    /**
     * Only Polish keeps its own code: "PL" gives "pl", while "de" or "fr" give "en".
     */
    public static String getLanguageShortcut(String deviceLanguage) {
        switch (deviceLanguage.toLowerCase()) {
            case PL:
                return PL;
            default:
                return EN;
        }
    }
}
