/*
 * Loads and shows a Mintegral rewarded video for one ad slot and reports the reward back through
 * adsListener. loadAd parses the unit id from adId, runs the shared MobvistaSDK setup if needed,
 * registers a connectivity receiver the first time, and builds a new reward handler bound to the
 * current activity. The listener created for each handler updates the inherited ready and loading
 * flags and turns library events into adsListener calls. onRewarded is sent only for a fully
 * watched video, and isReady is answered by the handler, not by the ready flag.
 */
package com.ew.sdk.nads.ad.mobvista;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.common.utils.DLog;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.mintegral.msdk.videocommon.download.NetStateOnReceive;

public class MobvistaVideo extends VideoAdAdapter {
    /**
     * 网络连接监听
     */
    private NetStateOnReceive netReceiver;
    private MTGRewardVideoHandler rewardHandler;

    private String unitId;

    @Override
    public boolean isReady() {
        return rewardHandler != null && rewardHandler.isReady();
    }


    @Override
    public void loadAd() {
        // Unlike the banner and interstitial adapters, a bad adId here is only logged. "x_y_12345"
        // gives unit id "12345", but a two- or four-part id returns without any listener callback.
        adId = ((AdBase) adData).adId;
        if (!TextUtils.isEmpty(adId)) {
            String[] adSplit = adId.split("_");
            if (adSplit.length == 3) {
                unitId = adSplit[2];
            } else {
                DLog.e("adId is  error " + adId);
                return;
            }
        }
        adsListener.onAdInit(adData);
        if (!MobvistaSDK.ironMobvistaInitialized) {
            MobvistaSDK.initAd();
        }
        try {
            MIntegralConstans.IS_DOWANLOAD_FINSH_PLAY = true;

            // The null check keeps the receiver registered on the application context at most once
            // per adapter instance, however many times loadAd runs.
            if (netReceiver == null) {
                netReceiver = new NetStateOnReceive();
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                AppStart.mApp.registerReceiver(netReceiver, filter);
            }
            // Any previous handler is replaced. Errors from building or loading it are only
            // logged, and onAdStartLoad is skipped when they occur.
            rewardHandler = new MTGRewardVideoHandler(BaseAgent.currentActivity, unitId);
            rewardHandler.setRewardVideoListener(createRewardListener());
            rewardHandler.load();
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }

    }

    @Override
    public void show(String page) {
        if (rewardHandler != null) {
            ((AdBase) adData).page = page;
            // ready is cleared as soon as a show is requested; isReady still depends on the
            // handler.
            ready = false;
            // With no configured reward id, the default reward "Virtual Item" with amount "1" is
            // used; otherwise the configured id names the reward.
            if (TextUtils.isEmpty(Constant.mobvistaRewardID)) {
                // 展示视频广告 use default reward info
                rewardHandler.show("Virtual Item", "1");
            } else {
                // reward id
                rewardHandler.show(Constant.mobvistaRewardID);
            }
        }
    }


    private RewardVideoListener createRewardListener() {
        return new RewardVideoListener() {

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmout) {
                // onRewarded is sent before onAdClosed, and only when the library reports the view
                // as complete; the reward name and amount passed in are ignored.
                if (isCompleteView) {
                    adsListener.onRewarded(adData);
                }
                adsListener.onAdClosed(adData);
                loading = false;
                ready = false;
            }

            @Override
            public void onAdShow() {
                adsListener.onAdShow(adData);
            }

            @Override
            public void onEndcardShow(String unitId) {
                if (DLog.isDebug()) {
                    DLog.d("MobvistaVideo_onEndcardShow");
                }
            }

            @Override
            public void onLoadSuccess(String unitId) {
                if (DLog.isDebug()) {
                    DLog.d("MobvistaVideo_onLoadSuccess");
                }
            }

            @Override
            public void onShowFail(String errorMsg) {
                loading = false;
                ready = false;
                adsListener.onAdError(adData, errorMsg, null);
            }

            @Override
            public void onVideoAdClicked(String unitId) {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onVideoComplete(String unitId) {
                if (DLog.isDebug()) {
                    DLog.d("MobvistaVideo_onVideoComplete");
                }
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                ready = false;
                loading = false;
                adsListener.onAdNoFound(adData);
            }

            @Override
            public void onVideoLoadSuccess(String unitId) {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }
        };
    }

    @Override
    public String getName() {
        return "mobvista";
    }
}
