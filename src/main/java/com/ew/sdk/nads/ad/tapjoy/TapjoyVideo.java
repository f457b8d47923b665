/*
 * Connects one Tapjoy placement to the SDK's video adapter. loadAd checks the Tapjoy connection
 * and parses the placement name from adId. loadVideo then sets the activity, builds the placement
 * and its listeners once, and requests content. The start of loading is reported only after the
 * request call returns. Callbacks end each load and forward show, video and close events, and on
 * dismissal the reward is reported before the close when needRewarded is set. isReady asks the
 * placement itself whether its content is ready.
 */
package com.ew.sdk.nads.ad.tapjoy;

import android.text.TextUtils;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.plugin.BaseAgent;
import com.common.utils.DLog;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

public class TapjoyVideo extends VideoAdAdapter {

    /**
     * Built on the first load and reused by later ones, so listeners created at that point handle
     * every later request.
     */
    private TJPlacement placement;
    /**
     * Worked example: adId "key||vid1" sets this to "vid1". An adId without "||" keeps the earlier
     * value, at first empty.
     */
    private String placementName = "";


    @Override
    public String getName() {
        return "tapjoy";
    }

    @Override
    public boolean isReady() {
        // False until a placement exists and Tapjoy reports its content ready. The inherited ready
        // flag is not consulted here.
        return placement != null && placement.isContentReady();
    }

    @Override
    public void loadAd() {
        // When Tapjoy is not connected, this request fails and initialization starts. A later
        // loadAd call is needed to load once connected.
        if (!Tapjoy.isConnected()) {
            adsListener.onAdError(adData, "TapjoySDK not init", null);
            TapjoySDK.initAd();
            loading = false;
            return;
        }
        AdBase adBase = (AdBase) adData;
        adId = adBase.adId;
        if (!TextUtils.isEmpty(adId)) {
            // adId has the form "<appKey>||<placementName>"
            String[] params = adId.split("\\|\\|");
            if (params.length >= 2) {
                placementName = params[1];
            }
            loadVideo();
        } else {
            loading = false;
            adsListener.onAdError(adData, "TapjoyVideo adData.adId is empty", null);
        }
    }

    private void loadVideo() {
        if (DLog.isDebug()) {
            DLog.d("TapjoyVideo loadVideo - Tapjoy.getPlacement --" + placementName);
        }
        try {
            // A failure here returns before any placement work and before onAdStartLoad.
            Tapjoy.setActivity(BaseAgent.currentActivity);
        } catch (Exception e) {
            loading = false;
            adsListener.onAdError(adData, "TapjoyVideo load ad Error!", e);
            return;
        }
        // Only the first load builds the placement. An exception from getPlacement or
        // setVideoListener ends the load before requestContent.
        if (placement == null) {
            try {
                placement = Tapjoy.getPlacement(placementName, createPlacementListener());
                placement.setVideoListener(createVideoListener());
            } catch (Exception e) {
                loading = false;
                adsListener.onAdError(adData, "TapjoyVideo create Placement error!", e);
                return;
            }

        }
        try {
            // onAdStartLoad follows requestContent, so a request that throws produces only an
            // error with no start event.
            placement.requestContent();
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            loading = false;
            adsListener.onAdError(adData, "TapjoyVideo create Placement error!", e);
        }
    }

    private TJPlacementListener createPlacementListener(){
        return new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement tjPlacement) {
                if (tjPlacement.isContentAvailable()) {
                    if (DLog.isDebug()) {
                        DLog.d("TapjoyVideo has ad but not download finished!");
                    }
                } else {
                    if (DLog.isDebug()) {
                        DLog.d("TapjoyVideo has no ad!");
                    }
                    // Only no content is no-fill; available content ends the load in
                    // onContentReady or onRequestFailure.
                    loading = false;
                    adsListener.onAdNoFound(adData);
                }
            }

            @Override
            public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                if (DLog.isDebug()) {
                    DLog.d("TapjoyVideo onRequestFailure!");
                }
                loading = false;
                if (tjError != null) {
                    adsListener.onAdError(adData, "error code =" + tjError.code + ",msg=" + tjError.message, null);
                } else {
                    adsListener.onAdError(adData, "error", null);
                }
            }

            @Override
            public void onContentReady(TJPlacement tjPlacement) {
                // Each onContentReady call clears loading and reports success.
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onContentShow(TJPlacement tjPlacement) {
                adsListener.onAdShow(adData);
            }

            @Override
            public void onContentDismiss(TJPlacement tjPlacement) {
                // When needRewarded is set, onRewarded fires before onAdClosed, so listeners see
                // the reward before the close.
                ready = false;
                if (needRewarded){
                    adsListener.onRewarded(adData);
                }
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
                DLog.d("TapjoyVideo_onPurchaseRequest");
            }

            @Override
            public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
                // Reward requests from the placement are only logged. The reward reported to
                // adsListener comes from the dismiss callback.
                DLog.d("TapjoyVideo_onRewardRequest");
            }
        };
    }

    private TJPlacementVideoListener createVideoListener(){
        return new TJPlacementVideoListener() {
            @Override
            public void onVideoStart(TJPlacement tjPlacement) {
            }

            @Override
            public void onVideoError(TJPlacement tjPlacement, String message) {
                // Video errors reach adsListener through the same onAdError path as load errors.
                adsListener.onAdError(adData, message, null);
            }

            @Override
            public void onVideoComplete(TJPlacement tjPlacement) {
                adsListener.onAdViewEnd(adData);
            }
        };
    }

    @Override
    public void onPause() {
        try {
            Tapjoy.onActivityStop(BaseAgent.currentActivity);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public void onResume() {
        try {
            Tapjoy.onActivityStart(BaseAgent.currentActivity);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public void show(String page) {
        if (placement != null) {
            // super.show(page) runs before showContent. If showContent throws, the error is
            // reported and the debug log is still written.
            super.show(page);
            try {
                placement.showContent();
            } catch (Exception e) {
                adsListener.onAdError(adData, "show error!", e);
            }
            if (DLog.isDebug()) {
                DLog.d("TapjoyVideo show");
            }
        } else {
            // A show with no placement is only logged. No listener callback is sent.
            DLog.e("Tapjoy video show error! page = " + page);
        }
    }
}
