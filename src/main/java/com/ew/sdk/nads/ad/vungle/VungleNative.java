/*
 * Adapts a Vungle native ad at MREC size to the host's native ad framework. loadAd gets a
 * placement ID from the ad record's adId, stores it, and asks Vungle to load it. loadCallback then
 * sets the inherited loading and ready flags and reports to adsListener. bindView uses the stored
 * placement ID to render the ad into adLayout. playCallback removes that view and releases the ad
 * when display ends. isReady(skey) checks Vungle's cache for the key's placement and may point
 * adData at the matching configured record.
 */
package com.ew.sdk.nads.ad.vungle;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.NativeAdAdapter;
import com.common.utils.DLog;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

public class VungleNative extends NativeAdAdapter{
    /**
     * Ad from the latest successful bindView; onAdEnd finishes and clears it.
     */
    public VungleNativeAd vungleNativeAd;
    /**
     * View rendered from vungleNativeAd and put into adLayout; onAdEnd takes it out again.
     */
    View nativeView;
    /**
     * Written by loadAd once the SDK is initialised and read by bindView; it stays empty until
     * then.
     */
    String placementId="";

    /**
     * Always reports not ready; callers need the keyed overload.
     */
    @Deprecated
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isReady(String skey) {
        boolean isReady=false;
        try {
            // A key such as "vg_ABC" gives placement "ABC"; a key with no usable underscore gives
            // null, so the result stays false.
            String placementId = VungleSDK.getPlacementId(skey);
            if (!TextUtils.isEmpty(placementId)) {
                isReady = Vungle.canPlayAd(placementId);
                DLog.d("VungleNative_placementId" + placementId + "; isReady: " + isReady);
                if (isReady) {
                    // On a cache hit, adData switches to the configured native record for this
                    // placement, so later listener calls report that record; if there is no such
                    // record, the current one is kept.
                    AdBase adDataTmp = VungleSDK.getAdData("native", placementId);
                    if (adDataTmp != null) {
                        adData = adDataTmp;
                    }
                }
            } else {
                if (DLog.isDebug()) {
                    DLog.d("VungleNative_error, placementId is null");
                }
            }
        }catch (Exception e){
            // Any exception is treated as not ready.
            DLog.d("VungleNative_ready Exception!");
        }
        return isReady;
    }

    @Override
    public void bindView(String scene) {
        // Create the ad configuration
        final AdConfig adConfig = new AdConfig();
        adConfig.setAdSize(AdConfig.AdSize.VUNGLE_MREC);
        // Create Vungle native ad
        vungleNativeAd = Vungle.getNativeAd(placementId, adConfig, playCallback);
        // A null ad leaves the layout untouched and fires no listener event.
        if (vungleNativeAd == null) {
            return;
        }
        // Get a Vungle rendered view to display in your application.
        nativeView = vungleNativeAd.renderNativeView();

        // The ad shows only when the host supplied adLayout. The scene is written to the record
        // before onAdShow, so the show event carries it.
        if (adLayout != null && nativeView != null) {
            ((AdBase)adData).page = scene;

            // Clearing the container first leaves this ad as its only child.
            adLayout.removeAllViews();
            adLayout.addView(nativeView);
            adsListener.onAdShow(adData);
        }

    }

    LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String s) {
            // Cleared here because loadAd set loading before calling Vungle.loadAd.
            loading = false;
            ready = true;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onError(String s, VungleException e) {
            if (e != null) {
                if (e.getExceptionCode() == 9) {  // Exception code 9: initialize the SDK again
                    VungleSDK.initAd();
                }
            }
            // Both flags drop before onAdError, so the host sees this slot as neither loading nor
            // ready.
            loading = false;
            ready = false;
            adsListener.onAdError(adData,
                    e != null ? e.getLocalizedMessage() : null, null);
        }
    };


    PlayAdCallback playCallback = new PlayAdCallback() {

        @Override
        public void onAdStart(String placementId) {
            DLog.d("VungleNative_onAdStart placementId" + placementId);
        }

        @Override
        public void onAdClick(String placementId) {
            adsListener.onAdClicked(adData);
        }

        // Only logs the completion and click details; cleanup is done by the one-argument
        // overload.
        @Override
        public void onAdEnd(String placementId, boolean b, boolean b1) {
            DLog.d("VungleNative_onAdEnd placementId" + placementId+" completed: "+b+" isCTAClicked: "+b1);

        }

        @Override
        public void onAdEnd(String placementId) {
            DLog.d("VungleNative_Vungle onAdEnd placementId:" + placementId);
            // With both flags false, the host has to load again before the next bind.
            ready = false;
            loading = false;

            // Teardown runs only for an ad that was actually bound. Nulling the field makes a
            // repeated end callback skip this block.
            if (vungleNativeAd != null && nativeView != null) {
                adLayout.removeView(nativeView);

                vungleNativeAd.finishDisplayingAd();
                vungleNativeAd = null;
            }

        }

        @Override
        public void onAdLeftApplication(String placementId) {
            DLog.d("VungleNative_onAdLeftApplication");
        }

        @Override
        public void onAdRewarded(String placementId) {
            DLog.d("VungleNative_onAdRewarded ");
        }

        @Override
        public void onError(String placementId, VungleException e) {
            // Playback errors reset the flags the same way load errors do, then report through the
            // same listener call.
            ready = false;
            loading = false;
            if (e != null) {
                if (e.getExceptionCode() == 9) {  // Exception code 9: initialize the SDK again
                    VungleSDK.initAd();
                }
            }
            adsListener.onAdError(adData,
                    e != null ? e.getLocalizedMessage() : null, null);
        }
    };

    @Override
    public void loadAd() {
        // Without an ad record there is nothing to load, so it returns with no listener event.
        if (adData==null){
            loading=false;
            return;
        }
        // An uninitialised SDK fails this attempt at once and starts initialisation. After a
        // successful init, VungleSDK asks AdManager to cache vungle entries, so a later load can
        // work.
        if (!Vungle.isInitialized()) {
            if (DLog.isDebug()) {
                DLog.d("VungleNative", "load ad", "vungle", "native", null, "Vungle.isInitialized() is false!");
            }
            loading = false;
            adsListener.onAdError(adData, "VungleNative_isInitialized is false...", null);
            VungleSDK.initAd();
            return;
        }
        // The placement is the text after the first underscore of adId; it is kept for bindView.
        placementId = VungleSDK.getPlacementId(((AdBase) adData).adId);
        if (DLog.isDebug()) {
            DLog.d("VungleNative_loadAd_placementId: "+placementId);
        }
        if (!TextUtils.isEmpty(placementId)) {
            // Set before the request; loadCallback clears it on success or error.
            loading = true;
            adsListener.onAdStartLoad(adData);
            Vungle.loadAd(placementId, loadCallback);
        } else {
            loading = false;
            adsListener.onAdError(adData,
                    "VungleNative_AdStartLoad error, placementId is null", null);
        }
    }

    @Override
    public String getName() {
        // Matches the "vungle" name that VungleSDK uses to pick entries and build lookup keys.
        return "vungle";
    }
}
