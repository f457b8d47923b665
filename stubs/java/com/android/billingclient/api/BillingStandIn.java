// Stand-in for Google Play Billing (see BillingClient): the store's state and what it answers. Only
// tests change these; by default the store connects, holds nothing and every purchase is cancelled.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BillingStandIn {
    /** The answer to each connection. */
    public static int setupResponse = BillingClient.BillingResponseCode.OK;
    /** The answer to each purchase flow: unpaid (USER_CANCELED) unless a test sets OK or another code. */
    public static int purchaseResponse = BillingClient.BillingResponseCode.USER_CANCELED;
    /** The state of a purchase that purchaseResponse OK makes: PURCHASED or PENDING. */
    public static int purchaseState = Purchase.PurchaseState.PURCHASED;
    /** How many of the next acknowledge or consume calls fail with ERROR. */
    public static int settleFailures;
    /** Prices a test set, by product id: none unless set. */
    static final Map<String, ProductDetails.OneTimePurchaseOfferDetails> prices = new HashMap<>();
    /** Purchases the store holds (paid or pending, not consumed). */
    static final List<Purchase> owned = new ArrayList<>();
    /** Connected clients, told of purchases completed later. */
    static final List<BillingClient> clients = new ArrayList<>();
    private static int orders;

    private BillingStandIn() {
    }

    public static void setPrice(String productId, String formattedPrice, long priceAmountMicros, String currencyCode) {
        prices.put(productId, new ProductDetails.OneTimePurchaseOfferDetails(formattedPrice, priceAmountMicros, currencyCode));
    }

    /** Completes the pending purchase of the product, and tells the connected clients, as Play does. */
    public static void completePending(String productId) {
        Purchase purchase = find(productId, null);
        if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            purchase.state = Purchase.PurchaseState.PURCHASED;
            for (BillingClient client : new ArrayList<>(clients)) {
                client.notifyPurchase(purchase);
            }
        }
    }

    /** Drops every connection, as when the Play service goes away. */
    public static void disconnect() {
        for (BillingClient client : new ArrayList<>(clients)) {
            client.disconnect();
        }
        clients.clear();
    }

    public static void reset() {
        setupResponse = BillingClient.BillingResponseCode.OK;
        purchaseResponse = BillingClient.BillingResponseCode.USER_CANCELED;
        purchaseState = Purchase.PurchaseState.PURCHASED;
        settleFailures = 0;
        prices.clear();
        owned.clear();
        clients.clear();
    }

    static Purchase buy(ProductDetails details) {
        Purchase purchase = new Purchase(UUID.randomUUID().toString(), "GPA.standin-" + (++orders),
                details.getProductId(), details.getProductType(), System.currentTimeMillis(), purchaseState);
        owned.add(purchase);
        return purchase;
    }

    /** The held purchase of this product id or this token. */
    static Purchase find(String productId, String token) {
        for (Purchase purchase : owned) {
            if (purchase.getProducts().contains(productId) || purchase.getPurchaseToken().equals(token)) {
                return purchase;
            }
        }
        return null;
    }
}
