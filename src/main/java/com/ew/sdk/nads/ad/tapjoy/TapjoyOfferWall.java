/*
 * Connects one Tapjoy placement to the SDK's offer-wall adapter. loadAd checks the Tapjoy
 * connection and parses the placement name from adId. loadOfferWall then sets the activity,
 * reports that loading started, builds the placement and its listeners once, and requests content.
 * The listener from createPlacementListener ends each load by no-fill, error or success, and
 * forwards show and close events. isReady asks the placement itself, and show hands the page to
 * the parent before showContent.
 */
package com.ew.sdk.nads.ad.tapjoy;

import android.text.TextUtils;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.OfferWallAdapter;
import com.ew.sdk.plugin.BaseAgent;
import com.common.utils.DLog;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

public class TapjoyOfferWall extends OfferWallAdapter {

    /**
     * Built on the first successful load and reused by later loads, so requestContent repeats on
     * the same placement.
     */
    private TJPlacement placement;
    /**
     * Worked example: adId "key||wall1" sets this to "wall1". An adId without "||" keeps the
     * earlier value, at first empty.
     */
    private String placementName = "";

    @Override
    public String getName() {
        return "tapjoy";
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
            loadOfferWall();
        } else {
            loading = false;
            adsListener.onAdError(adData, "TapjoyOfferWall adData.adId is empty", null);
        }
    }

    private void loadOfferWall() {
        if (DLog.isDebug()) {
            DLog.d("TapjoyOfferWall loadOfferWall - Tapjoy.getPlacement --" + placementName);
        }
        try {
            // A failure here returns before onAdStartLoad, so no start event is sent for this
            // load.
            Tapjoy.setActivity(BaseAgent.currentActivity);
        } catch (Exception e) {
            loading = false;
            adsListener.onAdError(adData, "TapjoyOfferWall load ad Error!", e);
            return;
        }

        // The start is reported before the placement is built or content is requested. A failure
        // in those steps therefore arrives as an error after a start event.
        adsListener.onAdStartLoad(adData);

        // Both listeners are attached in one try block, so an exception from getPlacement or
        // setVideoListener ends this load before requestContent runs.
        if (placement == null) {
            try {
                placement = Tapjoy.getPlacement(placementName, createPlacementListener());
                placement.setVideoListener(createVideoListener());
            } catch (Exception e) {
                loading = false;
                adsListener.onAdError(adData, "TapjoyOfferWall create Placement error!", e);
                return;
            }

        }
        try {
            // An exception here clears loading and is reported with the same message used for a
            // failure to build the placement.
            placement.requestContent();
        }catch (Exception e){
            loading = false;
            adsListener.onAdError(adData, "TapjoyOfferWall create Placement error!", e);
        }
    }

    private TJPlacementListener createPlacementListener(){
        return new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement tjPlacement) {
                // When content is available but not yet ready, no callback is sent here and
                // loading stays true. onContentReady or onRequestFailure must end the load.
                if (tjPlacement.isContentAvailable()) {
                    if (DLog.isDebug()) {
                        DLog.d("TapjoyOfferWall has ad but not download finished!");
                    }
                } else {
                    if (DLog.isDebug()) {
                        DLog.d("TapjoyOfferWall has no ad!");
                    }
                    loading = false;
                    adsListener.onAdNoFound(adData);
                }
            }

            @Override
            public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                if (DLog.isDebug()) {
                    DLog.d("TapjoyOfferWall onRequestFailure!");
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
                // loading is cleared even when the content is not ready yet. Success is reported
                // only when isContentReady is true.
                loading = false;
                if (tjPlacement.isContentReady()) {
                    if (DLog.isDebug()) {
                        DLog.d("TapjoyOfferWall ad download finished!!");
                    }
                    adsListener.onAdLoadSucceeded(adData);
                } else {
                    if (DLog.isDebug()) {
                        DLog.d("TapjoyOfferWall ad not download finished!!");
                    }
                }
            }

            @Override
            public void onContentShow(TJPlacement tjPlacement) {
                adsListener.onAdShow(adData);
            }

            @Override
            public void onContentDismiss(TJPlacement tjPlacement) {
                // isReady in this class reads placement.isContentReady(), not this inherited flag.
                ready = false;
                adsListener.onAdClosed(adData);
            }

            // Purchase and reward requests from the placement are ignored without logging.
            @Override
            public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
            }

            @Override
            public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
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
    public boolean isReady() {
        // False when no placement exists yet. Otherwise the result depends only on what Tapjoy
        // reports for the placement.
        return placement != null && placement.isContentReady();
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
                DLog.d("TapjoyOfferWall show");
            }
        } else {
            // A show with no placement is only logged. No listener callback is sent.
            DLog.e("TapjoyOfferWall show error! page = " + page);
        }
    }
}
