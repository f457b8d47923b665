/*
 * Shows the home screen, wires its buttons to the settings, shop and star screens, and keeps the
 * star total and banner slot current. At a fresh start it asks for privacy consent; agreeing turns
 * on ad loading and disagreeing closes the app. The consent result is saved in the instance state,
 * so a recreated screen restarts ad loading without asking again. Lifecycle callbacks are
 * forwarded to both SDKs, and the bannerLoaded listener together with onResume decide when the
 * banner is shown.
 */
package com.ixtafen.order.poly360.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.cyvanix.framework.utils.ActivityTools;
import com.ew.sdk.AdListener;
import com.ew.sdk.SDKAgent;
import com.ew.sdk.ads.model.AdBase;
import com.ixtafen.lib.sdk.IxtafenSdk;
import com.ixtafen.lib.sdk.listener.OnPrivacyDialogListener;
import com.ixtafen.order.poly360.utils.AppConfigUtil;
import com.ixtafen.order.poly360.utils.SDKTools;
import com.love.poly.puzzle.game.R;

import app.binding.HomeIndexBinding;

/**
 * The launcher: the home screen. Its buttons open settings, the shop (shop and sale) and the star collection.
 * It asks for privacy consent at the first start, passes its lifecycle to the SDKs and fills the banner slot.
 */
public class IndexActivity extends AppCompatActivity {

    /**
     * Set in onCreate before any other callback, and onResume reads tvStar from it.
     */
    protected HomeIndexBinding binding;

    /** Whether the user agreed to the privacy dialog in this screen, kept across recreation. */
    private boolean policyAccepted;

    /** Whether the star screen uses the new layout of its buy row; this build has the old one. */
    public static boolean isNewUi() {
        // A constant, so callers always take the old-layout branch.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HomeIndexBinding.bind(getLayoutInflater().inflate(R.layout.index_activity_layout, null));
        setContentView(binding.getRoot());
        binding.ivSetting.setOnClickListener(v -> ActivityTools.startActivity(this, SettingActivity.class));
        binding.ivShop.setOnClickListener(v -> ActivityTools.startActivity(this, ShopActivity.class));
        binding.ivSale.setOnClickListener(v -> ActivityTools.startActivity(this, ShopActivity.class));
        // One listener is shared so the star row and its count text open the same screen.
        View.OnClickListener openStars = v -> ActivityTools.startActivity(this, StarActivity.class);
        binding.starLayout.setOnClickListener(openStars);
        binding.tvStar.setOnClickListener(openStars);
        IxtafenSdk.onCreate(this);
        // the privacy dialog below is the one the user answers; the ew SDK shows none of its own
        SDKAgent.autoShowPolicy(false);
        SDKAgent.onCreate(this);
        // A null bundle means a fresh start; after recreation the dialog is not shown again.
        if (savedInstanceState == null) {
            IxtafenSdk.showPrivacyDialog(this, new OnPrivacyDialogListener() {
                @Override
                public void onAccept() {
                    // ads start once the user agreed, which the ew SDK is told: at the first start it asks for the age
                    policyAccepted = true;
                    SDKAgent.setPolicyResult(true);
                    // The listener is registered before onLoadAds so that a banner finishing its
                    // load reaches bannerLoaded.
                    SDKAgent.setAdListener(bannerLoaded);
                    SDKAgent.onLoadAds(IndexActivity.this);
                }

                @Override
                public void onDisagree() {
                    // Declining shuts down the SDK and closes the screen, so no ads are ever
                    // loaded.
                    IxtafenSdk.exit(IndexActivity.this);
                    finish();
                }
            });
        } else if (savedInstanceState.getBoolean("policy_accepted", false)) {
            policyAccepted = true;
            SDKAgent.setPolicyResult(true);
            SDKAgent.setAdListener(bannerLoaded);
            SDKAgent.onLoadAds(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate.
        outState.putBoolean("policy_accepted", policyAccepted);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The total is the two stored counts added after int casts, for example 12 and 3 show
        // "15".
        binding.tvStar.setText(String.valueOf((int) AppConfigUtil.GAME_STAR_PLAY.getValue() + (int) AppConfigUtil.GAME_STAR_USER.getValue()));
        IxtafenSdk.onResume(this);
        SDKAgent.onResume(this);
        // Re-checked on every resume, so the banner can appear or disappear when returning from
        // another screen.
        if (SDKTools.canShowBanner()) {
            SDKTools.showBanner(this);
        } else {
            SDKAgent.hideBanner(this);
        }
    }

    /** Fills the banner slot when a banner has loaded while the home screen shows: ads load only after consent. */
    private final AdListener bannerLoaded = new AdListener() {
        @Override
        public void onAdLoadSucceeded(AdBase adBase) {
            // Loads that finish while the screen is not resumed are skipped; the next onResume
            // shows the banner instead.
            if ("banner".equals(adBase.type) && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                    && SDKTools.canShowBanner()) {
                SDKTools.showBanner(IndexActivity.this);
            }
        }

        @Override
        public void onAdNoFound(AdBase adBase) {
        }

        @Override
        public void onAdError(AdBase adBase, String msg, Exception e) {
        }
    };

    @Override
    protected void onPause() {
        // The SDK calls come before super here, while onCreate calls super first.
        IxtafenSdk.onPause(this);
        SDKAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        IxtafenSdk.onDestroy(this);
        SDKAgent.onDestroy(this);
        super.onDestroy();
    }
}
