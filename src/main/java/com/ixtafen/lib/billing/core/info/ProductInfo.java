package com.ixtafen.lib.billing.core.info;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.ProductDetails;

/**
 * 商品信息: a product as the store lists it, with its price.
 */
public class ProductInfo {
    @NonNull
    private final String code;
    @NonNull
    private final String price;
    /**
     * Price in millionths of the currency unit: "$1.99" is 1990000; 0 when the store gave no
     * price.
     */
    private final long priceAmountMicros;
    @NonNull
    private final String priceCurrencyCode;
    /**
     * Null only for a ProductInfo built outside BillingHandler, which always sets it.
     */
    @Nullable
    private final GoogleProductDetails googleProductDetails;

    public ProductInfo(@NonNull String code, @NonNull String price, long priceAmountMicros, @NonNull String priceCurrencyCode, @Nullable GoogleProductDetails googleProductDetails) {
        this.code = code;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.googleProductDetails = googleProductDetails;
    }

    @NonNull
    public String getCode() {
        return code;
    }

    /** The formatted price, e.g. "$1.99"; empty when the store gave none. */
    @NonNull
    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    /**
     * The ISO 4217 code, e.g. "USD"; empty when the store gave no price.
     */
    @NonNull
    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    @Nullable
    public GoogleProductDetails getGoogleProductDetails() {
        return googleProductDetails;
    }

    /** Google Play's details of the product, which its purchase flow needs. */
    public static class GoogleProductDetails {
        @NonNull
        private final ProductDetails details;

        public GoogleProductDetails(@NonNull ProductDetails details) {
            this.details = details;
        }

        /** Google's product type, "inapp" or "subs". */
        @NonNull
        public String getType() {
            // Google's type as Google reports it, which differs from this SDK's ProductType values
            // for in-app products.
            return details.getProductType();
        }

        @NonNull
        public ProductDetails getDetails() {
            return details;
        }
    }
}
