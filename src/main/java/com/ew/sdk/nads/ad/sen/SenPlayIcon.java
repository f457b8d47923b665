/*
 * Adapts the SEN play-icon ad to the PlayIconAdapter contract used by the ad manager. loadAd
 * checks that SenSDK has finished initialising, registers a fresh listener and asks SEN to prepare
 * the placement. SEN then reports back through that listener, which updates the inherited loading
 * and ready flags and forwards load, show, click, close and error events to adsListener. show and
 * hidePlayIconAd draw into the shared FrameLayout held by PlayIconManager, so that layout must
 * exist before either of them does anything.
 */
package com.ew.sdk.nads.ad.sen;

import android.app.Activity;
import android.widget.FrameLayout;

import com.common.utils.DLog;
import com.ew.sdk.nads.ad.PlayIconAdapter;
import com.ew.sdk.nads.manager.PlayIconManager;
import com.sen.sdk.listener.PlayIconAdListener;
import com.sen.sdk.model.SENError;
import com.sen.sdk.sen.SEN;

public class SenPlayIcon extends PlayIconAdapter {

    /**
     * Asks SEN directly instead of reading the ready flag; if the SEN call throws, the exception
     * is logged and the method still reports true.
     */
    @Override
    public boolean isReady() {
        String placementId = SenSDK.getSenPlacementId(adData.adId);
        try {
            boolean playIconAdAvailable = SEN.isPlayIconAdAvailable(placementId);
            if (!playIconAdAvailable) {
                DLog.d( "SenPlayIcon_isPlayIconAdAvailable -> false!");
                return false;
            }
            return true;
        } catch (Exception e) {
            DLog.e(e);
        }
        return true;
    }

    @Override
    public void loadAd() {
        // Fails fast before any SEN call: both flags are cleared and an error is reported, so no
        // onAdStartLoad is sent for this attempt.
        if (!SenSDK.isInitAd){
            loading = false;
            ready = false;
            adsListener.onAdError(adData,"senError: SenSdk is Uninitialized completion return!!!",null);
            return;
        }

        String placementId = SenSDK.getSenPlacementId(adData.adId);
        try {
            adsListener.onAdStartLoad(adData);
            // The listener is set before preparing so the availability callback for this request
            // reaches it; each load registers a new listener.
            SEN.setPlayIconOfferListener(createPlayIconListener());
            SEN.preparePlayIconAd(placementId);
        } catch (Exception e) {
            // Only loading is cleared here; ready keeps whatever value it had before the load.
            loading = false;
            DLog.e(e);
        }
    }

    @Override
    public void show(Activity activity, int left, int top, int width, int height, int marginLeft, int marginTop, int marginRight, String page) {
        String placementId = SenSDK.getSenPlacementId(adData.adId);
        // A null placement id stops the call silently, with no callback to adsListener.
        if (placementId == null) return;
        try {
            // This layout only exists after PlayIconManager.onCreate has run for an activity.
            FrameLayout frameLayout = PlayIconManager.getInstance().mFrameLayout;
            if (frameLayout == null) {
                DLog.d("SenPlayIcon_showAd mFrameLayout is null !!");
                return;
            }
            // The page is stored before showing so the display and click callbacks report it.
            adData.page = page;
            SEN.showPlayIconAd(activity, placementId, frameLayout, left, top, width, height, marginLeft, marginTop, marginRight);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public void hidePlayIconAd(Activity activity) {
        String placementId = SenSDK.getSenPlacementId(adData.adId);
        if (placementId == null) return;
        try {
            FrameLayout frameLayout = PlayIconManager.getInstance().mFrameLayout;
            if (frameLayout == null) {
                DLog.d("SenPlayIcon_hidePlayIconAd mFrameLayout is null !!");
                return;
            }
            SEN.hidePlayIconAd(placementId, activity, frameLayout);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    private PlayIconAdListener createPlayIconListener() {
        return new PlayIconAdListener() {
            @Override
            public void onPlayIconAdAvailabilityChanged(String placementId, boolean isAvailable, SENError adapterError) {
                // Both outcomes end the load; ready simply follows isAvailable.
                loading = false;
                if (isAvailable) {
                    ready = true;
                    adsListener.onAdLoadSucceeded(adData);
                } else {
                    ready = false;
                    // An error code of 509 is reported as no-fill through onAdNoFound; any other
                    // error, including a null one (which prints as "senError: null"), goes to
                    // onAdError.
                    if (adapterError != null) {
                        // 509: no ad available
                        if (adapterError.getErrorCode() == 509) {
                            adsListener.onAdNoFound(adData);
                            return;
                        }
                    }
                    DLog.d( "SenPlayIcon_available: -> false!ad: " + adapterError);
                    adsListener.onAdError(adData,"senError: "+adapterError,null);
                }
            }

            @Override
            public void onPlayIconAdDisplayed(String s) {
                loading = false;
                // A displayed icon is consumed, so ready stays false until the next successful
                // load.
                ready = false;
                adsListener.onAdShow(adData);
            }

            @Override
            public void onPlayIconAdDisplayFailed(String s, SENError adapterError) {
                loading = false;
                ready = false;
                adsListener.onAdError(adData,"senError: "+adapterError,null);
            }

            @Override
            public void onPlayIconAdHided(String s) {
                // Hiding leaves loading and ready untouched, so they keep the values set by the
                // display callback.
                adsListener.onAdClosed(adData);
            }

            // The second parameter shadows the adData field, which is why the field is reached
            // through SenPlayIcon.this.
            @Override
            public void onPlayIconAdClicked(String placementId, String adData) {
                loading = false;
                adsListener.onAdClicked(SenPlayIcon.this.adData);
            }
        };
    }


    /**
     * Network name for this adapter; SenVideo returns the same value.
     */
    @Override
    public String getName() {
        return "sen";
    }
}
