/*
 * Loads and shows a Mintegral interstitial video for one ad slot. loadAd parses the unit id from
 * adId, reports onAdInit, runs the shared MobvistaSDK setup if it has not yet succeeded, and
 * creates a new handler bound to the current activity. The listener built for that handler drives
 * the inherited ready and loading flags and turns library events into adsListener calls. isReady
 * asks the handler itself, so it stays false until loadAd has created one.
 */
package com.ew.sdk.nads.ad.mobvista;

import android.text.TextUtils;

import com.common.utils.DLog;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.plugin.BaseAgent;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

public class MobvistaInterstitial extends InterstitialAdAdapter {
    private String unitId;
    private MTGInterstitialVideoHandler handler;

    @Override
    public boolean isReady() {
        return handler != null && handler.isReady();
    }


    @Override
    public void loadAd() {
        try {
            adId = ((AdBase) adData).adId;
            // Only the third underscore-separated part is kept, so "x_y_12345" yields unit id
            // "12345". Any other part count is reported through onAdError and stops the load
            // before onAdInit.
            if (!TextUtils.isEmpty(adId)) {
                String[] adSplit = adId.split("_");
                if (adSplit.length == 3) {
                    unitId = adSplit[2];
                } else {
                    adsListener.onAdError(adData, "adId is error! " + adId, null);
                    return;
                }
            }
            adsListener.onAdInit(adData);
            if (!MobvistaSDK.ironMobvistaInitialized) {
                MobvistaSDK.initAd();
            }
            loadInterstitial();
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    @Override
    public void show(String page) {
        // Does nothing when loadAd has never run; otherwise the page is recorded on the slot data
        // before showing, so the adData passed to later callbacks carries it.
        if (handler != null) {
            ((AdBase) adData).page = page;
            handler.show();
        }
    }

    private void loadInterstitial() {

        // A new handler replaces any earlier one on each load; onAdStartLoad is reported only
        // after load() has been issued.
        handler = new MTGInterstitialVideoHandler(BaseAgent.currentActivity, unitId);
        handler.setInterstitialVideoListener(createVideoListener());
        handler.load();

        adsListener.onAdStartLoad(adData);
    }

    private InterstitialVideoListener createVideoListener() {
        return new InterstitialVideoListener() {
            @Override
            public void onAdClose(boolean isCompleteView) {
                ready = false;
                loading = false;
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onAdShow() {
                adsListener.onAdShow(adData);
            }

            @Override
            public void onEndcardShow(String unitId) {
                if (DLog.isDebug()) {
                    DLog.d("MobvistaVideo_onEndcardShow");
                }
            }

            // Only logs; the slot is marked ready in onVideoLoadSuccess, not here.
            @Override
            public void onLoadSuccess(String unitId) {
                if (DLog.isDebug()) {
                    DLog.d("MobvistaInterstitialVideo_onLoadSuccess");
                }
            }

            @Override
            public void onShowFail(String errorMsg) {
                loading = false;
                ready = false;
                adsListener.onAdError(adData, errorMsg, null);
            }

            @Override
            public void onVideoAdClicked(String unitId) {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onVideoComplete(String unitId) {
                if (DLog.isDebug()) {
                    DLog.d("MobvistaVideo_onVideoComplete");
                }
            }

            // A failed load is reported as onAdNoFound, while a failed show goes through onAdError
            // with the library's message.
            @Override
            public void onVideoLoadFail(String errorMsg) {
                ready = false;
                loading = false;
                adsListener.onAdNoFound(adData);
            }

            @Override
            public void onVideoLoadSuccess(String unitId) {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }
        };
    }


    @Override
    public String getName() {
        return "mobvista";
    }
}
