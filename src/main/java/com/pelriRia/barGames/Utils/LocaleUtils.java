package com.pelriRia.barGames.Utils;

import java.util.Currency;

/**
 * Price formatting for the store rows.
 */
public class LocaleUtils {

    /**
     * String.format(format, price, currency symbol), e.g. "1.99 PLN" with "%1$s %2$s". Without a
     * currency code (the starter pack has none) the price is returned alone.
     */
    public static String formatPrice(String format, String price, String currencyCode) {
        if (currencyCode == null) {
            return price;
        }
        return String.format(format, price, Currency.getInstance(currencyCode).getSymbol());
    }
}
