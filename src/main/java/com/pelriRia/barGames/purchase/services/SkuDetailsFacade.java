/*
 * Immutable listing value built only through its nested Builder. Each with/is method sets one
 * field and returns the same builder, and build() copies every field into final fields. Fields
 * that are never set stay null, or false for the two booleans, and nothing is validated.
 */
package com.pelriRia.barGames.purchase.services;

/**
 * Store listing of one product plus whether it is owned, independent of the billing library.
 */
public class SkuDetailsFacade {

    public final String productId;
    public final String description;
    public final String currency;
    public final boolean isSubscription;
    public final String title;
    /** Price in micros, e.g. 1990000 for 1.99. */
    public final Long priceLong;
    public final String priceText;
    /**
     * A boxed Double, so it is null unless the builder was given a value.
     */
    public final Double priceValue;
    public final boolean isPurchased;

    /**
     * Private, so instances come only from Builder.build().
     */
    private SkuDetailsFacade(Builder builder) {
        productId = builder.productId;
        description = builder.description;
        currency = builder.currency;
        isSubscription = builder.isSubscription;
        title = builder.title;
        priceLong = builder.priceLong;
        priceText = builder.priceText;
        priceValue = builder.priceValue;
        isPurchased = builder.isPurchased;
    }

    public static class Builder {
        private String productId;
        private String description;
        private String currency;
        private boolean isSubscription;
        private String title;
        private Long priceLong;
        private String priceText;
        private Double priceValue;
        private boolean isPurchased;

        public Builder withProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder withDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder withCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder isSubscription(boolean isSubscription) {
            this.isSubscription = isSubscription;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withPriceLong(Long priceLong) {
            this.priceLong = priceLong;
            return this;
        }

        public Builder withPriceText(String priceText) {
            this.priceText = priceText;
            return this;
        }

        public Builder withPriceValue(Double priceValue) {
            this.priceValue = priceValue;
            return this;
        }

        public Builder isPurchased(boolean isPurchased) {
            this.isPurchased = isPurchased;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values. Later builder changes
         * do not affect it, since the fields are copied. A test builds one with only productId
         * set, which leaves the title and all prices null.
         */
        public SkuDetailsFacade build() {
            return new SkuDetailsFacade(this);
        }
    }
}
