/*
 * Owns the single process-wide ironSource demand-only setup shared by the interstitial and
 * rewarded-video adapters. initAd registers one listener per ad unit and initialises both units;
 * the adapters call it lazily from loadAd. SDK callbacks carry only an instance ID. Each listener
 * rebuilds the ad with getAdData, finds the adapter AdManager created for it, updates that
 * adapter's ready and loading flags, and forwards the event to its adsListener. onPause and
 * onResume forward lifecycle events only once initialisation has succeeded.
 */
package com.ew.sdk.nads.ad.ironsource;

import android.app.Activity;
import android.text.TextUtils;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.ad.AdAdapter;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.plugin.BaseAgent;
import com.common.utils.DLog;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

public class IronSourceSDK {

    /**
     * Set only after both ad units initialise without throwing. The adapters read it to decide
     * whether to call initAd, and onPause and onResume use it as a guard.
     */
    public static boolean ironSourceInitialized;

    /**
     * Every callback looks the ad up with type "video", so the key must match how rewarded ads are
     * stored in AdConfigService. When no adapter is found, the event is dropped.
     */
    private static ISDemandOnlyRewardedVideoListener createRewardedVideoListener() {
        return new ISDemandOnlyRewardedVideoListener() {
            @Override
            public void onRewardedVideoAdLoadSuccess(String instanceId) {
                AdBase ad = getAdData("video", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(ad);
                if (adAdapter != null) {
                    // Clearing loading and setting ready is what makes IronSourceVideo.isReady
                    // return true.
                    adAdapter.loading = false;
                    adAdapter.ready = true;
                    adAdapter.adsListener.onAdLoadSucceeded(ad);
                }
            }

            @Override
            public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
                AdBase ad = getAdData("video", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(ad);
                if (adAdapter != null) {
                    adAdapter.loading = false;
                    adAdapter.ready = false;
                    if (ironSourceError != null) {
                        // The error text joins code and message with an underscore, so code 1 with
                        // message "x" is reported as "1_x".
                        adAdapter.adsListener.onAdError(
                                ad, ironSourceError.getErrorCode() + "_" + ironSourceError.getErrorMessage(), null);
                    } else {
                        adAdapter.adsListener.onAdError(ad, "ironSource load error!", null);
                    }
                }
            }

            @Override
            public void onRewardedVideoAdOpened(String instanceId) {
                DLog.d("InronSrc-onRewardedVideoAdOpened");

                AdBase ad = getAdData("video", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(ad);
                if (adAdapter != null) {
                    // ready is cleared after onAdShow is reported, so isReady stays false until a
                    // new load succeeds.
                    adAdapter.adsListener.onAdShow(ad);
                    adAdapter.loading = false;
                    adAdapter.ready = false;
                }
            }

            @Override
            public void onRewardedVideoAdClosed(String instanceId) {
                DLog.d("InronSrc-onRewardedVideoAdClosed");

                AdBase ad = getAdData("video", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(ad);
                if (adAdapter != null) {
                    adAdapter.adsListener.onAdClosed(ad);
                }
            }

            @Override
            public void onRewardedVideoAdRewarded(String instanceId) {
                DLog.d("InronSrc-onRewardedVideoAdRewarded");
                // 激励视频播放完毕
                AdBase ad = getAdData("video", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(ad);
                // The reward is forwarded only when the adapter's needRewarded flag is set. The
                // cast relies on the adapter found under a "video" key being a VideoAdAdapter.
                if (adAdapter != null && ((VideoAdAdapter) adAdapter).needRewarded) {
                    adAdapter.adsListener.onRewarded(ad);
                }
            }

            @Override
            public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
                DLog.d("InronSrc-onRewardedVideoAdShowFailed");

                AdBase ad = getAdData("video", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(ad);
                if (adAdapter != null) {
                    // A failed show resets both flags, so the ad must be loaded again before the
                    // next show.
                    adAdapter.loading = false;
                    adAdapter.ready = false;
                    if (ironSourceError != null) {
                        adAdapter.adsListener.onAdError(
                                ad, ironSourceError.getErrorCode() + "_" + ironSourceError.getErrorMessage(), null);
                    } else {
                        adAdapter.adsListener.onAdError(ad, "show ad error!", null);
                    }
                }
            }

            @Override
            public void onRewardedVideoAdClicked(String instanceId) {
                DLog.d("InronSrc-onRewardedVideoAdClicked");

                AdBase ad = getAdData("video", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(ad);
                if (adAdapter != null) {
                    adAdapter.adsListener.onAdClicked(ad);
                }
            }

        };
    }

    /**
     * Follows the same lookup-and-forward pattern as the rewarded listener, but with type
     * "interstitial". The opened callback clears ready but leaves loading as it was.
     */
    private static ISDemandOnlyInterstitialListener createInterstitialListener() {
        return new ISDemandOnlyInterstitialListener() {
            @Override
            public void onInterstitialAdReady(String instanceId) {
                AdBase ad = getAdData("interstitial", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(ad);
                if (adAdapter != null) {
                    adAdapter.loading = false;
                    adAdapter.ready = true;
                    adAdapter.adsListener.onAdLoadSucceeded(ad);
                }
            }

            @Override
            public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
                AdBase ad = getAdData("interstitial", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(ad);
                if (adAdapter != null) {
                    adAdapter.loading = false;
                    adAdapter.ready = false;
                    if (ironSourceError != null) {
                        adAdapter.adsListener.onAdError(
                                ad, ironSourceError.getErrorCode() + "_" + ironSourceError.getErrorMessage(), null);
                    } else {
                        adAdapter.adsListener.onAdError(ad, "ironSource load error!", null);
                    }
                }
            }

            @Override
            public void onInterstitialAdOpened(String instanceId) {
                AdBase ad = getAdData("interstitial", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(ad);
                if (adAdapter != null) {
                    adAdapter.adsListener.onAdShow(ad);
                    adAdapter.ready = false;
                }
            }

            @Override
            public void onInterstitialAdClosed(String instanceId) {
                AdBase ad = getAdData("interstitial", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(ad);
                if (adAdapter != null) {
                    adAdapter.adsListener.onAdClosed(ad);
                }
            }

            @Override
            public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
                AdBase ad = getAdData("interstitial", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(ad);
                if (adAdapter != null) {
                    adAdapter.loading = false;
                    adAdapter.ready = false;
                    if (ironSourceError != null) {
                        adAdapter.adsListener.onAdError(
                                ad, ironSourceError.getErrorCode() + "_" + ironSourceError.getErrorMessage(), null);
                    } else {
                        adAdapter.adsListener.onAdError(ad, "ironSource interstitial show error!", null);
                    }
                }
            }

            @Override
            public void onInterstitialAdClicked(String instanceId) {
                AdBase ad = getAdData("interstitial", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(ad);
                if (adAdapter != null) {
                    adAdapter.adsListener.onAdClicked(ad);
                }
            }
        };
    }

    /**
     * Returns at once when already initialised. It also returns when no ironSource app key is
     * configured; the flag then stays false, so the next loadAd calls this again.
     */
    public static void initAd() {
        if (ironSourceInitialized) return;

        String appCode = AdConfigService.getInstance().ironsourceAppKey;
        if (TextUtils.isEmpty(appCode)) return;

        if (DLog.isDebug()) DLog.d("NGAds_IronSourceSDK_Start init!");

        try {
            // Both listeners are registered before either init call, so they are in place before
            // any load is requested.
            IronSource.setISDemandOnlyRewardedVideoListener(createRewardedVideoListener());
            IronSource.setISDemandOnlyInterstitialListener(createInterstitialListener());

            // Both units are initialised with the same app key and with the activity currently
            // held by BaseAgent.
            IronSource.initISDemandOnly(
                    BaseAgent.currentActivity, appCode, IronSource.AD_UNIT.REWARDED_VIDEO);

            IronSource.initISDemandOnly(
                    BaseAgent.currentActivity, appCode, IronSource.AD_UNIT.INTERSTITIAL);

            ironSourceInitialized = true;
        } catch (Exception e) {
            // On any exception the flag stays false, so a later loadAd retries the whole sequence,
            // including registering the listeners.
            ironSourceInitialized = false;

            DLog.e("NGAds_IronSourceSDK_init failed!");
        }
    }

    /**
     * Does nothing before init. Exceptions are logged rather than thrown into the caller's
     * activity lifecycle.
     */
    public static void onPause(Activity activity) {
        try {
            if (!ironSourceInitialized) return;
            IronSource.onPause(activity);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public static void onResume(Activity activity) {
        try {
            if (!ironSourceInitialized) return;
            IronSource.onResume(activity);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Extract instance ID from adId
     */
    protected static String extractInstanceId(String adId) {
        // Splits on underscores and takes the second field. "ad_12_extra" gives "12", while "ad",
        // an empty adId or null gives null; the adapters replace null with instance "0".
        if (TextUtils.isEmpty(adId)) return null;
        String[] parts = adId.split("_");
        if (parts.length >= 2) {
            return parts[1]; // 返回实例 ID
        }
        return null;
    }

    /**
     * Rebuilds the key under which AdConfigService stores ads: instance "12" with type "video"
     * looks up "ironsrc12video".hashCode(). An empty instance ID returns null without a lookup.
     */
    protected static AdBase getAdData(String ad, String symbol) {
        if (DLog.isDebug()) {
            DLog.d("NGAds_IronsrcSdk_getAdData_instanceId: " + symbol);
        }
        if (!TextUtils.isEmpty(symbol)) {
            return AdConfigService.getInstance()
                    .adDatas_AdIds.get(("ironsrc" + symbol + ad).hashCode());
        }

        return null;
    }
}
