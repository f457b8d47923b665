/*
 * Shows an Appnext native ad as a banner built from the SDK's own banner layout. loadAd creates
 * the AppnextAPI client once and asks for one ad per load. The listener stores the returned list
 * and sets the inherited ready and loading flags. getBannerView then inflates a fresh layout from
 * the first ad, fills in the text and icon, records an impression and clears ready. A click
 * anywhere on the layout is sent to the Appnext client and to adsListener.
 */
package com.ew.sdk.nads.ad.appnext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAPI.AppnextNativeListener;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAdRequest;
import com.ew.sdk.R;
import com.ew.sdk.ads.common.BannerParam;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.common.utils.DLog;
import com.common.utils.ImgLoader;
import com.common.utils.SystemUtils;

import java.util.ArrayList;

public class ANBanner extends BannerAdAdapter {

    /**
     * Rebuilt on each getBannerView call that finds an ad and an inflater. Otherwise it keeps the
     * previous layout, which is null before the first build.
     */
    private ViewGroup adLayout;
    private AppnextAPI api;
    private AppnextAd ad;
    private ArrayList<AppnextAd> ads;

    private AppnextNativeListener createListener() {
        return new AppnextNativeListener() {
            @Override
            public void onAdsLoaded(ArrayList<AppnextAd> appnextAds) {
                // A null or empty list counts as no fill and is reported as an error, not as a
                // no-found event.
                if (appnextAds != null && appnextAds.size() > 0) {
                    DLog.d("annative banner size: " + appnextAds.size());
                    ANBanner.this.ads = appnextAds;
                    ready = true;
                    loading = false;
                    adsListener.onAdLoadSucceeded(adData);
                } else {
                    ready = false;
                    loading = false;
                    adsListener.onAdError(adData, "no fill", null);
                }
            }

            @Override
            public void onError(String s) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, s, null);
            }
        };
    }

    private void updateAdView() {
        // Stored in a field so the click listener set below acts on the ad shown in this layout.
        ad = getFirstAd();
        if (ad == null) {
            return;
        }
        try {
            LayoutInflater layoutInflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater == null) {
                return;
            }
            adLayout = (ViewGroup) layoutInflater.inflate(R.layout.ew_banner_fb, null);
            ImageView adIcon = adLayout.findViewById(R.id.ew_adIconImageView);
            TextView adTitleTextView = adLayout.findViewById(R.id.ew_adTitleTextView);
            TextView adDescTextView = adLayout.findViewById(R.id.ew_adDescTextView);
            TextView ew_installBtn = adLayout.findViewById(R.id.ew_installBtn);

            BannerParam bannerParam = new BannerParam();
            bannerParam.paramIcon = adIcon.getLayoutParams();
            bannerParam.adTitleTextView = adTitleTextView;
            bannerParam.adDescTextView = adDescTextView;
            // BannerParam.setParam fills in the sizes that are then applied to the icon and to the
            // root layout.
            BannerParam.setParam(bannerParam);

            adIcon.setLayoutParams(bannerParam.paramIcon);
            adLayout.setLayoutParams(bannerParam.params);

            adLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ad != null) {
                        adClick(ad);
                    }
                }
            });

            String title = ad.getAdTitle();
            String description = ad.getAdDescription();
            String imageURL = ad.getImageURL();
            String btnText = ad.getButtonText();

            adTitleTextView.setText(title);
            adDescTextView.setText(description);
            ew_installBtn.setText(btnText);

            // On tablets the install button is widened to 6 ems.
            if (SystemUtils.isPad()) {
                ew_installBtn.setEms(6);
            }

            ImgLoader.getInstance().loadImg(imageURL, adIcon);
            // The impression is recorded when the view is built, that is when getBannerView is
            // called, not when the view reaches the screen.
            adImpression(ad);
        } catch (Exception e) {
            DLog.e("updateAdView error", e);
        }
    }

    private AppnextAd getFirstAd() {
        if (ads == null) {
            return null;
        }
        if (ads.size() == 0) {
            return null;
        }
        return ads.get(0);
    }

    public void adClick(AppnextAd ad) {
        try {
            api.adClicked(ad);
            adsListener.onAdClicked(adData);
        } catch (Exception e) {
            DLog.e("adClick error", e);
        }
    }

    public void adImpression(AppnextAd ad) {
        try {
            api.adImpression(ad);
        } catch (Exception e) {
            DLog.e("adImpression error", e);
        }
    }

    @Override
    public String getName() {
        return "annative";
    }

    public void loadAd() {
        try {
            // The client and its listener are created once; later calls reuse them and only issue
            // a new request.
            if (api == null) {
                api = new AppnextAPI(AppStart.mApp, ((AdBase) adData).adId);
                api.setAdListener(createListener());
                adsListener.onAdInit(adData);
            }
            AppnextAdRequest request = new AppnextAdRequest();
            request.setCount(1);//一次拉一个广告
            adsListener.onAdStartLoad(adData);
            api.loadAds(request);
        } catch (Exception e) {
            // Load failures are only logged, so adsListener hears no error and loading is not
            // reset here.
            DLog.e("loadAd error", e);

        }
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public View getBannerView() {
        // The view is built before ready is cleared, so a call with no stored ad returns the
        // previous layout.
        updateAdView();
        ready = false;
        return adLayout;
    }
}
