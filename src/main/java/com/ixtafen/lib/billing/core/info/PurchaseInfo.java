package com.ixtafen.lib.billing.core.info;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * 订单信息: a purchase the store reports, with the configured products it holds.
 */
public class PurchaseInfo {
    /** The store's purchase states: 1 paid, 2 pending (paid later, e.g. in cash). */
    public static final int STATE_PURCHASED = 1;

    @NonNull
    private final String purchaseToken;
    /**
     * Empty when the store gave no order id.
     */
    @NonNull
    private final String orderId;
    private final long purchaseTime;
    /**
     * The store's raw state; compare with STATE_PURCHASED rather than testing for non-zero.
     */
    private final int state;
    private final boolean acknowledged;
    @NonNull
    private final List<ProductConfig> productList;
    /**
     * Holds only products listed before the purchase arrived, keyed by code.
     */
    @NonNull
    private final Map<String, ProductInfo> productInfos;

    public PurchaseInfo(@NonNull String purchaseToken, @NonNull String orderId, long purchaseTime, int state, boolean acknowledged,
                        @NonNull List<ProductConfig> productList, @NonNull Map<String, ProductInfo> productInfos) {
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
        this.state = state;
        this.acknowledged = acknowledged;
        // Both collections are stored as given, not copied.
        this.productList = productList;
        this.productInfos = productInfos;
    }

    /** Paid, and for at least one configured product. */
    public boolean isValid() {
        // A pending purchase, or one holding only products not configured, is not valid and must
        // not be granted.
        return state == STATE_PURCHASED && !productList.isEmpty();
    }

    @NonNull
    public String getPurchaseToken() {
        return purchaseToken;
    }

    @NonNull
    public String getOrderId() {
        return orderId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getState() {
        return state;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /** The configured products of this purchase. */
    @NonNull
    public List<ProductConfig> getProductList() {
        return productList;
    }

    /** The store's listing of one of these products; null when it was not queried. */
    @Nullable
    public ProductInfo getProductInfo(@NonNull String code) {
        return productInfos.get(code);
    }
}
