/*
 * Loads and shows an Audience Network rewarded video and relays its events, including the reward,
 * to adsListener. loadAd creates the listener once, sets up the SDK and requests a new
 * RewardedVideoAd. The listener updates ready and loading and decides when to grant the reward.
 * isReady goes only by the SDK's loaded and invalidated state, not by the ready flag, and
 * onDestroy releases the native ad.
 */
package com.ew.sdk.nads.ad.facebook;

import android.text.TextUtils;

import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.ew.sdk.plugin.AppStart;
import com.common.utils.DLog;

public class FacebookVideo extends VideoAdAdapter {
    RewardedVideoAd rewardedVideoAd=null;
    private RewardedVideoAdListener rewardedListener;

    @Override
    public boolean isReady() {
        // The result comes from the SDK: a loaded ad that is not invalidated returns true even
        // after show or an impression has cleared ready.
        if(rewardedVideoAd ==null){
            DLog.d("facebook rewardedVideoAd is null！ ready-> false!");
            return false;
        }else if(!rewardedVideoAd.isAdLoaded()){
            DLog.d("facebook rewardedVideoAd isAdLoaded is false ready-> false!!");
            return false;
        }else if(rewardedVideoAd.isAdInvalidated()){
            // An invalidated ad also clears the flag, so code that reads ready directly agrees
            // with this check.
            ready = false;
            DLog.d("facebook rewardedVideoAd isAdInvalidated() is false ready-> false!!!");
            return false;
        }
        return true;
    }

    @Override
    public void loadAd() {
        try {
            // Built once and reused; it reads rewardedVideoAd when each callback fires.
            if(rewardedListener ==null){
                rewardedListener =createRewardedListener();
            }

            if (!TextUtils.isEmpty(Constant.fbTestId)) {
                AdSettings.addTestDevice(Constant.fbTestId);
            }

            if(Constant.childDirected){
                AdSettings.setMixedAudience(true);
            }
            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                AudienceNetworkAds.initialize(AppStart.mApp);
            }

            // Start is reported before the ad object is built; any exception after it is only
            // logged.
            adsListener.onAdStartLoad(adData);
            rewardedVideoAd = new RewardedVideoAd(AppStart.mApp,((AdBase) adData).adId);
            rewardedVideoAd.loadAd(
                    rewardedVideoAd.buildLoadAdConfig()
                            .withAdListener(rewardedListener)
                            .build());
        } catch (Exception e) {
            DLog.e("loadAd error",e);
        }
    }

    @Override
    public void onDestroy() {
        if (rewardedVideoAd !=null){
            rewardedVideoAd.destroy();
            rewardedVideoAd =null;
        }
        super.onDestroy();
    }

    @Override
    public void show(String page) {
        try {
            ready=false;
            if(rewardedVideoAd !=null){
                ((AdBase) adData).page=page;
                rewardedVideoAd.show(rewardedVideoAd.buildShowAdConfig().build());
                ready=false;
            }
        }catch (Exception e) {
            DLog.e("show error",e);
        }
    }

    private RewardedVideoAdListener createRewardedListener(){
        final FacebookVideo video=this;
        return new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                video.ready=false;
                video.loading=false;
                video.adsListener.onAdError(video.adData, adError.getErrorCode() + " " + adError.getErrorMessage(),null);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                video.loading=false;
                video.ready=true;
                // Success is reported only while the ad object still exists, so not after
                // onDestroy has nulled it, yet ready is set either way.
                if(video.rewardedVideoAd!=null){
                    video.adsListener.onAdLoadSucceeded(video.adData);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                video.adsListener.onAdClicked(video.adData);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                video.adsListener.onAdShow(video.adData);
                video.ready=false;//这次播放过就false
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Completion always reports the end of viewing; the reward goes out only when
                // needRewarded is set on this adapter.
                video.adsListener.onAdViewEnd(video.adData);
                if(video.needRewarded) {
                    video.adsListener.onRewarded(video.adData);
                }
            }

            @Override
            public void onRewardedVideoClosed() {
                // Closing is reported on its own; the view end and the reward come only from
                // onRewardedVideoCompleted.
                video.adsListener.onAdClosed(video.adData);
            }
        };
    }

    @Override
    public String getName() {
        return "facebook";
    }
}
