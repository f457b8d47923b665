/*
 * Holds the fields of one payment event, set through the nested Builder, and turns them into a
 * Bundle that contains only the fields that are set.
 */
package com.ixtafen.lib.event.info;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PayEventInfo {
    @NonNull public final String eventName;
    @Nullable
    String currency, itemId, itemType, orderId;
    float price;

    public PayEventInfo(@NonNull String eventName) {
        this.eventName = eventName;
    }

    /**
     * Null or empty strings and a price of zero or below are left out; for example, price 0.99
     * with every string null gives a bundle holding only price.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (orderId != null && !orderId.isEmpty()) {
            bundle.putString("order_id", orderId);
        }
        if (currency != null && !currency.isEmpty()) {
            bundle.putString("currency", currency);
        }
        if (price > 0) {
            bundle.putFloat("price", price);
        }
        if (itemId != null && !itemId.isEmpty()) {
            bundle.putString("item_id", itemId);
        }
        if (itemType != null && !itemType.isEmpty()) {
            bundle.putString("item_type", itemType);
        }
        return bundle;
    }

    /**
     * Setters write straight to the single instance made in the constructor, without filtering, so
     * passing null clears a field. build returns that same mutable instance.
     */
    public static class Builder {
        private final PayEventInfo payEventInfo;
        public Builder(@NonNull String eventName) {
            this.payEventInfo = new PayEventInfo(eventName);
        }

        public PayEventInfo build() {
            return payEventInfo;
        }

        public Builder setCurrency(String currency) {
            payEventInfo.currency = currency;
            return this;
        }

        public Builder setItemId(String itemId) {
            payEventInfo.itemId = itemId;
            return this;
        }

        public Builder setItemType(String itemType) {
            payEventInfo.itemType = itemType;
            return this;
        }

        public Builder setOrderId(String orderId) {
            payEventInfo.orderId = orderId;
            return this;
        }

        /**
         * Any value is stored here; non-positive prices are dropped only when toBundle runs.
         */
        public Builder setPrice(float price) {
            payEventInfo.price = price;
            return this;
        }
    }
}
