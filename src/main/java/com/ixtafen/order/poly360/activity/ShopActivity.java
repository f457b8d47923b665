/*
 * Sells in-app products through the billing manager. Each product code comes from a string
 * resource, and a tap on its row starts a purchase. Purchases reported either by a purchase or by
 * a restore query go to grant. For a non-consumable, grant sets its AppConfigUtil flags at once.
 * For a consumable, grant only records the purchase token, and the count is raised later, when
 * onConsume reports success for that token. Product queries replace each row's label with its name
 * and price.
 */
package com.ixtafen.order.poly360.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.IntegerRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.ew.sdk.SDKAgent;

import com.ixtafen.lib.billing.BillingManager;
import com.ixtafen.lib.billing.core.anno.ProductType;
import com.ixtafen.lib.billing.core.info.BillingEasyResult;
import com.ixtafen.lib.billing.core.info.ProductConfig;
import com.ixtafen.lib.billing.core.info.ProductInfo;
import com.ixtafen.lib.billing.core.info.PurchaseInfo;
import com.ixtafen.lib.billing.core.listener.BillingEasyListener;
import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.order.poly360.utils.AppConfigUtil;
import com.love.poly.puzzle.game.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.binding.BuyDialogBinding;

/** The shop: remove ads, VIP, all pictures, stars, tips and restore; buying is the billing SDK's. */
public class ShopActivity extends AppCompatActivity {

    private BuyDialogBinding binding;
    private BillingManager billing;
    /** The AppConfigUtil flags that each product id buys. */
    private final Map<String, AppConfigUtil[]> flags = new HashMap<>();
    /** The AppConfigUtil count that each consumable product id adds to, and by how much. */
    private final Map<String, AppConfigUtil> counters = new HashMap<>();
    /**
     * Filled together with counters in sellCount, so every consumable code has an amount when
     * onConsume looks one up.
     */
    private final Map<String, Integer> amounts = new HashMap<>();
    /** The products of each paid purchase of a consumable, by token, until the store has consumed it. */
    private final Map<String, List<ProductConfig>> unconsumed = new HashMap<>();
    /** The row label that shows each product's price, and its name. */
    private final Map<String, TextView> priceLabels = new HashMap<>();
    /**
     * The label text captured when the product is offered, so every price update formats from the
     * plain name and never from a label that already shows a price.
     */
    private final Map<String, CharSequence> names = new HashMap<>();
    private final BillingEasyListener billingListener = new BillingEasyListener() {
        @Override
        public void onQueryProduct(@NonNull BillingEasyResult billingResult, @NonNull List<ProductInfo> productInfoList) {
            for (ProductInfo product : productInfoList) {
                TextView label = priceLabels.get(product.getCode());
                // A product that comes back with an empty price keeps its plain name.
                if (label != null && !product.getPrice().isEmpty()) {
                    label.setText(getString(R.string.shop_price_row, names.get(product.getCode()), product.getPrice()));
                }
            }
        }

        @Override
        public void onPurchases(@NonNull BillingEasyResult billingResult, @NonNull List<PurchaseInfo> purchaseInfoList) {
            grant(purchaseInfoList);
        }

        @Override
        public void onQueryOrder(@NonNull BillingEasyResult billingResult, String productType, @NonNull List<PurchaseInfo> purchaseInfoList) {
            grant(purchaseInfoList);
        }

        @Override
        public void onConsume(@NonNull BillingEasyResult billingResult, @NonNull String purchaseToken) {
            // a consumable adds to its count once consumed, so a purchase seen again adds nothing more
            List<ProductConfig> products = billingResult.isSuccess ? unconsumed.remove(purchaseToken) : null;
            // A failed consume, or a token with no recorded purchase, adds nothing.
            if (products == null) return;
            for (ProductConfig product : products) {
                AppConfigUtil counter = counters.get(product.getCode());
                if (counter != null) {
                    // For example, if the stored count is 5 and the product's amount is 10, the
                    // count becomes 15.
                    counter.setValue((int) counter.getValue() + amounts.get(product.getCode()));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BuyDialogBinding.bind(getLayoutInflater().inflate(R.layout.shop_activity_layout, null));
        setContentView(binding.getRoot());
        binding.backIcon.setOnClickListener(v -> finish());

        // The billing SDK keeps its orders through the SDK core, which starts once.
        IxtafenCore.init(getApplication());
        billing = new BillingManager();
        // This label comes from findViewById and may be null. In that case offer records no price
        // label, and the row only responds to taps.
        sell(R.string.billing_vip, binding.vipOnLayout, findViewById(R.id.tvBuyVip), AppConfigUtil.IS_VIP);
        sell(R.string.billing_remove_ad, binding.adLayout, binding.buyAdText, AppConfigUtil.IS_REMOVE_AD);
        sell(R.string.billing_lock_img, binding.lockImageLayout, binding.buyPicText, AppConfigUtil.IS_LOCK_IMG);
        // The buy-all product sets all three flags that the single products set.
        sell(R.string.billing_buy_all, binding.buyAllLayout, binding.priceAllText,
                AppConfigUtil.IS_VIP, AppConfigUtil.IS_REMOVE_AD, AppConfigUtil.IS_LOCK_IMG);
        sellCount(R.string.billing_stars, AppConfigUtil.GAME_STAR_USER, R.integer.billing_stars_amount,
                binding.starLayout, binding.buyStarText, R.string.shop_stars);
        sellCount(R.string.billing_tips, AppConfigUtil.Tools_Tip_Num, R.integer.billing_tips_amount,
                binding.tip1Layout, binding.buyTipText, R.string.shop_tips);
        // Restore asks for the orders of non-consumables. The answer arrives in onQueryOrder and
        // is granted the same way as a new purchase.
        binding.resetText.setOnClickListener(v -> billing.queryOrderAsync(ProductType.INAPP_NON_CONSUMABLE, null));
        // Every product config and the listener are registered on the manager before init is
        // called.
        billing.addListener(billingListener);
        billing.init(this, null);
    }

    @Override
    protected void onDestroy() {
        // The listener is an inner object that holds this activity, so it is removed before the
        // activity goes away.
        billing.removeListener(billingListener);
        super.onDestroy();
    }

    /** Offers a product on its row: a tap buys it, and its paid purchase sets the flags. */
    private void sell(@StringRes int productId, View row, @Nullable TextView label, AppConfigUtil... grants) {
        String code = getString(productId);
        flags.put(code, grants);
        offer(code, ProductType.INAPP_NON_CONSUMABLE, row, label);
    }

    /** Offers a consumable on its row, labelled with the amount that each paid purchase adds to the count. */
    private void sellCount(@StringRes int productId, AppConfigUtil counter, @IntegerRes int amount, View row,
                           TextView label, @StringRes int labelFormat) {
        String code = getString(productId);
        counters.put(code, counter);
        amounts.put(code, getResources().getInteger(amount));
        // The label shows the amount in its format, for example the number of stars a purchase
        // adds. offer then records this text as the product's name, so this line must run before
        // offer.
        label.setText(getString(labelFormat, amounts.get(code)));
        offer(code, ProductType.INAPP_CONSUMABLE, row, label);
    }

    /**
     * Registers the product with the billing manager, keeps its label for price updates, and sets
     * a tap on the row to buy the product.
     */
    private void offer(String code, @ProductType String type, View row, @Nullable TextView label) {
        billing.addProductConfig(new ProductConfig(code, type));
        if (label != null) {
            priceLabels.put(code, label);
            names.put(code, label.getText());
        }
        row.setOnClickListener(v -> billing.purchase(this, code, null));
    }

    private void grant(List<PurchaseInfo> purchases) {
        for (PurchaseInfo purchase : purchases) {
            // Purchases the billing SDK marks as not valid grant nothing.
            if (!purchase.isValid()) continue;
            for (ProductConfig product : purchase.getProductList()) {
                AppConfigUtil[] granted = flags.get(product.getCode());
                if (granted != null) {
                    for (AppConfigUtil flag : granted) {
                        flag.setValue(true);
                    }
                }
                // The whole product list is stored under the purchase token. If the same purchase
                // is reported again, by a purchase callback and again by a restore, it only
                // overwrites the same entry, so the count is still raised just once when the
                // purchase is consumed.
                if (counters.containsKey(product.getCode())) {
                    unconsumed.put(purchase.getPurchaseToken(), purchase.getProductList());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        SDKAgent.onPause(this);
        super.onPause();
    }
}
