/*
 * Loads and shows ironSource demand-only interstitials, keyed by an instance ID taken from the
 * ad's adId. loadAd initialises the shared SDK on first use, then requests a load for that
 * instance. The ready flag that isReady returns is not set here: the interstitial listener in
 * IronSourceSDK sets it when the load callback arrives. show uses the same adId-to-instance
 * mapping, so it addresses the instance that was loaded.
 */
package com.ew.sdk.nads.ad.ironsource;

import android.text.TextUtils;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.common.utils.DLog;
import com.ironsource.mediationsdk.IronSource;

public class IronSourceInterstitial extends InterstitialAdAdapter {
    @Override
    public boolean isReady() {
        return this.ready;
    }

    @Override
    public void loadAd() {
        try {
            if (!IronSourceSDK.ironSourceInitialized) {
                IronSourceSDK.initAd();
            }
            // An adId such as "x_7" gives instance "7". An adId with no underscore gives null,
            // which falls to the "0" branch.
            String ironAdId = IronSourceSDK.extractInstanceId(((AdBase) this.adData).adId);
            if (DLog.isDebug()) {
                DLog.d("NGAds_Ironsrc_interstitial_loadAd_instanceId: " + ironAdId);
            }
            if (!TextUtils.isEmpty(ironAdId)) {
                IronSource.loadISDemandOnlyInterstitial(ironAdId);
            } else {
                if (DLog.isDebug()) {
                    DLog.e("IronSource Interstitial loadAd: instanceId is null, will use default instanceId 0");
                }
                IronSource.loadISDemandOnlyInterstitial("0"); // 使用默认 instanceId
            }
            // This runs only after the load request returns. If the SDK call throws, it is skipped
            // and loading is cleared in the catch.
            this.adsListener.onAdStartLoad(this.adData);
        } catch (Exception e) {
            this.loading = false;
            DLog.e("IronSource interstitial loadAd error", e);
        }
    }

    @Override
    public void show(String page) {
        try {
            ((AdBase) this.adData).page = page;
            String ironAdId = IronSourceSDK.extractInstanceId(((AdBase) this.adData).adId);
            if (DLog.isDebug()) {
                DLog.d("NGAds_Ironsrc_interstitial_show_instanceId: " + ironAdId);
            }
            if (!TextUtils.isEmpty(ironAdId)) {
                IronSource.showISDemandOnlyInterstitial(ironAdId);
            } else {
                IronSource.showISDemandOnlyInterstitial("0");  // 使用默认 instanceId
                if (DLog.isDebug()) {
                    DLog.e("NGAds_Ironsrc_interstitial show: instanceId is null, will use default instanceId 0");
                }
            }
        } catch (Exception e) {
            DLog.e("Ironsrc interstitial show error", e);
        }
    }

    @Override
    public String getName() {
        return "ironsrc";
    }
}
