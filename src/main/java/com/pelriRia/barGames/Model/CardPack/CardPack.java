/*
 * Holds the display and billing data for one purchasable card pack, and builds the sorted list of
 * packs the device can offer. prepareCardPacks reads the default locale's language and asks
 * CardPackFilter which SKU ids are available for it. It then drops the unlock-all id, turns each
 * remaining id into a pack through one CardPackFactory, and sorts the result by position. The
 * factory classes fill header, quantity, colors and position. Price text, micros, currency code
 * and title are plain fields that start unset and are filled only through the setters.
 */
package com.pelriRia.barGames.Model.CardPack;

import android.content.Context;

import com.pelriRia.barGames.Localization.CardPackFilter;
import com.pelriRia.barGames.Utils.CardPacksManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CardPack {

    /**
     * Defaults to false; the starter pack builder is the only shown creator that sets it to true.
     */
    private boolean mIsCardPackPurchased = false;
    private CardPacksManager.CardPackSku mSkuId;
    private int mQuantity;
    private int mColor;
    private int mQuantityTextColor;
    private String mHeader;
    private String mDescription;
    private int mPosition;
    private String mPrice;
    private String mTitle;
    private boolean mIsEnabled;
    private boolean mIsCategory;
    private String mCurrencyCode;
    /**
     * Price in millionths of the currency unit; getRealPriceAmount turns it into whole units.
     */
    private long mPriceAmountMicros;

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public String getHeader() {
        return mHeader;
    }

    public void setHeader(String header) {
        mHeader = header;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getQuantityTextColor() {
        return mQuantityTextColor;
    }

    public void setQuantityTextColor(int quantityTextColor) {
        mQuantityTextColor = quantityTextColor;
    }

    public boolean IsCardPackPurchased() {
        return mIsCardPackPurchased;
    }


    public void setIsCardPackPurchased(boolean isCardPackPurchased) {
        this.mIsCardPackPurchased = isCardPackPurchased;
    }

    @Override
    public String toString() {
        // MessageFormat formats the int arguments with locale grouping, so a quantity of 1000
        // prints as 1,000 in an English locale, and colors appear as grouped signed decimals.
        return MessageFormat.format("Header: {0} \nDescription: {1} \nQuantity: {2} \nColor: {3} \nQuantity text " +
                " color: {4} ", getHeader(), getDescription(), getQuantity(), getColor(),
                getQuantityTextColor());
    }

    public boolean isCategory() {
        return mIsCategory;
    }

    public void setIsCategory(boolean isCategory) {
        mIsCategory = isCategory;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        this.mPrice = price;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public void setEnabled(boolean enabled) {
        mIsEnabled = enabled;
    }

    public CardPacksManager.CardPackSku getSkuId() {
        return mSkuId;
    }

    public void setSkuId(CardPacksManager.CardPackSku skuId) {
        mSkuId = skuId;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        mCurrencyCode = currencyCode;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public long getPriceAmountMicros() {
        return mPriceAmountMicros;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        mPriceAmountMicros = priceAmountMicros;
    }

    public float getRealPriceAmount() {
        // The cast to float happens before the division, so fractions survive: 1990000 micros
        // gives 1.99, where plain long division would give 1.
        return (float) getPriceAmountMicros() / 1000000;
    }

    public static ArrayList<CardPack> prepareCardPacks(Context context) {

        CardPackFactory cardPackFactory = new CardPackFactory(context);
        String currentLanguage = Locale.getDefault().getLanguage();

        ArrayList<CardPack> cardPackList = new ArrayList<>();

        List<String> packsFromString = CardPackFilter.getAvailableCardPacksIds(
                CardPacksManager.getCardPackSkus(), currentLanguage);

        // List.remove drops the first matching id and leaves the list unchanged when the
        // unlock-all id is absent.
        packsFromString.remove(CardPacksManager.CardPackSku.UNLOCK_ALL_PACK.getText());

        for (String pack : packsFromString) {
            // An id whose SKU is not one of the three handled by CardPackFactory makes getPack
            // throw IllegalArgumentException, which aborts building the whole list.
            cardPackList.add(cardPackFactory.getPack(CardPacksManager.CardPackSku.fromString(pack)));
        }
        return sortCardPackListByPosition(cardPackList);
    }

    private static ArrayList<CardPack> sortCardPackListByPosition(ArrayList<CardPack> cardPackList) {
        // Sorts ascending by position, so packs at 3, 1, 2 come out 1, 2, 3. The subtraction
        // cannot overflow for such small values, and Collections.sort is stable, so equal
        // positions keep their filter order.
        Collections.sort(cardPackList, (cardPack1, cardPack2) -> cardPack1.getPosition() - cardPack2.getPosition());
        return cardPackList;
    }

    public interface OnCardPackChooseListener {
        void onCardPackChoose(int position);

        void onCardPackToggle(int position);
    }
}
