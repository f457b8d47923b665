/*
 * Loads and shows an InMobi full-screen interstitial for the video ad slot. loadAd builds an
 * InMobiInterstitial wired to the adListener field and starts the load. That listener sets the
 * inherited ready and loading flags and forwards the load, show, click, close and reward events to
 * adsListener. show only acts after a successful load and clears ready so a loaded ad is shown
 * once.
 */
package com.ew.sdk.nads.ad.inmobi;

import androidx.annotation.NonNull;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.plugin.BaseAgent;
import com.common.utils.DLog;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class InMoBiAdVideo extends VideoAdAdapter {

    private final String tag = "InMoBiAdVideo";
    /**
     * Rebuilt on each loadAd that has a current activity; otherwise the earlier instance, if any,
     * is loaded again.
     */
    private InMobiInterstitial interstitialAd;
    private String placementId;


    @Override
    public boolean isReady() {

        return ready;
    }

    @Override
    public void loadAd() {
        try {
            if (BaseAgent.currentActivity != null) {
                // The placement id is the second underscore-separated part of adId, parsed as a
                // long; a parse or index failure is caught and reported as a load error.
                String[] parts = ((AdBase) adData).adId.split("_");
                if (parts.length >= 1) {
                    placementId = parts[1];
                }
                long LongPlacementId = Long.parseLong(placementId);
                // adListener is a field initializer, so it is already assigned by the time loadAd
                // runs.
                interstitialAd = new InMobiInterstitial(BaseAgent.currentActivity, LongPlacementId,adListener);
            }
            // The load start is reported even when no activity is available; in that case nothing
            // is loaded unless an earlier ad exists.
            adsListener.onAdStartLoad(adData);
            if (interstitialAd != null) {
                loading = true;
                interstitialAd.load();
            }
        } catch (Exception e) {
            e.printStackTrace();
            adsListener.onAdError(adData, "InMoBiAdVideo start load,error", e);
        }
    }

    @Override
    public void show(String page) {
        try {
            // Nothing happens unless onAdLoadSucceeded has set ready; ready is cleared before show
            // so a repeated call cannot show the same ad twice.
            if (ready && interstitialAd != null) {
                ((AdBase) adData).page = page;
                ready = false;
                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            adsListener.onAdError(adData, "InMoBiAdVideo show video error", e);
        }
    }
    @Override
    public String getName() {
        return "inmobi";
    }

    /**
     * Created once per adapter and reused by every InMobiInterstitial it builds.
     */
    private InterstitialAdEventListener adListener = new InterstitialAdEventListener() {
        @Override
        public void onAdDismissed(@NonNull InMobiInterstitial interstitial) {
            super.onAdDismissed(interstitial);
            if (DLog.isDebug())DLog.d("InMoBiAdVideo onAdDismissed");
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onAdDisplayFailed(@NonNull InMobiInterstitial interstitial) {
            super.onAdDisplayFailed(interstitial);
            if (DLog.isDebug())DLog.d("InMoBiAdVideo onAdDisplayFailed");
            // A failed display clears both flags and is reported as an error, so the host must
            // call loadAd again.
            loading = false;
            ready = false;
            adsListener.onAdError(adData,"InMoBiAdVideo,error:  on Ad  Show Failed!",null);
        }

        @Override
        public void onAdDisplayed(@NonNull InMobiInterstitial interstitial, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdDisplayed(interstitial, adMetaInfo);
            if (DLog.isDebug())DLog.d("InMoBiAdVideo onAdDisplayed");
            loading = false;
            ready = false;
            adsListener.onAdShow(adData);
        }

        @Override
        public void onAdFetchFailed(@NonNull InMobiInterstitial interstitial, @NonNull InMobiAdRequestStatus adRequestStatus) {
            // Only logged here; load failures reach the host through onAdLoadFailed.
            super.onAdFetchFailed(interstitial, adRequestStatus);
            if (DLog.isDebug())DLog.d("InMoBiAdVideo onAdFetchFailed");
        }

        @Override
        public void onAdWillDisplay(@NonNull InMobiInterstitial interstitial) {
            super.onAdWillDisplay(interstitial);
            if (DLog.isDebug())DLog.d("InMoBiAdVideo onAdWillDisplay");
        }

        @Override
        public void onRequestPayloadCreated(byte[] bytes) {
            super.onRequestPayloadCreated(bytes);
            if (DLog.isDebug())DLog.d("InMoBiAdVideo onRequestPayloadCreated");
        }

        @Override
        public void onRequestPayloadCreationFailed(@NonNull InMobiAdRequestStatus requestStatus) {
            super.onRequestPayloadCreationFailed(requestStatus);
            if (DLog.isDebug())DLog.d("InMoBiAdVideo onRequestPayloadCreationFailed");
        }

        @Override
        public void onRewardsUnlocked(@NonNull InMobiInterstitial interstitial, Map<Object, Object> rewards) {
            super.onRewardsUnlocked(interstitial, rewards);
            // The unlocked rewards map is not read; only the reward event is forwarded.
            adsListener.onRewarded(adData);
        }


        @Override
        public void onUserLeftApplication(@NonNull InMobiInterstitial interstitial) {
            super.onUserLeftApplication(interstitial);
            if (DLog.isDebug())DLog.d("InMoBiAdVideo onUserLeftApplication");
        }


        @Override
        public void onAdClicked(@NonNull InMobiInterstitial interstitial, Map<Object, Object> params) {
            super.onAdClicked(interstitial, params);
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdFetchSuccessful(@NonNull InMobiInterstitial interstitial, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdFetchSuccessful(interstitial, adMetaInfo);
            if (DLog.isDebug())DLog.d("InMoBiAdVideo onAdFetchSuccessful");
        }

        @Override
        public void onAdLoadFailed(@NonNull InMobiInterstitial interstitial, @NonNull InMobiAdRequestStatus adRequestStatus) {
            super.onAdLoadFailed(interstitial, adRequestStatus);
            ready = false;
            loading = false;

            InMobiAdRequestStatus.StatusCode code = adRequestStatus.getStatusCode();
            // NO_FILL is reported as no ad found; any other status becomes an error whose text is
            // the SDK message plus the code.
            if (code == InMobiAdRequestStatus.StatusCode.NO_FILL) {
                adsListener.onAdNoFound(adData);
            } else {
                adsListener.onAdError(adData,adRequestStatus.getMessage() + " Code: " + code,null);
            }

        }

        @Override
        public void onAdLoadSucceeded(@NonNull InMobiInterstitial interstitial, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdLoadSucceeded(interstitial, adMetaInfo);
            if (DLog.isDebug())DLog.d("InMoBiAdVideo onAdLoadSucceeded");
            // This is the only place that sets ready, which show requires before it does anything.
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }
    };




}
