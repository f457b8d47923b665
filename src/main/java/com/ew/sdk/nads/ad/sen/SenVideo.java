/*
 * Adapts the SEN rewarded ad to VideoAdAdapter with the same flow as the play-icon adapter: an
 * init check, a listener registered on each load, then prepareRewardedAd. SEN callbacks update the
 * inherited loading and ready flags and forward events to adsListener. Rewarded playback adds
 * started and rewarded events, passed on as onAdView and onRewarded; the ended event is ignored.
 */
package com.ew.sdk.nads.ad.sen;

import com.common.utils.DLog;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.sen.sdk.listener.RewardedAdListener;
import com.sen.sdk.model.SENError;
import com.sen.sdk.sen.SEN;

public class SenVideo extends VideoAdAdapter {


    /**
     * Queries SEN each time rather than trusting the ready flag; any exception is logged and
     * treated as ready.
     */
    @Override
    public boolean isReady() {
        String placementId = SenSDK.getSenPlacementId(adData.adId);
        try {
            boolean rewardedAdAvailable = SEN.isRewardedAdAvailable(placementId);
            if (!rewardedAdAvailable) {
                DLog.d( "SenVideo_isRewardedAdAvailable -> false!");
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
        // Without SEN initialisation the load fails at once with both flags cleared and no
        // onAdStartLoad.
        if (!SenSDK.isInitAd){
            loading = false;
            ready = false;
            adsListener.onAdError(adData,"senError: SenSdk is Uninitialized completion return!!!",null);
            return;
        }
        String placementId = SenSDK.getSenPlacementId(adData.adId);
        try {
            adsListener.onAdStartLoad(adData);
            SEN.setRewardedAdListener(createRewardedAdListener());
            SEN.prepareRewardedAd(placementId);
        } catch (Exception e) {
            // ready keeps its previous value when the SEN calls throw.
            loading = false;
            DLog.e(e);
        }
    }

    @Override
    public void show(String page) {
        // The page is stored before showing so the open, reward and close callbacks report it.
        adData.page = page;
        try {
            String placementId = SenSDK.getSenPlacementId(adData.adId);
            SEN.showRewardedAd(placementId);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    private RewardedAdListener createRewardedAdListener() {
        return new RewardedAdListener() {

            @Override
            public void onRewardedAdAvailabilityChanged(String placementId, boolean isAvailable, SENError adapterError) {
                // Both outcomes end the load; a 509 error becomes onAdNoFound, and any other or
                // null error becomes onAdError.
                loading = false;
                if (isAvailable) {
                    ready = true;
                    adsListener.onAdLoadSucceeded(adData);
                } else {
                    ready = false;
                    if (adapterError != null) {
                        // 509: no ad available
                        if (adapterError.getErrorCode() == 509) {
                            adsListener.onAdNoFound(adData);
                            return;
                        }
                    }

                    DLog.d( "SenVideo_available: -> false!ad: " + adapterError);
                    adsListener.onAdError(adData,"senError: "+adapterError,null);
                }
            }

            @Override
            public void onRewardedAdOpened(String s) {
                loading = false;
                // Opening consumes the loaded ad, so ready stays false until another load
                // succeeds.
                ready = false;
                adsListener.onAdShow(adData);
            }

            @Override
            public void onRewardedAdRewarded(String s, String s1, String s2, String s3) {
                // The reward is forwarded on its own, independent of the open and close callbacks.
                adsListener.onRewarded(adData);
            }

            @Override
            public void onRewardedAdClosed(String s) {
                // Closing clears both flags as well, so a close arriving without an open still
                // leaves the adapter not ready.
                loading = false;
                ready = false;
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onRewardedAdClicked(String s, String s1) {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onRewardedAdStarted(String s) {
                // Start of playback is reported as a view, separate from the onAdShow sent when
                // the ad opens.
                adsListener.onAdView(adData);
            }

            @Override
            public void onRewardedAdShowFailed(String s, SENError sdkError) {
                // A failed show clears both flags, so the caller must load again.
                loading = false;
                ready = false;
                adsListener.onAdError(adData,"senError: "+sdkError,null);
            }

            @Override
            public void onRewardedAdEnded(String s) { }
        };
    }

    @Override
    public String getName() {
        return "sen";
    }
}
