/*
 * Rewarded-video counterpart of the interstitial adapter. loadAd lazily initialises the shared SDK
 * and requests a demand-only rewarded video for the instance ID taken from adId; show plays it and
 * records the page. The ready flag read by isReady is set and cleared by the rewarded listener in
 * IronSourceSDK, which also decides whether a reward is forwarded.
 */
package com.ew.sdk.nads.ad.ironsource;

import android.text.TextUtils;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.common.utils.DLog;
import com.ironsource.mediationsdk.IronSource;

public class IronSourceVideo extends VideoAdAdapter {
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
            // Unlike the interstitial adapter, the start of the load is reported before the SDK
            // request, so it is reported even if the request then throws.
            this.adsListener.onAdStartLoad(this.adData);
            String ironAdId = IronSourceSDK.extractInstanceId(((AdBase) this.adData).adId);
            if (!TextUtils.isEmpty(ironAdId)) {
                IronSource.loadISDemandOnlyRewardedVideo(ironAdId);
            } else {
                if(DLog.isDebug()){
                    DLog.e("IronSource video loadAd: instanceId is null, will use default instanceId 0");
                }
                // An adId without an instance part falls back to instance "0". show uses the same
                // fallback, so both calls address the same instance.
                IronSource.loadISDemandOnlyRewardedVideo("0");
            }
        } catch (Exception e) {
            this.loading = false;
            DLog.e("IronSource video loadAd error", e);
        }
    }

    @Override
    public void show(String page) {
        try {
            ((AdBase) this.adData).page =page;
            String ironAdId = IronSourceSDK.extractInstanceId(((AdBase) this.adData).adId);
            if(DLog.isDebug()) {
                DLog.d("NGAds_Ironsrc_video_show_instanceId: " + ironAdId);
            }
            if (!TextUtils.isEmpty(ironAdId)) {
                IronSource.showISDemandOnlyRewardedVideo(ironAdId);
            } else {
                IronSource.showISDemandOnlyRewardedVideo("0");
                if(DLog.isDebug()){
                    DLog.d("NGAds_Ironsrc_video_show: instanceId is null, will use default instanceId 0");
                }
            }
        } catch (Exception e) {
            DLog.e("Ironsrc video show error", e);
        }

    }

    @Override
    public String getName() {
        return "ironsrc";
    }
}
