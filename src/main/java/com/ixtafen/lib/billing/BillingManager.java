/*
 * Wraps a BillingHandler with a shared product catalogue, shared listener lists and one-shot
 * purchase callbacks. Public operations need init to have run first; each one then asks the
 * handler to connect and delegates only when connection(...) returns true. The handler reports
 * back through BillingEventDispatcher, which logs each event, forwards it to the registered
 * listeners and, for purchases, sends analytics and verification data. The dispatcher also
 * consumes or acknowledges purchases automatically, retrying a limited number of times. The
 * config, listeners, callbacks, product list and verification flag are static and shared by every
 * instance, while the handler, dispatcher and order store belong to each instance.
 */
package com.ixtafen.lib.billing;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.billing.core.anno.ProductType;
import com.ixtafen.lib.billing.core.handler.BillingHandler;
import com.ixtafen.lib.billing.core.info.BillingConfig;
import com.ixtafen.lib.billing.core.info.BillingEasyResult;
import com.ixtafen.lib.billing.core.info.ProductConfig;
import com.ixtafen.lib.billing.core.info.ProductInfo;
import com.ixtafen.lib.billing.core.info.PurchaseHistoryInfo;
import com.ixtafen.lib.billing.core.info.PurchaseInfo;
import com.ixtafen.lib.billing.core.listener.BillingEasyListener;
import com.ixtafen.lib.billing.core.listener.EasyCallBack;
import com.ixtafen.lib.billing.core.utils.BillingEasyLog;
import com.ixtafen.lib.console.IxtafenConsole;
import com.ixtafen.lib.console.imp.CheckImp;
import com.ixtafen.lib.console.info.CheckStatus;
import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.manager.SdkManager;
import com.ixtafen.lib.core.tools.SharedPreferencesHelper;
import com.ixtafen.lib.event.IxtafenEvent;
import com.ixtafen.lib.event.info.PayEventInfo;
import com.ixtafen.lib.log.IxtafenLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 内购管理类
 */

@SuppressWarnings("WeakerAccess")
public class BillingManager {
    /** 内购的配置对象 **/
    private static final BillingConfig config = new BillingConfig();
    /** 需要持续更新的监听器集合 **/
    private static final CopyOnWriteArrayList<BillingEasyListener> listeners = new CopyOnWriteArrayList<>();
    /** 单次回调的监听器集合，用完就清空 **/
    private static final CopyOnWriteArrayList<EasyCallBack<List<PurchaseInfo>>> purchaseCallbacks = new CopyOnWriteArrayList<>();
    /** 商品队列 **/
    private static final CopyOnWriteArrayList<ProductConfig> productConfigs = new CopyOnWriteArrayList<>();
    /**
     * 内购回调
     */
    private final BillingEventDispatcher dispatcher = new BillingEventDispatcher();
    /**
     * 真正的内购
     */
    private final BillingHandler billingHandler = BillingHandler.createBillingHandler(dispatcher);
    /**
     * Stores one int per purchase, keyed by TokenHelper.toKey of the purchase token. onPurchases
     * writes the purchase state when it is 2, and autoConsumeAndAcknowledge later rewrites that 2
     * to 1 after raising onDelayedPurchase.
     */
    private final SharedPreferencesHelper orderStore = SharedPreferencesHelper.getShared(IxtafenCore.getContext(), "ixtafen_billing");
    /**
     * 是否初始化过
     */
    private boolean initialized = false;

    /**
     * Final step of the three-step chain. A null result means no step ran a query, because every
     * code list was empty, so the caller's callback is never invoked.
     */
    private static void forwardProductQuery(ProductQueryListener listener, List<ProductInfo> products, BillingEasyResult result) {
        if (result != null) {
            listener.onQueryProduct(result, products);
        }
    }

    /**
     * 处理订阅商品查询
     */
    private void querySubscriptions(List<String> subscriptionCodes, List<ProductInfo> list, ProductQueryListener listener, BillingEasyResult result) {
        // Last link of the non-Google chain: subscriptions are queried with the previous step's
        // result as fallback, and the shared list then goes to the listener.
        queryProductsByType("subs", subscriptionCodes, list, result, (queryResult) -> forwardProductQuery(listener, list, queryResult));
    }

    /**
     * 处理非消费商品查询
     */
    private void queryInAppNonConsumable(List<String> nonConsumableCodes, List<ProductInfo> list, List<String> subscriptionCodes, ProductQueryListener listener, BillingEasyResult result) {
        // Middle link: non-consumables are added to the same list, and the outcome is handed on to
        // the subscription query.
        queryProductsByType("inapp-non-consumable", nonConsumableCodes, list, result, (queryResult -> querySubscriptions(subscriptionCodes, list, listener, queryResult)));
    }

    /**
     * 查询类型商品
     * 
     * @param productType 商品类型
     * @param productCodes 商品编码列表
     * @param products 商品信息列表
     * @param fallbackResult 查询失败或没有商品时回调的结果，为空时回调查询结果
     * @param callback 查询完成回调
     */
    private void queryProductsByType(@ProductType String productType, @Nullable List<String> productCodes, @NonNull List<ProductInfo> products, BillingEasyResult fallbackResult, ProductQueryCallback callback) {
        // Appends to the shared products list only on success, so the final list holds products
        // from the successful steps alone.
        if (productCodes != null && !productCodes.isEmpty()) {
            this.billingHandler.queryProduct(productCodes, billingHandler.getProductType(productType), new BillingEasyListener() {
                @Override
                public void onQueryProduct(@NonNull BillingEasyResult billingResult, @NonNull List<ProductInfo> productInfoList) {
                    if (billingResult.isSuccess) {
                        products.addAll(productInfoList);
                    }
                    // Picks the result to pass on. A success always wins; a failure is replaced by
                    // the earlier result when there is one. For example, consumables fail (F1),
                    // non-consumables succeed (S2) and subscriptions fail: the steps pass F1, then
                    // S2, then S2, so the caller sees S2. If every step fails, the first failure
                    // F1 survives to the end.
                    if (!billingResult.isSuccess && fallbackResult != null) {
                        callback.onResult(fallbackResult);
                    } else {
                        callback.onResult(billingResult);
                    }
                }
            });
        } else {
            // With no codes of this type, nothing is queried and the previous result, possibly
            // null, passes through unchanged.
            callback.onResult(fallbackResult);
        }
    }

    /**
     * 查询所有商品
     */
    private void queryAllProducts(@Nullable EasyCallBack<List<ProductInfo>> callback) {
        // This guard also covers the automatic query made from onConnection.
        if (!this.initialized) {
            BillingEasyLog.e("请先初始化SDK");
            return;
        }

        List<String> consumables = collectProductCodes("inapp-consumable");
        List<String> nonConsumables = collectProductCodes("inapp-non-consumable");
        List<String> subscriptions = collectProductCodes("subs");
        ProductQueryListener productQueryListener = new ProductQueryListener(callback);
        // For the handler named "GoogleBilling", non-consumable codes are merged into the
        // consumable list and sent as one consumable-type request, followed by subscriptions.
        // Other handlers get three separate requests, one per type. Either way, all steps fill the
        // same list.
        if (this.billingHandler.getBillingName().equals("GoogleBilling")) {
            consumables.addAll(nonConsumables);
            List<ProductInfo> list = new ArrayList<>();
            queryProductsByType("inapp-consumable", consumables, list, null, (result) -> querySubsAfterInApp(subscriptions, list, productQueryListener, result));
        } else {
            List<ProductInfo> list = new ArrayList<>();
            queryProductsByType("inapp-consumable", consumables, list, null, (result) -> queryInAppNonConsumable(nonConsumables, list, subscriptions, productQueryListener, result));
        }

    }

    /**
     * Null callbacks are not stored, so a purchase with no callback leaves the list untouched.
     */
    private static void addPurchaseCallback(@Nullable EasyCallBack<List<PurchaseInfo>> callback) {
        if (callback == null) {
            return;
        }
        purchaseCallbacks.add(callback);
    }

    /**
     * Called right after onPurchases delivers to the stored callbacks, so a registered callback
     * receives at most one purchase result.
     */
    private static void clearPurchaseCallbacks() {
        purchaseCallbacks.clear();
    }

    /**
     * 查找商品配置
     */
    @Nullable
    public static ProductConfig findProductConfig(@NonNull String code) {
        // Scans the list in insertion order and returns the first config whose code is equal,
        // comparing case by case. addProductConfig rejects duplicate codes, so at most one config
        // matches.
        for (int i = 0; i < productConfigs.size(); i++) {
            ProductConfig productConfig = productConfigs.get(i);
            if (productConfig.getCode().equals(code)) {
                return productConfig;
            }
        }
        return null;
    }

    /**
     * Returns a new list each call. Callers may therefore change it, as queryAllProducts does with
     * addAll, without touching the stored configs.
     */
    private static List<String> collectProductCodes(@ProductType String productType) {
        List<String> codes = new ArrayList<>();
        for (ProductConfig productConfig : productConfigs) {
            if (productConfig.getType().equals(productType)) {
                codes.add(productConfig.getCode());
            }
        }
        return codes;
    }

    /**
     * Converts the library's product type string into the handler's own type value.
     */
    @NonNull
    private String mapProductType(@NonNull @ProductType String productType) {
        return billingHandler.getProductType(productType);
    }

    /**
     * End of the Google chain; as in forwardProductQuery, a null result means no request was made,
     * and nothing is reported.
     */
    private static void forwardSubsQuery(ProductQueryListener listener, List<ProductInfo> list, BillingEasyResult queryResult) {
        if (queryResult != null) {
            listener.onQueryProduct(queryResult, list);
        }
    }

    /**
     * Queries subscriptions after the combined in-app request, using its result as fallback.
     */
    private void querySubsAfterInApp(List<String> subscriptions, List<ProductInfo> list, ProductQueryListener productQueryListener, BillingEasyResult result) {
        queryProductsByType("subs", subscriptions, list, result, (queryResult -> forwardSubsQuery(productQueryListener, list, queryResult)));
    }

    /**
     * The callback is registered before the purchase starts so that it is already present when
     * onPurchases arrives. If the product code has no config, no callback is registered, no
     * purchase starts and the caller hears nothing. Callbacks are not keyed by product, so the
     * callback receives whichever purchase result is dispatched next.
     */
    @SuppressWarnings("unused")
    public void purchase(@NonNull Activity activity, @NonNull String productCode, @Nullable EasyCallBack<List<PurchaseInfo>> callback) {
        if (!this.initialized) {
            BillingEasyLog.e("请先初始化SDK");
            return;
        }
        if (this.billingHandler.connection(new InitCallbackListener())) {
            BillingEasyLog.i("【purchase】" + productCode);
            ProductConfig config = findProductConfig(productCode);
            if (config != null) {
                addPurchaseCallback(callback);
                this.billingHandler.purchase(activity, productCode, billingHandler.getProductType(config.getType()));
            }
        }
    }

    /**
     * Results come through PurchaseCallbackListener, which drops the product type and passes only
     * the result and purchases to the callback.
     */
    @SuppressWarnings("unused")
    public void queryOrderAsync(@ProductType String productType, @Nullable EasyCallBack<List<PurchaseInfo>> callback) {
        if (!this.initialized) {
            BillingEasyLog.e("请先初始化SDK");
            return;
        }
        if (this.billingHandler.connection(new InitCallbackListener())) {
            BillingEasyLog.i("【queryOrderAsync】" + productType);
            PurchaseCallbackListener listener = new PurchaseCallbackListener(callback);
            this.billingHandler.queryOrderAsync(mapProductType(productType), listener);
        }
    }

    /**
     * An automatic full query also runs on every successful connection; this call additionally
     * returns the collected list to the callback.
     */
    @SuppressWarnings("unused")
    public void queryProduct(@Nullable EasyCallBack<List<ProductInfo>> callback) {
        if (!this.initialized) {
            BillingEasyLog.e("请先初始化SDK");
            return;
        }
        if (billingHandler.connection(new InitCallbackListener())) {
            BillingEasyLog.i("【queryProduct】all");
            queryAllProducts(callback);
        }

    }

    /**
     * Removes one occurrence of the listener from the shared list; a listener added twice stays
     * registered once.
     */
    @SuppressWarnings("unused")
    public void removeListener(@NonNull BillingEasyListener listener) {
        listeners.remove(listener);
    }

    /**
     * The callback receives the token back as its data once the handler reports onAcknowledge.
     */
    @SuppressWarnings("unused")
    public void acknowledge(@NonNull String purchaseToken, @Nullable EasyCallBack<String> callback) {
        if (!this.initialized) {
            BillingEasyLog.e("请先初始化SDK");
            return;
        }
        if (billingHandler.connection(new InitCallbackListener())) {
            BillingEasyLog.i("【acknowledge】" + purchaseToken);
            StringCallbackListener stringCallbackListener = new StringCallbackListener(callback);
            this.billingHandler.acknowledge(purchaseToken, stringCallbackListener);
        }
    }

    /**
     * The list is static, so the listener gets events from every instance's dispatcher. Adding the
     * same listener twice delivers each event to it twice.
     */
    @SuppressWarnings("unused")
    public void addListener(@NonNull BillingEasyListener listener) {
        listeners.add(listener);
    }

    /**
     * Scans the list for an existing config with the same code and, if one is found, logs and
     * ignores the new one. This may be called before init: the config is then also pushed to the
     * handler here, and init passes the handler the whole list again.
     */
    @SuppressWarnings("unused")
    public void addProductConfig(@NonNull ProductConfig config) {
        for (int i = productConfigs.size() - 1; i >= 0; i--) {
            ProductConfig find = productConfigs.get(i);
            if (find.getCode().equals(config.getCode())) {
                BillingEasyLog.e("请勿重复添加商品配置:" + find.getCode());
                return;
            }
        }
        productConfigs.add(config);
        this.billingHandler.addProductConfigList(config);
    }

    /**
     * Same flow as acknowledge; the dispatcher may retry a failed consume on its own when
     * auto-consume is on.
     */
    @SuppressWarnings("unused")
    public void consume(@NonNull String purchaseToken, @Nullable EasyCallBack<String> callback) {
        if (!this.initialized) {
            BillingEasyLog.e("请先初始化SDK");
            return;
        }
        if (billingHandler.connection(new InitCallbackListener())) {
            BillingEasyLog.i("【consume】" + purchaseToken);
            StringCallbackListener stringCallbackListener = new StringCallbackListener(callback);
            this.billingHandler.consume(purchaseToken, stringCallbackListener);
        }
    }

    /**
     * The dispatcher reads isAutoConsume and isAutoAcknowledge from this shared object each time
     * an event arrives, so changing them affects later events.
     */
    @SuppressWarnings("unused")
    @NonNull
    public BillingConfig getConfig() {
        return config;
    }

    /**
     * The product list is handed to the handler before onInit and connection, so the automatic
     * product query on connect sees every config added so far. The result callback receives the
     * connection's isSuccess as its data. The verification reporter is set up only when
     * SdkManager.canYFVerify() allows it, and the console check is registered only in debug
     * builds.
     */
    public void init(@NonNull Activity activity, @Nullable EasyCallBack<Boolean> result) {
        this.billingHandler.setProductConfigList(productConfigs);
        this.billingHandler.onInit(activity);
        this.billingHandler.connection(new InitCallbackListener(result));
        this.initialized = true;
        if (SdkManager.canYFVerify()) {
            VerifyReporter.init(activity);
        }
        if (IxtafenCore.isDebug()) {
            IxtafenConsole.registerCheckList(new ArsVerifyCheck());
        }
    }

    /**
     * Adapts a purchase-list callback to listener events; onPurchases and onQueryOrder are
     * forwarded, and a null callback turns every event into a no-op.
     */
    private static class PurchaseCallbackListener implements BillingEasyListener {
        @Nullable
        private final EasyCallBack<List<PurchaseInfo>> callback;
        public PurchaseCallbackListener(@Nullable EasyCallBack<List<PurchaseInfo>> callback) {
            this.callback = callback;
        }

        @Override
        public void onPurchases(@NonNull BillingEasyResult billingResult, @NonNull List<PurchaseInfo> purchases) {
            if(this.callback == null) return;
            this.callback.callback(billingResult, purchases);
        }

        @Override
        public void onQueryOrder(@NonNull BillingEasyResult billingResult, @ProductType String productType, @NonNull List<PurchaseInfo> purchases) {
            if(this.callback == null) return;
            this.callback.callback(billingResult,purchases);
        }
    }

    /**
     * Serves both consume and acknowledge; the purchase token is passed to the callback as its
     * data.
     */
    private static class StringCallbackListener implements BillingEasyListener {
        @Nullable
        private final EasyCallBack<String> callback;

        public StringCallbackListener(@Nullable EasyCallBack<String> callback) {
            this.callback = callback;
        }

        @Override
        public void onAcknowledge(@NonNull BillingEasyResult billingResult, @NonNull String purchaseToken) {
            if(this.callback == null) return;
            this.callback.callback(billingResult, purchaseToken);
        }

        @Override
        public void onConsume(@NonNull BillingEasyResult billingResult, @NonNull String purchaseToken) {
            if(this.callback == null) return;
            this.callback.callback(billingResult, purchaseToken);
        }

    }

    /**
     * Used as the end of the product query chain; the products list it receives is the list shared
     * by all steps.
     */
    private static class ProductQueryListener implements BillingEasyListener{
        @Nullable
        private final EasyCallBack<List<ProductInfo>> callback;

        public ProductQueryListener(@Nullable EasyCallBack<List<ProductInfo>> callback) {
            this.callback = callback;
        }

        @Override
        public void onQueryProduct(@NonNull BillingEasyResult billingResult, @NonNull List<ProductInfo> productInfoList) {
            if(this.callback == null) return;
            this.callback.callback(billingResult, productInfoList);
        }
    }

    /**
     * The result is null when no step issued a query.
     */
    private interface ProductQueryCallback{
        void onResult(@Nullable BillingEasyResult result);
    }

    /**
     * Declared as an inner class so it can call consume, acknowledge and queryAllProducts on its
     * manager. The retry counters are shared by all tokens this dispatcher handles.
     */
    private class BillingEventDispatcher implements BillingEasyListener {
        public int consumeRetryCount = 0;
        public int acknowledgeRetryCount = 0;

        /**
         * Run at the start of each purchase batch, so each batch gets up to three automatic
         * retries per operation in total, not per token.
         */
        private void resetRetryCounts() {
            this.consumeRetryCount = 0;
            this.acknowledgeRetryCount = 0;
        }

        /**
         * 自动处理二次下单和内购恢复
         */
        private void autoConsumeAndAcknowledge(BillingEasyResult productResultResult, List<PurchaseInfo> purchaseInfoList) {
            // 自动处理二次下单和内购恢复
            if (!config.isAutoConsume && !config.isAutoAcknowledge) return;
            // Continues when the result is a success or carries isErrorOwned; any other failure
            // skips auto handling.
            if (!productResultResult.isSuccess && !productResultResult.isErrorOwned) return;

            // For example, if two tokens in one batch both fail to consume, the consume counter
            // reaches 3 after three retries in all and no more are sent.
            resetRetryCounts();
            for (PurchaseInfo purchaseInfo : purchaseInfoList) {
                if (!purchaseInfo.isValid()) continue;
                // Same key that onPurchases used when it stored the state.
                String purchaseTokenHash = TokenHelper.toKey(purchaseInfo.getPurchaseToken());

                // 内购恢复
                if (orderStore.get(purchaseTokenHash, 0) == 2) {
                    // Changing 2 to 1 stops later order queries from raising onDelayedPurchase
                    // again for this token, unless onPurchases stores 2 once more.
                    orderStore.set(purchaseTokenHash, 1);
                    onDelayedPurchase(purchaseInfo);
                }

                // Each product in the purchase is handled on its own: consumable products are
                // consumed, and others are acknowledged if the purchase is not yet acknowledged. A
                // purchase with two consumable products sends two consume calls with the same
                // token.
                for (ProductConfig productConfig : purchaseInfo.getProductList()) {
                    if (productConfig.canConsume()) {
                        if (config.isAutoConsume) {
                            consume(purchaseInfo.getPurchaseToken(), null);
                        }
                    } else if (!purchaseInfo.isAcknowledged()) {
                        if (config.isAutoAcknowledge) {
                            acknowledge(purchaseInfo.getPurchaseToken(), null);
                        }
                    }
                }
            }
        }

        /**
         * Listeners hear every outcome, including failures that will be retried.
         */
        @Override
        public void onAcknowledge(@NonNull BillingEasyResult billingResult, @NonNull String purchaseToken) {
            if (!billingResult.isSuccess) {
                IxtafenLog.logBilling("【onAcknowledge】false,reqCode:" + billingResult.responseCode + ",reqMsg:" + billingResult.responseMsg);
            } else {
                IxtafenLog.logBilling("【onAcknowledge】true");
            }
            for (BillingEasyListener listener : listeners) {
                listener.onAcknowledge(billingResult, purchaseToken);
            }

            // 自动重试Acknowledge
            if (!billingResult.isSuccess && billingResult.state != BillingEasyResult.State.ERROR_NOT_OWNED && config.isAutoAcknowledge) {
                // The counter allows three retries: it goes 0→1→2→3, and after that failures are
                // only reported. ERROR_NOT_OWNED failures are never retried.
                if (acknowledgeRetryCount < 3) {
                    acknowledgeRetryCount++;
                    acknowledge(purchaseToken, null);
                }
            }
        }

        /**
         * Each successful connection starts a full product query with a null callback, so
         * ProductQueryListener drops the chain's final result.
         */
        @Override
        public void onConnection(@NonNull BillingEasyResult billingResult) {
            if (billingResult.isSuccess) {
                IxtafenLog.logBilling("【onConnection】true");
                BillingEasyLog.i("【queryProduct】all-auto");
                queryAllProducts(null);
            } else {
                IxtafenLog.logBilling("【onConnection】false,reqCode:" + billingResult.responseCode + ",reqMsg:" + billingResult.responseMsg);
            }
            for (BillingEasyListener listener : listeners) {
                listener.onConnection(billingResult);
            }
        }

        /**
         * Mirrors onAcknowledge, with its own counter and the auto-consume flag.
         */
        @Override
        public void onConsume(@NonNull BillingEasyResult billingResult, @NonNull String purchaseToken) {
            if (!billingResult.isSuccess) {
                IxtafenLog.logBilling("【onConsume】false,reqCode:" + billingResult.responseCode + ",reqMsg:" + billingResult.responseMsg);
            } else {
                IxtafenLog.logBilling("【onConsume】true");
            }
            for (BillingEasyListener listener : listeners) {
                listener.onConsume(billingResult, purchaseToken);
            }

            // 自动重试Consume
            if (!billingResult.isSuccess && billingResult.state != BillingEasyResult.State.ERROR_NOT_OWNED && config.isAutoConsume) {
                // Three retries at most per batch, counted across all tokens; ERROR_NOT_OWNED is
                // not retried.
                if (consumeRetryCount < 3) {
                    consumeRetryCount++;
                    consume(purchaseToken, null);
                }
            }
        }

        /**
         * Needs a non-empty product list: get(0) throws IndexOutOfBoundsException when the list is
         * empty.
         */
        @Override
        public void onDelayedPurchase(@NonNull PurchaseInfo purchaseInfo) {
            IxtafenLog.logBilling("【onDelayedPurchase】" + purchaseInfo.getProductList().get(0).getCode());
            for (BillingEasyListener listener : listeners) {
                listener.onDelayedPurchase(purchaseInfo);
            }
        }

        @Override
        public void onDisconnected() {
            IxtafenLog.logBilling("【onDisconnected】");
            for (BillingEasyListener listener : listeners) {
                listener.onDisconnected();
            }
        }

        /**
         * Events run in this order: analytics, then one-shot callbacks, clearing them, then
         * listeners, and finally automatic consume or acknowledge. Callbacks and listeners
         * therefore see a purchase before any consume request is sent.
         */
        @Override
        public void onPurchases(@NonNull BillingEasyResult productResultResult, @NonNull List<PurchaseInfo> purchaseInfoList) {
            if (productResultResult.isSuccess) {
                IxtafenLog.logBilling("【onPurchases】true");

                for (PurchaseInfo purchaseInfo : purchaseInfoList) {
                    // The state is stored before the validity check, so a state-2 purchase is
                    // recorded even when isValid() is false.
                    if (purchaseInfo.getState() == 2) {
                        orderStore.set(TokenHelper.toKey(purchaseInfo.getPurchaseToken()), purchaseInfo.getState());
                    }
                    if (!purchaseInfo.isValid()) continue;

                    for (ProductConfig productConfig : purchaseInfo.getProductList()) {
                        // Without product details for the code, none of the pay, verification or
                        // Firebase events are sent for that product.
                        ProductInfo productInfo = purchaseInfo.getProductInfo(productConfig.getCode());
                        if (productInfo != null) {
                            // 支付成功
                            IxtafenEvent.eventPay(new PayEventInfo.Builder("pay_ok")
                                    .setItemId(productConfig.getCode())
                                    .setOrderId(purchaseInfo.getOrderId())
                                    .build());

                            // 谷歌官方内购验证
                            if (SdkManager.canYFVerify()) {
                                // Verification data is built only for products that carry Google
                                // product details.
                                ProductInfo.GoogleProductDetails googleProductDetails = productInfo.getGoogleProductDetails();
                                if (googleProductDetails != null) {
                                    String googleProductType = googleProductDetails.getType();
                                    String productId = productConfig.getCode();
                                    String formattedPrice = productInfo.getPrice();
                                    long priceAmountMicros = productInfo.getPriceAmountMicros();
                                    String priceCurrencyCode = productInfo.getPriceCurrencyCode();
                                    String orderId = purchaseInfo.getOrderId();
                                    String purchaseToken = purchaseInfo.getPurchaseToken();
                                    long timestamp = purchaseInfo.getPurchaseTime();
                                    // Every field must be non-empty and every number positive. One
                                    // bad purchase sets verified to false for good, since only
                                    // null is ever turned into true. For example, a valid purchase
                                    // sets true, a later one with an empty orderId sets false, and
                                    // further valid purchases leave it false.
                                    if (googleProductType.isEmpty() || productId.isEmpty() || formattedPrice.isEmpty() || priceAmountMicros <= 0 || priceCurrencyCode.isEmpty() || orderId.isEmpty() || purchaseToken.isEmpty() || timestamp <= 0) {
                                        //验证数据校验错误
                                        verified = false;
                                        IxtafenLog.e("【埋点】该埋点存在错误，请检查【ARS内购验证】");
                                    } else {
                                        if (verified == null) {
                                            verified = true;
                                        }
                                    }

                                    // Debug builds never send verification reports.
                                    if (!IxtafenCore.isDebug()) {
                                        IxtafenLog.logBilling("内购验证数据上报:" + productId);
                                        VerifyReporter.report(googleProductType, productId, formattedPrice, priceAmountMicros, priceCurrencyCode, orderId, purchaseToken, timestamp);
                                    } else {
                                        IxtafenLog.logBilling("[!注意]Debug模式下不上报内购验证数据：" + productId);
                                    }
                                }
                            }

                            Bundle bundle = new Bundle();
                            // Converts micros to units, for example 990000 / 1E6 = 0.99.
                            bundle.putDouble("value", productInfo.getPriceAmountMicros() / 1E6);
                            bundle.putString("currency", productInfo.getPriceCurrencyCode());
                            IxtafenEvent.eventFirebase(IxtafenCore.getContext(), "purchase", bundle);
                        }
                    }
                }

            } else {
                // A cancel sends "pay_cancel" and an error sends "pay_error"; any other failure is
                // only logged.
                if (productResultResult.isCancel) {
                    IxtafenLog.logBilling("【onPurchases】reqCode:" + productResultResult.responseCode + ",reqMsg:" + productResultResult.responseMsg);
                    IxtafenEvent.eventPay(new PayEventInfo.Builder("pay_cancel").build());
                } else if (productResultResult.isError) {
                    IxtafenLog.logBilling("【onPurchases】reqCode:" + productResultResult.responseCode + ",reqMsg:" + productResultResult.responseMsg);
                    IxtafenEvent.eventPay(new PayEventInfo.Builder("pay_error").build());
                } else {
                    IxtafenLog.logBilling("【onPurchases】reqCode:" + productResultResult.responseCode + ",reqMsg:" + productResultResult.responseMsg);
                }
            }

            for (EasyCallBack<List<PurchaseInfo>> callBack : purchaseCallbacks) {
                callBack.callback(productResultResult, purchaseInfoList);
            }

            // Cleared after delivery, so a callback registered by a later purchase waits for the
            // next result.
            clearPurchaseCallbacks();
            for (BillingEasyListener listener : listeners) {
                listener.onPurchases(productResultResult, purchaseInfoList);
            }

            // Runs last so that consume or acknowledge results come back after everyone has seen
            // the purchase.
            autoConsumeAndAcknowledge(productResultResult, purchaseInfoList);
        }

        @Override
        public void onQueryOrder(@NonNull BillingEasyResult billingResult, @ProductType String productType, @NonNull List<PurchaseInfo> purchaseInfoList) {
            if (!billingResult.isSuccess) {
                IxtafenLog.logBilling("【onQueryOrder】false,reqCode:" + billingResult.responseCode + ",reqMsg:" + billingResult.responseMsg);
            } else {
                IxtafenLog.logBilling("【onQueryOrder】true");
            }

            for (BillingEasyListener listener : listeners) {
                listener.onQueryOrder(billingResult, productType, purchaseInfoList);
            }

            // Order queries also go through auto handling; this is where a token stored with state
            // 2 raises onDelayedPurchase.
            autoConsumeAndAcknowledge(billingResult, purchaseInfoList);
        }

        /**
         * History results are only logged and forwarded; no automatic consume or acknowledge
         * follows.
         */
        @Override
        public void onQueryOrderHistory(@NonNull BillingEasyResult billingResult, @ProductType String productType, @NonNull List<PurchaseHistoryInfo> purchaseHistoryInfoList) {
            if (!billingResult.isSuccess) {
                IxtafenLog.logBilling("【onQueryOrderHistory】false,reqCode:" + billingResult.responseCode + ",reqMsg:" + billingResult.responseMsg);
            } else {
                IxtafenLog.logBilling("【onQueryOrderHistory】true");
            }

            for (BillingEasyListener listener : listeners) {
                listener.onQueryOrderHistory(billingResult, productType, purchaseHistoryInfoList);
            }
        }

        @Override
        public void onQueryProduct(@NonNull BillingEasyResult billingResult, @NonNull List<ProductInfo> productInfoList) {
            if (billingResult.isSuccess) {
                IxtafenLog.logBilling("【onQueryProduct】true");
            } else {
                IxtafenLog.logBilling("【onQueryProduct】false,reqCode:" + billingResult.responseCode + ",reqMsg:" + billingResult.responseMsg);
            }

            for (BillingEasyListener listener : listeners) {
                listener.onQueryProduct(billingResult, productInfoList);
            }
        }
    }

    /**
     * The no-argument form is used by the public operations, so their connection results reach
     * only the dispatcher's listeners.
     */
    private static class InitCallbackListener implements BillingEasyListener {
        @Nullable
        private EasyCallBack<Boolean> callback;

        public InitCallbackListener(@Nullable EasyCallBack<Boolean> callback) {
            this.callback = callback;
        }

        public InitCallbackListener() {

        }

        @Override
        public void onConnection(@NonNull BillingEasyResult billingResult) {
            if (callback == null) return;
            // The callback receives the connection's isSuccess as its data, along with the full
            // result.
            callback.callback(billingResult, billingResult.isSuccess);
        }
    }

    /**
     * Maps the shared verified flag to a console state: null becomes 0, true becomes 1 and false
     * becomes 2.
     */
    private static class ArsVerifyCheck implements CheckImp {
        @NonNull
        @Override
        public List<CheckStatus> onGetStatus() {
            CheckStatus checkStatus = new CheckStatus();
            checkStatus.setName("ARS内购验证");
            checkStatus.setTag("ars");
            if (verified == null) {
                checkStatus.setState(0);
            } else if (verified) {
                checkStatus.setState(1);
            } else {
                checkStatus.setState(2);
            }
            return Collections.singletonList(checkStatus);
        }
    }

    /**
     * Null until a purchase with Google product details is checked; set in onPurchases and read by
     * ArsVerifyCheck.
     */
    private static Boolean verified;
}
