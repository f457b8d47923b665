/*
 * Loads a Mintegral banner for an ad slot and hands its view to the base banner adapter. loadAd
 * takes the unit id from the slot's adId and makes sure the shared SDK setup in MobvistaSDK has
 * run. It then builds a fresh banner view whose listener sets the inherited ready and loading
 * flags and forwards results to adsListener. getBannerView consumes a loaded banner by clearing
 * ready, so a new loadAd is needed before isReady reports true again.
 */
package com.ew.sdk.nads.ad.mobvista;

import android.text.TextUtils;
import android.view.View;

import com.common.utils.DLog;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;

public class MobvistaBanner extends BannerAdAdapter {
    private final String tag = "MobvistaBanner";
    private MTGBannerView bannerView;
    private String unitId;

    /**
     * Handing out the view counts as using the loaded ad, so ready drops to false even though the
     * same view object is returned.
     */
    @Override
    public View getBannerView() {
        ready = false;
        return bannerView;
    }

    @Override
    public boolean isReady() {
        return ready;
    }


    @Override
    public void loadAd() {
        try {
            // The unit id is the third underscore-separated part: "x_y_12345" gives "12345". An id
            // such as "x_12345" or "a_b_c_d" has the wrong part count and is reported through
            // onAdError without loading.
            adId = ((AdBase) adData).adId;
            if (!TextUtils.isEmpty(adId)) {
                String[] adSplit = adId.split("_");
                if (adSplit.length == 3) {
                    unitId = adSplit[2];
                } else {
                    adsListener.onAdError(adData, "adId is error! " + adId, null);
                    return;
                }
            }
            if (!MobvistaSDK.ironMobvistaInitialized) {
                MobvistaSDK.initAd();
            }
            loadBanner();
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Each call replaces bannerView with a new view built on the application context, so
     * getBannerView afterwards returns the newest one.
     */
    private void loadBanner() {

        bannerView = new MTGBannerView(AppStart.mApp);
        BannerSize bannerSize = new BannerSize(5, 1294, 720);
        bannerView.init(bannerSize, unitId);

        adsListener.onAdStartLoad(adData);

        bannerView.setBannerAdListener(createAdListener());

        bannerView.load();
    }

    private BannerAdListener createAdListener() {
        return new BannerAdListener() {
            @Override
            public void closeFullScreen() {
                if (DLog.isDebug()) {
                    DLog.d("MobvistaBanner_closeFullScreen");
                }
            }

            @Override
            public void onClick() {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onLeaveApp() {
                if (DLog.isDebug()) {
                    DLog.d("MobvistaBanner_onLeaveApp");
                }
            }

            @Override
            public void onLoadFailed(String errorMsg) {
                ready = false;
                loading = false;
                adsListener.onAdError(MobvistaBanner.this.adData, errorMsg, null);
            }

            @Override
            public void onLoadSuccessed() {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(MobvistaBanner.this.adData);
            }

            @Override
            public void onLogImpression() {
            }

            @Override
            public void showFullScreen() {
                if (DLog.isDebug()) {
                    DLog.d("MobvistaBanner_showFullScreen");
                }
            }
        };
    }


    @Override
    public String getName() {
        return "mobvista";
    }
}
