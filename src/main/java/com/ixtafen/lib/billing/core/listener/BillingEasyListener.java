/*
 * Receives the outcomes of billing calls, each with a BillingEasyResult whose flags tell success,
 * cancel, already owned or error, beside non-null result lists.
 */
package com.ixtafen.lib.billing.core.listener;

import androidx.annotation.NonNull;

import com.ixtafen.lib.billing.core.anno.ProductType;
import com.ixtafen.lib.billing.core.info.BillingEasyResult;
import com.ixtafen.lib.billing.core.info.ProductInfo;
import com.ixtafen.lib.billing.core.info.PurchaseHistoryInfo;
import com.ixtafen.lib.billing.core.info.PurchaseInfo;

import java.util.List;

/**
 * 内购回调: every event of the billing handler; implement the ones needed.
 */
public interface BillingEasyListener {
    default void onConnection(@NonNull BillingEasyResult billingResult) {
    }

    default void onDisconnected() {
    }

    default void onQueryProduct(@NonNull BillingEasyResult billingResult, @NonNull List<ProductInfo> productInfoList) {
    }

    default void onPurchases(@NonNull BillingEasyResult billingResult, @NonNull List<PurchaseInfo> purchaseInfoList) {
    }

    /**
     * productType names the kind of product the order query covered, so the results of separate
     * queries by type can be told apart.
     */
    default void onQueryOrder(@NonNull BillingEasyResult billingResult, @ProductType String productType, @NonNull List<PurchaseInfo> purchaseInfoList) {
    }

    default void onQueryOrderHistory(@NonNull BillingEasyResult billingResult, @ProductType String productType, @NonNull List<PurchaseHistoryInfo> purchaseHistoryInfoList) {
    }

    /**
     * Acknowledge and consume results carry a purchase token, which lets the receiver match each
     * result to its purchase.
     */
    default void onAcknowledge(@NonNull BillingEasyResult billingResult, @NonNull String purchaseToken) {
    }

    default void onConsume(@NonNull BillingEasyResult billingResult, @NonNull String purchaseToken) {
    }

    /** A purchase that was pending is now paid. */
    default void onDelayedPurchase(@NonNull PurchaseInfo purchaseInfo) {
    }
}
