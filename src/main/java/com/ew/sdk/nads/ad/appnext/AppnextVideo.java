/*
 * Wraps an Appnext RewardedVideo as a video adapter. loadAd creates the RewardedVideo only when
 * none exists, which needs the Activity held in BaseAgent.currentActivity. It attaches one
 * AppnextListener to six callbacks and then loads. Readiness comes from the SDK's isAdLoaded, not
 * from the inherited ready flag. The listener forwards SDK events to adsListener; on close it
 * first reports a reward when the inherited needRewarded flag is set. onDestroy destroys the
 * instance and drops it, so the next loadAd builds a new one.
 */
package com.ew.sdk.nads.ad.appnext;

import android.app.Activity;

import com.appnext.ads.fullscreen.RewardedVideo;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.plugin.BaseAgent;
import com.common.utils.DLog;

/***
 *  video
 *      handle data and ads state
 */
public class AppnextVideo extends VideoAdAdapter {
    /**
     * Kept across loads and set back to null only by onDestroy.
     */
    private RewardedVideo rewardedVideo;

    @Override
    public String getName() {
        return "appnext";
    }

    // init ads resources
    @Override
    public void loadAd() {
        Activity activeActivity = BaseAgent.currentActivity;
        // Nothing is built without a current Activity; an existing instance is reused and simply
        // reloaded.
        if (rewardedVideo == null && activeActivity != null) {
            try {
                rewardedVideo = new RewardedVideo(activeActivity, ((AdBase) adData).adId);
                AppnextListener adListener = createAdListener();
                rewardedVideo.setOnAdLoadedCallback(adListener);
                rewardedVideo.setOnAdOpenedCallback(adListener);
                rewardedVideo.setOnAdClickedCallback(adListener);
                rewardedVideo.setOnAdClosedCallback(adListener);
                rewardedVideo.setOnAdErrorCallback(adListener);
                rewardedVideo.setOnVideoEndedCallback(adListener);
            } catch (Exception e) {
                DLog.e("initAd error", e);
            }
        }
        // onAdStartLoad is reported on every call, including the path that fails below, so it
        // always comes before the matching onAdError.
        adsListener.onAdStartLoad(adData);
        // If no Activity was available or creation failed, rewardedVideo is still null here and
        // the load is reported as an error.
        if (rewardedVideo == null) {
            loading = false;
            adsListener.onAdError(adData, "rewardedVideo is null", null);
            return;
        }
        rewardedVideo.loadAd();
    }

    @Override
    public boolean isReady() {
        // Asks the SDK directly; a null instance or an exception both give false.
        try {
            if(rewardedVideo != null){
                return rewardedVideo.isAdLoaded();
            }
        } catch (Exception e) {
            DLog.e("ready error", e);
        }
        return false;
    }

    // show ads
    @Override
    public void show(String page) {
        try {
            if(rewardedVideo != null){
                ((AdBase) adData).page = page;
                rewardedVideo.showAd();
            }
        } catch (Exception e) {
            DLog.e("show error", e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            if(rewardedVideo != null){
                // Setting the field to null after destroy lets the next loadAd pass its null check
                // and create a fresh instance.
                rewardedVideo.destroy();
                rewardedVideo = null;
            }
        } catch (Exception e) {
            DLog.e("destroy error", e);
        }
    }


    // create appnext listener
    public AppnextListener createAdListener(){
        AppnextListener listener = new AppnextListener() {

            // Both adLoaded variants only end loading and report success; ready is left alone
            // because isReady reads the SDK.
            public void adLoaded() {
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void adLoaded(String bannerID) {
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void adOpened() {
                adsListener.onAdShow(adData);
            }

            @Override
            public void adClicked() {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void videoEnded() {
                adsListener.onAdViewEnd(adData);
            }

            @Override
            public void onAdClosed() {
                // The reward is decided at close time from needRewarded and is sent before
                // onAdClosed, so receivers see the reward first.
                if(needRewarded) {
                    adsListener.onRewarded(adData);
                }
                adsListener.onAdClosed(adData);
            }

            @Override
            public void adError(String error) {
                loading = false;
                adsListener.onAdError(adData, error, null);
            }
        };
        return listener;
    }
}
