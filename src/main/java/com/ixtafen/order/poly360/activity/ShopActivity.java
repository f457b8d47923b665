package com.ixtafen.order.poly360.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
    /** The AppConfigUtil flag that each product id buys. */
    private final Map<String, AppConfigUtil> flags = new HashMap<>();
    /** The row label that shows each product's price, and its name. */
    private final Map<String, TextView> priceLabels = new HashMap<>();
    private final Map<String, CharSequence> names = new HashMap<>();
    private final BillingEasyListener billingListener = new BillingEasyListener() {
        @Override
        public void onQueryProduct(@NonNull BillingEasyResult billingResult, @NonNull List<ProductInfo> productInfoList) {
            for (ProductInfo product : productInfoList) {
                TextView label = priceLabels.get(product.getCode());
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
        sell(R.string.billing_vip, AppConfigUtil.IS_VIP, binding.vipOnLayout, null);
        sell(R.string.billing_remove_ad, AppConfigUtil.IS_REMOVE_AD, binding.adLayout, binding.buyAdText);
        sell(R.string.billing_lock_img, AppConfigUtil.IS_LOCK_IMG, binding.lockImageLayout, binding.buyPicText);
        binding.resetText.setOnClickListener(v -> billing.queryOrderAsync(ProductType.INAPP_NON_CONSUMABLE, null));
        billing.addListener(billingListener);
        billing.init(this, null);
    }

    @Override
    protected void onDestroy() {
        billing.removeListener(billingListener);
        super.onDestroy();
    }

    /** Offers a product on its row: a tap buys it, and its paid purchase sets the flag. */
    private void sell(@StringRes int productId, AppConfigUtil flag, View row, @Nullable TextView label) {
        String code = getString(productId);
        billing.addProductConfig(new ProductConfig(code, ProductType.INAPP_NON_CONSUMABLE));
        flags.put(code, flag);
        if (label != null) {
            priceLabels.put(code, label);
            names.put(code, label.getText());
        }
        row.setOnClickListener(v -> billing.purchase(this, code, null));
    }

    private void grant(List<PurchaseInfo> purchases) {
        for (PurchaseInfo purchase : purchases) {
            if (!purchase.isValid()) continue;
            for (ProductConfig product : purchase.getProductList()) {
                AppConfigUtil flag = flags.get(product.getCode());
                if (flag != null) {
                    flag.setValue(true);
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
