/*
 * Wraps one Google Play BillingClient for the rest of the billing code. onInit builds the client,
 * connection() connects it lazily, and the query, purchase, acknowledge and consume methods then
 * call the store asynchronously. Each store result is turned into a BillingEasyResult and passed
 * first to the caller's callback, then to the handler's listener. Product details from queries are
 * cached by code and reused by purchase(). Purchase lists are filtered against the configured
 * products before they are reported. onInit must run before any other store call, because the
 * client is null until then.
 */
package com.ixtafen.lib.billing.core.handler;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ixtafen.lib.billing.core.anno.ProductType;
import com.ixtafen.lib.billing.core.info.BillingEasyResult;
import com.ixtafen.lib.billing.core.info.ProductConfig;
import com.ixtafen.lib.billing.core.info.ProductInfo;
import com.ixtafen.lib.billing.core.info.PurchaseInfo;
import com.ixtafen.lib.billing.core.listener.BillingEasyListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 真正的内购: Google Play Billing. Every result goes to the listener of the call, if any, and then
 * to the handler's listener (BillingManager's dispatcher); purchases arrive only at the latter.
 */
public class BillingHandler implements PurchasesUpdatedListener, BillingClientStateListener {
    @NonNull
    private final BillingEasyListener listener;
    /**
     * The configured products. toPurchaseInfos uses them to decide which of a purchase's products
     * are reported, so a product bought but never configured shows up with an empty config list.
     */
    private final List<ProductConfig> productConfigs = new CopyOnWriteArrayList<>();
    /** Products as last listed by the store, by code; the purchase flow needs their details. */
    private final Map<String, ProductInfo> products = new ConcurrentHashMap<>();
    /** Callers waiting for the connection under way. */
    private final List<BillingEasyListener> connectionListeners = new CopyOnWriteArrayList<>();
    /**
     * Built once by onInit and never cleared; connection(), queryProduct and the other store calls
     * use it without a null check.
     */
    private BillingClient client;
    /**
     * Set while a startConnection is pending so repeated connection() calls queue their callbacks
     * instead of starting a second attempt; only onBillingSetupFinished clears it.
     */
    private boolean connecting;

    private BillingHandler(@NonNull BillingEasyListener listener) {
        this.listener = listener;
    }

    @NonNull
    public static BillingHandler createBillingHandler(@NonNull BillingEasyListener listener) {
        return new BillingHandler(listener);
    }

    @NonNull
    public String getBillingName() {
        return "GoogleBilling";
    }

    /** Google's product type: both kinds of in-app product are "inapp". */
    @NonNull
    public String getProductType(@NonNull @ProductType String productType) {
        // Anything other than exactly "subs", including an unknown string, maps to INAPP.
        return ProductType.SUBS.equals(productType) ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP;
    }

    public void setProductConfigList(@NonNull List<ProductConfig> configs) {
        // Replaces the whole list rather than merging with earlier configs.
        productConfigs.clear();
        productConfigs.addAll(configs);
    }

    public void addProductConfigList(@NonNull ProductConfig config) {
        // Relies on ProductConfig's equals, so an equal config already present is not added twice.
        if (!productConfigs.contains(config)) {
            productConfigs.add(config);
        }
    }

    public void onInit(@NonNull Activity activity) {
        // Later calls with another activity reuse the first client; the application context keeps
        // the client from holding the activity.
        if (client == null) {
            client = BillingClient.newBuilder(activity.getApplicationContext())
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }
    }

    /**
     * True when the client is connected. Otherwise starts connecting (once, however often it is
     * asked) and returns false; the outcome then goes to the listener.
     */
    public boolean connection(@NonNull BillingEasyListener callback) {
        if (client.isReady()) {
            return true;
        }
        // A callback is queued only when the client is not ready, so on a ready client it is never
        // called and the caller must act on the true return value.
        connectionListeners.add(callback);
        if (!connecting) {
            connecting = true;
            client.startConnection(this);
        }
        return false;
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // Cleared before any listener runs, so a listener that calls connection() again can start
        // a fresh attempt.
        connecting = false;
        BillingEasyResult result = toResult(billingResult);
        // Unlike the other results, the handler's listener hears this one before the waiting
        // callers.
        listener.onConnection(result);
        // Iterating a CopyOnWriteArrayList walks a snapshot, so each callback can be removed while
        // looping; the list is left empty for the next attempt.
        for (BillingEasyListener callback : connectionListeners) {
            connectionListeners.remove(callback);
            callback.onConnection(result);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Queued connection callbacks are not told, and connecting is not reset here.
        listener.onDisconnected();
    }

    public void queryProduct(@NonNull List<String> codes, @NonNull String googleType, @NonNull BillingEasyListener callback) {
        List<QueryProductDetailsParams.Product> list = new ArrayList<>();
        for (String code : codes) {
            list.add(QueryProductDetailsParams.Product.newBuilder().setProductId(code).setProductType(googleType).build());
        }
        // Only products the store returns appear in the result; requested codes it does not know
        // are simply absent. Each returned product replaces any cached entry with the same code.
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(list).build(), (billingResult, detailsList) -> {
            List<ProductInfo> infos = new ArrayList<>();
            for (ProductDetails details : detailsList) {
                ProductInfo info = toProductInfo(details);
                products.put(info.getCode(), info);
                infos.add(info);
            }
            BillingEasyResult result = toResult(billingResult);
            callback.onQueryProduct(result, infos);
            listener.onQueryProduct(result, infos);
        });
    }

    /** Starts the store's purchase flow; a product not listed yet is queried first. */
    public void purchase(@NonNull Activity activity, @NonNull String code, @NonNull String googleType) {
        ProductInfo info = products.get(code);
        if (info != null) {
            launchBillingFlow(activity, info);
            return;
        }
        queryProduct(Collections.singletonList(code), googleType, new BillingEasyListener() {
            @Override
            public void onQueryProduct(@NonNull BillingEasyResult billingResult, @NonNull List<ProductInfo> productInfoList) {
                // The query asked for one code, so the first entry is that product. If the query
                // succeeded but found nothing, an ITEM_UNAVAILABLE result such as "no product
                // gems_100" is reported; if the query failed, its own result is forwarded.
                if (!productInfoList.isEmpty()) {
                    launchBillingFlow(activity, productInfoList.get(0));
                } else if (billingResult.isSuccess) {
                    listener.onPurchases(toResult(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "no product " + code), new ArrayList<>());
                } else {
                    listener.onPurchases(billingResult, new ArrayList<>());
                }
            }
        });
    }

    private void launchBillingFlow(@NonNull Activity activity, @NonNull ProductInfo info) {
        ProductDetails details = info.getGoogleProductDetails().getDetails();
        BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        // Only subscriptions carry offers. The first offer's token is always chosen, and in-app
        // products get no token.
        if (offers != null && !offers.isEmpty()) {
            params.setOfferToken(offers.get(0).getOfferToken());
        }
        BillingResult billingResult = client.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(params.build())).build());
        // Only a failed launch is reported here; the outcome of a launched flow arrives later
        // through onPurchasesUpdated.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            listener.onPurchases(toResult(billingResult), new ArrayList<>());
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // purchases can be null, for example on a cancel; toPurchaseInfos then yields an empty
        // list.
        listener.onPurchases(toResult(billingResult), toPurchaseInfos(purchases));
    }

    public void queryOrderAsync(@NonNull String googleType, @NonNull BillingEasyListener callback) {
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(googleType).build(), (billingResult, purchases) -> {
            BillingEasyResult result = toResult(billingResult);
            List<PurchaseInfo> infos = toPurchaseInfos(purchases);
            // Owned purchases are not cached; each query goes back to the store.
            callback.onQueryOrder(result, googleType, infos);
            listener.onQueryOrder(result, googleType, infos);
        });
    }

    public void acknowledge(@NonNull String purchaseToken, @NonNull BillingEasyListener callback) {
        client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(), billingResult -> {
            BillingEasyResult result = toResult(billingResult);
            callback.onAcknowledge(result, purchaseToken);
            listener.onAcknowledge(result, purchaseToken);
        });
    }

    public void consume(@NonNull String purchaseToken, @NonNull BillingEasyListener callback) {
        // The token the store passes back is ignored; both listeners get the token the caller
        // supplied.
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), (billingResult, token) -> {
            BillingEasyResult result = toResult(billingResult);
            callback.onConsume(result, purchaseToken);
            listener.onConsume(result, purchaseToken);
        });
    }

    /** The price of an in-app product, or of the first phase of a subscription's first offer. */
    @NonNull
    private static ProductInfo toProductInfo(@NonNull ProductDetails details) {
        ProductInfo.GoogleProductDetails google = new ProductInfo.GoogleProductDetails(details);
        ProductDetails.OneTimePurchaseOfferDetails once = details.getOneTimePurchaseOfferDetails();
        // One-time products take their single offer price. A subscription whose first phase is an
        // introductory price reports that price, not the recurring one. With neither, the price is
        // "" with 0 micros and an empty currency.
        if (once != null) {
            return new ProductInfo(details.getProductId(), once.getFormattedPrice(), once.getPriceAmountMicros(), once.getPriceCurrencyCode(), google);
        }
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty() && !offers.get(0).getPricingPhases().getPricingPhaseList().isEmpty()) {
            ProductDetails.PricingPhase phase = offers.get(0).getPricingPhases().getPricingPhaseList().get(0);
            return new ProductInfo(details.getProductId(), phase.getFormattedPrice(), phase.getPriceAmountMicros(), phase.getPriceCurrencyCode(), google);
        }
        return new ProductInfo(details.getProductId(), "", 0, "", google);
    }

    /** Each purchase with the configured products it holds; others are left out of its list. */
    @NonNull
    private List<PurchaseInfo> toPurchaseInfos(@Nullable List<Purchase> purchases) {
        // Example: a purchase of products [a, b] with configs for a and c yields configs [a].
        // listed holds a only if a was queried before. A null order id becomes "".
        List<PurchaseInfo> infos = new ArrayList<>();
        if (purchases == null) return infos;
        for (Purchase purchase : purchases) {
            List<ProductConfig> configs = new ArrayList<>();
            Map<String, ProductInfo> listed = new HashMap<>();
            for (ProductConfig config : productConfigs) {
                if (purchase.getProducts().contains(config.getCode())) {
                    configs.add(config);
                    ProductInfo info = products.get(config.getCode());
                    if (info != null) listed.put(config.getCode(), info);
                }
            }
            infos.add(new PurchaseInfo(purchase.getPurchaseToken(), purchase.getOrderId() == null ? "" : purchase.getOrderId(),
                    purchase.getPurchaseTime(), purchase.getPurchaseState(), purchase.isAcknowledged(), configs, listed));
        }
        return infos;
    }

    @NonNull
    private static BillingEasyResult toResult(@NonNull BillingResult billingResult) {
        return toResult(billingResult.getResponseCode(), billingResult.getDebugMessage());
    }

    @NonNull
    private static BillingEasyResult toResult(int code, @Nullable String message) {
        BillingEasyResult.State state;
        // Only four codes get their own state; every other one, for example SERVICE_DISCONNECTED
        // or ITEM_UNAVAILABLE, becomes ERROR while the raw code is kept in the result.
        switch (code) {
            case BillingClient.BillingResponseCode.OK:
                state = BillingEasyResult.State.SUCCESS;
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                state = BillingEasyResult.State.CANCEL;
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                state = BillingEasyResult.State.ERROR_OWNED;
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                state = BillingEasyResult.State.ERROR_NOT_OWNED;
                break;
            default:
                state = BillingEasyResult.State.ERROR;
        }
        // A null debug message is stored as "", so listeners never see null.
        return new BillingEasyResult(state, code, message == null ? "" : message);
    }
}
