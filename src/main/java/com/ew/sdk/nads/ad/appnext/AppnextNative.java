/*
 * Fetches Appnext native ad data and renders the first returned ad into the inherited adLayout as
 * a banner-sized view. loadAd creates one AppnextAPI on first use, with a listener that stores the
 * returned list and sets ready; later calls reuse that API and request one ad each time. bindView
 * inflates the layout and fills the title, description, button and images from the first stored
 * ad. It then reports an impression, which clears ready, and routes clicks on the root view to the
 * API. adImpression and adClick call the API directly, so it must have been created by loadAd
 * before bindView runs.
 */
package com.ew.sdk.nads.ad.appnext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAPI.AppnextNativeListener;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAdRequest;
import com.appnext.appnextsdk.API.Native;
import com.ew.sdk.R;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.NativeAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.common.utils.DLog;
import com.common.utils.ImgLoader;

import java.util.ArrayList;
import java.util.List;

/**
 *   banner ads with native data
 */
public class AppnextNative extends NativeAdAdapter {
    /**
     * Replaced by each successful load; bindView only reads index 0.
     */
    private List<AppnextAd> adList;
    private AppnextAPI api;
    /**
     * Kept as a field so the click listener reads, at click time, the ad that was bound most
     * recently.
     */
    private AppnextAd currentAd;

    /**
     * Builds a throwaway Native with an empty id only to read getVID for a debug log; any
     * exception is logged and construction still completes.
     */
    public AppnextNative(){
        try {
            String vid = new Native(AppStart.mApp, "").getVID();
            if(DLog.isDebug()){
                DLog.d("AppnextNative", "AppnextNative", "appnext", "interstitial", null,
                        "=========APPNEXT Version=======" + vid);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public String getName() {
        return "appnext";
    }

    @Override
    public View getNativeView() {
        // Returns the inherited adLayout that bindView fills; this method does not create it.
        return adLayout;
    }

    // load data
    @Override
    public void loadAd() {
        try {
            // The API and its listener are created once, so onAdInit is reported only on the first
            // loadAd and later calls reuse them.
            if (api == null) {
                api = new AppnextAPI(AppStart.mApp, ((AdBase) adData).adId);
                api.setAdListener(createNativeListener());
                adsListener.onAdInit(adData);
            }

            AppnextAdRequest adRequest = new AppnextAdRequest();
            // Only one ad is requested, which matches getFirstAd reading index 0.
            adRequest.setCount(1);
            // onAdStartLoad is sent before loadAds; if loadAds throws, the catch only logs and no
            // error reaches adsListener.
            adsListener.onAdStartLoad(adData);
            api.loadAds(adRequest);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    // update banner ad ui
    @Override
    public void bindView(String page) {
        try {
            ((AdBase) adData).page = page;
            // With no stored ad, bindView returns before touching adLayout, so any previously
            // bound view stays in place.
            currentAd = getFirstAd();
            if(currentAd == null){
                return;
            }
            LayoutInflater infalter = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (infalter == null) {
                return;
            }
            // Inflated with a null parent, so layout params are set explicitly: the inherited
            // designWidth by designHeight, centred in a RelativeLayout parent.
            ViewGroup adRoot = (ViewGroup) infalter.inflate(R.layout.ew_native_2, null);
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(designWidth, designHeight);
            relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            adRoot.setLayoutParams(relParams);

            ImageView native_icon = (ImageView) adRoot
                    .findViewById(R.id.ew_nativeAdIcon);
            ImageView media = (ImageView) adRoot
                    .findViewById(R.id.ew_nativeAdMedia);
            TextView headline = (TextView) adRoot
                    .findViewById(R.id.ew_nativeAdTitle);
            TextView styled_text = (TextView) adRoot
                    .findViewById(R.id.ew_nativeAdDesc);

            TextView call_to_action = (TextView) adRoot
                    .findViewById(R.id.ew_nativeAdCallToAction);

            // Every text and image comes from the single currentAd; the wide image goes to the
            // media view and the plain image URL goes to the icon.
            String headline_str  =  currentAd.getAdTitle();
            String styled_text_str  = currentAd.getAdDescription();
            String bigImage_str = currentAd.getWideImageURL();
            String icon_str =currentAd.getImageURL();
            String call_to_action_str = currentAd.getButtonText();

            headline.setText(headline_str);
            styled_text.setText(styled_text_str);
            call_to_action.setText(call_to_action_str);

            ImgLoader.getInstance().loadImg(icon_str, native_icon);
            ImgLoader.getInstance().loadImg(bigImage_str, media);

            // The impression is reported as soon as the view is built, before it is added to
            // adLayout, and it clears ready until the next successful load.
            adImpression(currentAd);

            adRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Guards the click against a currentAd that is null at click time.
                    if(currentAd != null){
                        adClick(currentAd);
                    }
                }
            });
            // Earlier ad views are removed first, so adLayout holds only the newly bound root.
            if(adLayout != null){
                adLayout.removeAllViews();
                adLayout.addView(adRoot);
            }

        } catch (Exception e) {
            DLog.e("bindView error", e);
        }
    }


    // create appnext listener
    private AppnextNativeListener createNativeListener() {
        return new AppnextNativeListener() {
            @Override
            public void onAdsLoaded(ArrayList<AppnextAd> appnextAdArrayList) {
                // A null or empty list counts as no fill: ready is cleared and onAdError receives
                // "no fill". For example, a list of size 1 sets ready and becomes adList.
                if(appnextAdArrayList != null && appnextAdArrayList.size() > 0){
                    DLog.d("appnext native size: " + appnextAdArrayList.size());
                    ready = true;
                    loading = false;
                    adList = appnextAdArrayList;
                    adsListener.onAdLoadSucceeded(adData);
                }else{
                    ready = false;
                    loading = false;
                    adsListener.onAdError(adData, "no fill", null);
                }
            }

            @Override
            public void onError(String error) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, error, null);
            }
        };
    }

    // get the first one in data list
    private  AppnextAd getFirstAd(){
        // Returns null both before any load and after an empty one, which makes bindView return
        // early.
        if(adList == null || adList.size() == 0){
            return null;
        }
        return adList.get(0);
    }

    // impression ad
    public void adImpression(AppnextAd ad){
        // The API is notified before ready is cleared and onAdShow is sent; if the API call
        // throws, neither of those happens.
        try {
            api.adImpression(ad);
            ready = false;
            adsListener.onAdShow(adData);
        } catch (Exception e) {
            DLog.e("adImpression error", e);
        }
    }

    // ad clicked
    public void adClick(AppnextAd ad){
        // If api.adClicked throws, onAdClicked is not reported and the error is only logged.
        try {
            api.adClicked(ad);
            adsListener.onAdClicked(adData);
        } catch (Exception e) {
            DLog.e("adClick error", e);
        }
    }
}
