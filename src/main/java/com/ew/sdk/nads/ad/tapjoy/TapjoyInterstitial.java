/*
 * Connects one Tapjoy placement to the SDK's interstitial adapter. loadAd checks that Tapjoy is
 * connected and takes the placement name from adId. loadPlacement then builds the placement with
 * an inline listener on first use and requests content. Tapjoy callbacks drive the shared state:
 * loading is cleared on no-fill, failure or content-ready, and the inherited ready flag is set
 * only when content is ready. isReady reads that flag, show calls showContent, and onPause and
 * onResume forward the current activity's stop and start to Tapjoy.
 */
package com.ew.sdk.nads.ad.tapjoy;

import android.text.TextUtils;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.plugin.BaseAgent;
import com.common.utils.DLog;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

public class TapjoyInterstitial extends InterstitialAdAdapter {

    /**
     * Created on the first load and reused by every later load on this instance, so its listeners
     * stay the ones attached at creation.
     */
    private TJPlacement placement;
    /**
     * Worked example: adId "key||inter1" splits into ["key", "inter1"], so this becomes "inter1".
     * An adId without "||" leaves the earlier value, at first empty, in place.
     */
    private String placementName = "";

    @Override
    public String getName() {
        return "tapjoy";
    }

    @Override
    public boolean isReady() {
        // Uses the ready flag set in onContentReady rather than asking the placement. It stays
        // true until a request failure, a load exception or a dismiss clears it.
        return placement != null && ready;
    }

    @Override
    public void loadAd() {
        // When Tapjoy is not connected, the request fails at once and initialization starts. This
        // call does not retry, so a later loadAd call is needed once the connection is up.
        if (!Tapjoy.isConnected()) {
            adsListener.onAdError(adData, "TapjoySDK not init", null);
            TapjoySDK.initAd();
            loading = false;
            return;
        }
        AdBase adBase = (AdBase) this.adData;
        adId = adBase.adId;
        if (!TextUtils.isEmpty(adId)) {
            // adId has the form "<appKey>||<placementName>"
            String[] params = adId.split("\\|\\|");
            // A one-part adId such as "key" gives length 1 and keeps the previous placementName.
            if (params.length >= 2) {
                placementName = params[1];
            }
            loadPlacement();
        } else {
            loading = false;
            adsListener.onAdError(adData, "TapjoyInterstitial adData.adId is empty", null);
        }
    }

    private void loadPlacement() {
        try {
            // Tapjoy is given the current activity again on every load, not only when the
            // placement is first built.
            Tapjoy.setActivity(BaseAgent.currentActivity);
            // Only the first load builds the placement. Later loads skip straight to
            // requestContent.
            if (placement == null) {
                if (DLog.isDebug()) {
                    DLog.d("TapjoyInterstitial getPlacement --" + placementName);
                }
                try {
                    // The anonymous listener writes this adapter's loading and ready fields, so
                    // every Tapjoy callback changes the state that isReady and later loads see.
                    placement = Tapjoy.getPlacement(placementName, new TJPlacementListener() {
                        @Override
                        public void onRequestSuccess(TJPlacement tjPlacement) {
                            // Content that is available but still downloading ends the load in
                            // onContentReady or onRequestFailure; only no content is no-fill.
                            if (tjPlacement.isContentAvailable()) {
                                if (DLog.isDebug()) {
                                    DLog.d("TapjoyInterstitial has ad but not download finished!");
                                }
                            } else {
                                if (DLog.isDebug()) {
                                    DLog.d("TapjoyInterstitial has no ad!");
                                }
                                loading = false;
                                adsListener.onAdNoFound(adData);
                            }
                        }

                        @Override
                        public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                            if (DLog.isDebug()) {
                                DLog.d("TapjoyInterstitial onRequestFailure!");
                            }
                            loading = false;
                            ready = false;
                            if (tjError != null) {
                                adsListener.onAdError(adData, "error code =" + tjError.code + ",msg=" + tjError.message, null);
                            } else {
                                adsListener.onAdError(adData, "error", null);
                            }
                        }

                        @Override
                        public void onContentReady(TJPlacement tjPlacement) {
                            loading = false;
                            // If onContentReady arrives before the content is ready, loading is
                            // still cleared. ready keeps its old value and no success is reported.
                            if (tjPlacement.isContentReady()) {
                                ready = true;
                                if (DLog.isDebug()) {
                                    DLog.d("TapjoyInterstitial ad download finished!!");
                                }
                                adsListener.onAdLoadSucceeded(adData);
                            } else {
                                if (DLog.isDebug()) {
                                    DLog.d("TapjoyInterstitial ad not download finished!!");
                                }
                            }
                        }

                        @Override
                        public void onContentShow(TJPlacement tjPlacement) {
                            adsListener.onAdShow(adData);
                        }

                        @Override
                        public void onContentDismiss(TJPlacement tjPlacement) {
                            // Clearing ready makes isReady false after the ad closes, until a new
                            // load reaches onContentReady.
                            ready = false;
                            adsListener.onAdClosed(adData);
                        }

                        @Override
                        public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
                            DLog.d("TapjoyInterstitial_onPurchaseRequest");
                        }

                        @Override
                        public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
                            DLog.d("TapjoyInterstitial_onRewardRequest");
                        }
                    });
                } catch (Exception e) {
                    loading = false;
                    ready = false;
                    adsListener.onAdError(adData, "TapjoyInterstitial create Placement error!", e);
                }
                // The video listener is attached once, right after the placement is built, and
                // sends video errors and completion to adsListener.
                placement.setVideoListener(createVideoListener());
            }
            // Runs on every load, including loads that reuse the placement. onAdStartLoad is
            // reported only if requestContent returns without throwing.
            placement.requestContent();
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            loading = false;
            ready = false;
            adsListener.onAdError(adData, "TapjoyInterstitial load ad Error!", e);
        }
    }

    private TJPlacementVideoListener createVideoListener(){
        return new TJPlacementVideoListener() {
            @Override
            public void onVideoStart(TJPlacement tjPlacement) {
            }

            @Override
            public void onVideoError(TJPlacement tjPlacement, String message) {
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
            // Lifecycle errors are only logged, so onPause and onResume never throw to their
            // caller.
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
        try {
            // With no placement, show does nothing and reports nothing. Otherwise the page is
            // written onto adData before showContent is called.
            if (placement != null) {
                ((AdBase) adData).page = page;
                placement.showContent();
                if (DLog.isDebug()) {
                    DLog.d("TapjoyInterstitial show");
                }
            }
        } catch (Exception e) {
            adsListener.onAdError(adData, "show error!", e);
        }
    }
}
