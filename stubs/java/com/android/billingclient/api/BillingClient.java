/*
 * Stand-in for Google Play Billing's client (com.android.billingclient; Play Billing is not served by
 * Maven Central). A plain store where nothing is paid: it connects, answers a product query with the
 * products it is asked about (priced only where a test set a price in BillingStandIn), and every
 * purchase flow ends unpaid (user cancelled) unless a test's own call in BillingStandIn says
 * otherwise. Results arrive on the main thread, as Play's do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    private final PurchasesUpdatedListener purchasesListener;
    private BillingClientStateListener stateListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        stateListener = listener;
        post(() -> {
            int code = BillingStandIn.setupResponse;
            ready = code == BillingResponseCode.OK;
            if (ready && !BillingStandIn.clients.contains(this)) {
                BillingStandIn.clients.add(this);
            }
            listener.onBillingSetupFinished(result(code, "setup"));
        });
    }

    public void endConnection() {
        ready = false;
        BillingStandIn.clients.remove(this);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> list = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product product : params.products) {
                list.add(new ProductDetails(product.productId, product.productType,
                        BillingStandIn.prices.get(product.productId)));
            }
        }
        int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        post(() -> listener.onProductDetailsResponse(result(code, "query products"), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        }
        ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
        int code = BillingStandIn.purchaseResponse;
        List<Purchase> purchases = null;
        if (BillingStandIn.find(details.getProductId(), null) != null) {
            code = BillingResponseCode.ITEM_ALREADY_OWNED;
        } else if (code == BillingResponseCode.OK) {
            purchases = Collections.singletonList(BillingStandIn.buy(details));
        }
        int answer = code;
        List<Purchase> bought = purchases;
        post(() -> purchasesListener.onPurchasesUpdated(result(answer, "purchase"), bought));
        return result(BillingResponseCode.OK, "flow launched");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> list = new ArrayList<>();
        if (ready) {
            for (Purchase purchase : BillingStandIn.owned) {
                if (purchase.productType.equals(params.productType)) {
                    list.add(purchase);
                }
            }
        }
        int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        post(() -> listener.onQueryPurchasesResponse(result(code, "query purchases"), list));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code = settle(params.purchaseToken);
        if (code == BillingResponseCode.OK) {
            BillingStandIn.find(null, params.purchaseToken).acknowledged = true;
        }
        post(() -> listener.onAcknowledgePurchaseResponse(result(code, "acknowledge")));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        int code = settle(params.purchaseToken);
        if (code == BillingResponseCode.OK) {
            BillingStandIn.owned.remove(BillingStandIn.find(null, params.purchaseToken));
        }
        post(() -> listener.onConsumeResponse(result(code, "consume"), params.purchaseToken));
    }

    /** The answer to acknowledging or consuming: only a paid purchase the store holds can be settled. */
    private int settle(String token) {
        Purchase purchase = BillingStandIn.find(null, token);
        if (!ready) {
            return BillingResponseCode.SERVICE_DISCONNECTED;
        } else if (BillingStandIn.settleFailures > 0) {
            BillingStandIn.settleFailures--;
            return BillingResponseCode.ERROR;
        } else if (purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return BillingResponseCode.ITEM_NOT_OWNED;
        }
        return BillingResponseCode.OK;
    }

    void notifyPurchase(Purchase purchase) {
        if (ready) {
            post(() -> purchasesListener.onPurchasesUpdated(result(BillingResponseCode.OK, "purchase"),
                    Collections.singletonList(purchase)));
        }
    }

    void disconnect() {
        if (ready) {
            ready = false;
            post(stateListener::onBillingServiceDisconnected);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
