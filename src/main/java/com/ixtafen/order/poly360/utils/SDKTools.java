/*
 * Wraps the ad SDK for interstitials, rewarded videos and banners, gated by the stored remove-ad
 * flag and by online parameters. Three static fields are shared across calls: the time of the last
 * interstitial and flags for an interstitial or video on screen. Each show method installs an
 * AdListener that clears its state on close and then sets the SDK listener to null.
 */
package com.ixtafen.order.poly360.utils;

import android.app.Activity;

import com.ew.sdk.AdListener;
import com.ew.sdk.SDKAgent;
import com.ew.sdk.ads.model.AdBase;
import com.cyvanix.framework.utils.DeviceUtil;
import com.cyvanix.framework.utils.ValueTools;

import kotlin.jvm.functions.Function0;

public class SDKTools {
    /**
     * Zero means no interstitial has been shown yet, which lets the first request skip the
     * interval check.
     */
    private static long lastInterstitialTime;
    public static boolean interstitialShowing =false;
    public static boolean videoShowing = false;

    public static int getIntParam(String key){
        return ValueTools.valueOf(SDKAgent.getOnlineParam(key));
    }
    public static String getStringParam(String key,String def){
        String value = SDKAgent.getOnlineParam(key);
        // A null or empty parameter counts as unset and yields the default.
        if(value==null||value.equals("")){
            return def;
        }
        return value;
    }

    public static boolean isAdCtrlEnabled() {
        // Ads are off only when the online adctrl value equals the app version; for example,
        // adctrl "1.2.0" with app version "1.2.0" gives false, while an unset adctrl falls back to
        // "0" and gives true.
        return !getStringParam("adctrl", "0").equals(DeviceUtil.getAppVersion());
    }

    /*=========================广告功能=============================*/
    /**
     * 显示插屏广告
     */
    public static void showInterstitial(Activity activity, final Function0 callback) {
        boolean isRemoveAd = (boolean) AppConfigUtil.IS_REMOVE_AD.getValue();
        if(isRemoveAd){
            return;
        }
        // The online value is in seconds: 30 becomes 30000 ms, and 0 falls back to 60 seconds.
        int adInterval = getIntParam("interstitial_ad");
        if(adInterval == 0) {
            adInterval = 60 * 1000;
        } else {
            adInterval = adInterval * 1000;
        }
        if (System.currentTimeMillis() - lastInterstitialTime > adInterval || lastInterstitialTime == 0) {
            if (SDKAgent.hasInterstitial("main") && !videoShowing && !interstitialShowing) {
                lastInterstitialTime = System.currentTimeMillis();
                SDKAgent.hideInterstitial(activity);
                SDKAgent.showInterstitial("main");
                // The callback runs only when this interstitial closes; requests that show nothing
                // never call it.
                SDKAgent.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed(AdBase adBase) {
                        super.onAdClosed(adBase);
                        onInterstitialFinished();
                        callback.invoke();
                        SDKAgent.setAdListener(null);
                    }

                    @Override
                    public void onAdLoadSucceeded(AdBase adBase) {
                    }

                    @Override
                    public void onAdNoFound(AdBase adBase) {
                    }

                    @Override
                    public void onAdError(AdBase adBase, String s, Exception e) {
                    }
                });
                interstitialShowing = true;
            }else{
                // No ad is loaded or one is already on screen, so the timer restarts and the flag
                // clears, and the next attempt waits a full interval.
                onInterstitialFinished();
            }
        } else {
            // Within the interval, a still-set showing flag is cleared, which also restarts the
            // timer.
            if(interstitialShowing) {
                onInterstitialFinished();
            }
        }
    }

    public static void onInterstitialFinished() {
        lastInterstitialTime = System.currentTimeMillis();
        interstitialShowing = false;
    }


    public static boolean canShowBanner() {
        boolean isRemoveAd = (boolean) AppConfigUtil.IS_REMOVE_AD.getValue();
        return !isRemoveAd && isAdCtrlEnabled() && getIntParam("banner_ad")==1;
    }

    public static void showRewardVideo(final Function0 callback) {
        if (SDKAgent.hasVideo("main")) {
            SDKAgent.setAdListener(new AdListener() {
                // This flag belongs to this listener instance, so the callback fires only if
                // onRewarded came before onAdClosed for this video.
                boolean rewarded = false;
                @Override
                public void onRewarded(AdBase adBase) {
                    rewarded =true;
                }

                @Override
                public void onAdClosed(AdBase adBase) {
                    // Restarting the interstitial timer here keeps showInterstitial from showing
                    // an interstitial right after a video.
                    onInterstitialFinished();
                    clearVideoShowing();
                    SDKAgent.setAdListener(null);
                    if(rewarded){
                        callback.invoke();
                    }
                }

                @Override
                public void onAdLoadSucceeded(AdBase adBase) {
                }

                @Override
                public void onAdNoFound(AdBase adBase) {
                }

                @Override
                public void onAdError(AdBase adBase, String s, Exception e) {
                }
            });
            SDKAgent.showVideo("main");
            videoShowing = true;
        }
    }

    public static void clearVideoShowing() {
        videoShowing = false;
    }

    public static boolean isVideoReady() {
        return SDKAgent.hasVideo("main");
    }

    public static void showBanner(Activity activity){
        // Checks only the remove-ad flag and banner availability, not the adctrl and banner_ad
        // online gates that canShowBanner applies.
        boolean isBuy = (boolean) AppConfigUtil.IS_REMOVE_AD.value();
        if(!isBuy && SDKAgent.hasBanner("main")){
            SDKAgent.showBanner(activity);
        }
    }
}
