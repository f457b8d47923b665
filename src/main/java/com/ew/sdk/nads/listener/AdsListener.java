/*
 * Logs ad lifecycle callbacks and forwards most of them to AdEvent as named analytics events. Each
 * public callback rejects a null ad with an error log and writes a debug line only when DLog debug
 * mode is on. It then passes a fixed event string ("click", "close", "failed", "init", "fetched",
 * "show", "load") to sendEvent. onAdView, onAdViewEnd and both onRewarded overloads only log and
 * send no event. The class keeps no state beyond its log tag.
 */
package com.ew.sdk.nads.listener;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.util.AdEvent;
import com.common.utils.DLog;

public class AdsListener {

    private static final String TAG = "AdsListener";

    /**
     * Single exit point to AdEvent, so the name filter below applies to every callback that
     * reports an event.
     */
    private void sendEvent(AdBase adBase, String event) {

        // The literal comes first, so an ad with a null name does not throw; it counts as not
        // equal and its events are still sent.
        if (!"fineadboost".equals(adBase.name)) {
            AdEvent.event(adBase, event);
        }

    }

    public void onAdClicked(AdBase adBase) {
        if (adBase == null) {
            DLog.e("ad is null!");
            return;
        }
        if (DLog.isDebug()) {
            DLog.d(TAG, "onAdClicked", adBase.name, adBase.type, adBase.page, "ad clicked!");
        }

        sendEvent(adBase, "click");
    }

    public void onAdClosed(AdBase adBase) {
        if (adBase == null) {
            DLog.e("ad is null!");
            return;
        }
        if (DLog.isDebug()) {
            DLog.d(TAG, "onAdClosed", adBase.name, adBase.type, adBase.page, "ad closed!");
        }
        sendEvent(adBase, "close");


    }

    /**
     * When an exception is given, only the message and exception are logged, whether or not adBase
     * is null, and no "failed" event is sent. The ad is checked for null only on the branch
     * without an exception.
     */
    public void onAdError(AdBase adBase, String msg, Exception e) {
        if (e != null) {
            DLog.e(msg, e);
        } else {
            if (adBase != null){
                if (DLog.isDebug()) {
                    DLog.d(TAG, "onAdError", adBase.name, adBase.type, null, "error:" + msg);
                }
                sendEvent(adBase, "failed");
            }else {
                DLog.e("ad is null!");
            }
        }


    }

    public void onAdInit(AdBase adBase) {
        if (adBase == null) {
            DLog.e("ad is null!");
            return;
        }
        if (DLog.isDebug()) {
            DLog.d(TAG, "onAdInit", adBase.name, adBase.type, null, "init ad, id==>" + adBase.adId);
        }
        sendEvent(adBase, "init");
    }

    public void onAdLoadSucceeded(AdBase adBase) {
        if (adBase == null) {
            DLog.e("ad is null!");
            return;
        }
        if (DLog.isDebug()) {
            DLog.d(TAG, "onAdLoadSucceeded", adBase.name, adBase.type, null, "cache success!");
        }
        sendEvent(adBase, "fetched");
    }

    public void onAdShow(AdBase adBase) {
        if (adBase == null) {
            DLog.e("ad is null!");
            return;
        }
        if (DLog.isDebug()) {
            DLog.d(TAG, "onAdShow", adBase.name, adBase.type, adBase.page, "ad show!");
        }
        sendEvent(adBase, "show");
    }

    public void onAdStartLoad(AdBase adBase) {
        if (adBase == null) {
            DLog.e("ad is null!");
            return;
        }
        if (DLog.isDebug()) {
            DLog.d(TAG, "onAdStartLoad", adBase.name, adBase.type, null, "load ad, id = " + adBase.adId);
        }
        sendEvent(adBase, "load");

    }

    /**
     * Logs only; unlike onAdShow, no event reaches AdEvent.
     */
    public void onAdView(AdBase ad) {
        if (ad == null) {
            DLog.e("ad is null!");
            return;
        }
        if (DLog.isDebug()) {
            DLog.d(TAG, "onAdView", ad.name, ad.type, ad.page, "ad view!");
        }

    }

    public void onAdViewEnd(AdBase ad) {
        if (ad == null) {
            DLog.e("ad is null!");
            return;
        }
        if (DLog.isDebug()) {
            DLog.d(TAG, "onAdViewEnd", ad.name, ad.type, ad.page, "view end!");
        }
    }

    /**
     * Reports the same "failed" event as onAdError, so a no-fill and a load error share one event
     * name.
     */
    public void onAdNoFound(AdBase adBase) {
        if (adBase == null) {
            DLog.e("ad is null!");
            return;
        }
        if (DLog.isDebug()) {
            DLog.d(TAG, "onAdNoFound", adBase.name, adBase.type, null, "no filled!");
        }
        sendEvent(adBase, "failed");
    }

    public void onRewarded(com.ew.sdk.ads.model.AdBase adBase) {
        if (adBase == null) {
            DLog.e("ad is null!");
            return;
        }
        if (DLog.isDebug()) {
            DLog.d(TAG, "onRewarded", adBase.name, adBase.type, adBase.page, "ad rewarded!");
        }
    }

    /**
     * The balance appears only in the debug log and is not forwarded anywhere.
     */
    public void onRewarded(AdBase adBase, int balance) {
        if (adBase == null) {
            DLog.e("ad is null!");
            return;
        }
        if (DLog.isDebug()) {
            DLog.d(TAG, "onRewarded", adBase.name, adBase.type, adBase.page, "balance: " + balance);
        }
    }

}
