/*
 * Shows a Facebook Audience Network NativeBannerAd as a banner view. loadAd applies test-device
 * and child-directed settings from Constant, initialises the network if needed, and starts a load
 * with a reused NativeAdListener. onAdLoaded calls updateAdView, which inflates the banner layout,
 * sizes it through BannerParam, adds an AdChoicesView, fills text from the ad, registers views for
 * clicks and sets ready. getBannerView hands out the built view and clears ready, so isReady is
 * true only between a finished load and the next getBannerView call or error.
 */
package com.ew.sdk.nads.ad.facebook;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ew.sdk.R;
import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.common.BannerParam;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.common.utils.DLog;
import com.common.utils.SystemUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

/***
 *  native ads in banner view
 */
public class FBBanner extends BannerAdAdapter {
    /**
     * Replaced on each loadAd; updateAdView works on whichever instance is current.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Null until the first load reaches updateAdView, so getBannerView can return null before
     * then.
     */
    private ViewGroup bannerView;
    /**
     * Created on the first loadAd and attached to every later NativeBannerAd built there.
     */
    private NativeAdListener nativeAdListener = null;

    @Override
    public String getName() {
        return "fbnative";
    }

    // init ads resources
    @Override
    public void loadAd() {

        try {
            // test device id
            if(!TextUtils.isEmpty(Constant.fbTestId)){
                AdSettings.addTestDevice(Constant.fbTestId);
            }

            // childDirected, COPPA
            if (Constant.childDirected) {
                AdSettings.setIsChildDirected(true);
            }

            // init Facebook
            if(!AudienceNetworkAds.isInitialized(AppStart.mApp)){
                AudienceNetworkAds.initialize(AppStart.mApp);
            }

            // notify ads state
            adsListener.onAdInit(adData);

            nativeBannerAd = new NativeBannerAd(AppStart.mApp, ((AdBase) adData).adId);
            if(nativeAdListener == null){
                nativeAdListener = createNativeAdListener();
            }
            nativeBannerAd.setAdListener(nativeAdListener);
            nativeBannerAd.loadAd();
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            // Any setup exception is reported to adsListener as a load error with the exception
            // attached.
            adsListener.onAdError(adData, "init facebook native ads manager error!", e);
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    // show banner ad ui
    @Override
    public View getBannerView() {
        // Reading the view uses up readiness; a caller must wait for another load before isReady
        // is true again.
        ready = false;
        return bannerView;
    }


    // update banner ad ui
    public void updateAdView() {
        if(nativeBannerAd == null){
            return;
        }
        // Views registered for the previous ad are released before a new layout is bound.
        nativeBannerAd.unregisterView();

        LayoutInflater infalter = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (infalter == null) {
            return;
        }
        // A new view is inflated for each load and replaces the earlier bannerView reference.
        bannerView = (ViewGroup) infalter.inflate(R.layout.ew_banner_fb2,null);

        View ad_choices_container = bannerView.findViewById(R.id.ew_adLayout);
        AdIconView nativeAdIcon = (AdIconView) bannerView.findViewById(R.id.ew_adIconImageView);
        TextView nativeAdTitle = (TextView) bannerView.findViewById(R.id.ew_adTitleTextView);
        TextView nativeAdBody = (TextView) bannerView.findViewById(R.id.ew_adDescTextView);
        TextView nativeAdCallToAction = (TextView) bannerView.findViewById(R.id.ew_installBtn);



        TextView nativeAdSocialContext = (TextView) bannerView.findViewById(R.id.ew_adTag);
        try{
            nativeAdSocialContext.setVisibility(View.VISIBLE);
            // setParam receives the icon's layout params and the two text views; its paramIcon and
            // params are then applied to the icon and to the banner root.
            BannerParam param = new BannerParam();
            param.paramIcon = nativeAdIcon.getLayoutParams();
            param.adTitleTextView = nativeAdTitle;
            param.adDescTextView = nativeAdBody;
            BannerParam.setParam(param);
            nativeAdIcon.setLayoutParams(param.paramIcon);
            bannerView.setLayoutParams(param.params);
            nativeAdSocialContext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            try {
                // The AdChoicesView is 52 dp wide, that is 52 × AdSize.density pixels (156 px at
                // density 3), and pinned to the bottom; if it fails, the error is logged and the
                // banner is built without it.
                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams((int)(52 * AdSize.density),  RelativeLayout.LayoutParams.WRAP_CONTENT);
                relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                AdChoicesView adChoicesView = new AdChoicesView(AppStart.mApp, nativeBannerAd, true);
                bannerView.addView(adChoicesView, relParams);
            } catch (Exception e) {
                DLog.e(e);
            }

            // The title shows the advertiser name and the body shows the social context.
            String cta = nativeBannerAd.getAdCallToAction();
            String headline = nativeBannerAd.getAdvertiserName();
            String body = nativeBannerAd.getAdSocialContext();
            nativeBannerAd.getAdIcon();

            nativeAdCallToAction.setText(cta);
            nativeAdTitle.setText(headline);
            nativeAdBody.setText(body);

            // On tablets the call-to-action button is set to 6 ems.
            if(SystemUtils.isPad()){
                nativeAdCallToAction.setEms(6);
            }

            // Only the choices container and the call-to-action button are registered as
            // clickable; the icon is passed separately as the icon view.
            List<View> clickableViews = new ArrayList<>(2);
            clickableViews.add(ad_choices_container);
            clickableViews.add(nativeAdCallToAction);

            nativeBannerAd.registerViewForInteraction(
                    bannerView, nativeAdIcon, clickableViews);
            nativeBannerAd.setAdListener(createNativeAdListener());
        } catch (Exception e) {
            DLog.e("updateAdView error", e);
        }
        // These flags are set after the try block whether or not it completed, but not when the
        // method returned early.
        loading = false;
        ready = true;
    }

    // create fb ads listener
    private NativeAdListener  createNativeAdListener(){
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }
            @Override
            public void onError(Ad ad, AdError error) {
                ready = false;
                loading = false;
                // The error is passed as the code and the message joined by a space, with no
                // exception attached.
                adsListener.onAdError(adData, error.getErrorCode() + " " + error.getErrorMessage(), null);
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // updateAdView runs before success is reported, so receivers of onAdLoadSucceeded
                // can already call getBannerView.
                loading = false;
                updateAdView();
                adsListener.onAdLoadSucceeded(adData);
            }
            @Override
            public void onAdClicked(Ad ad) {
                adsListener.onAdClicked(adData);
            }
            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        return listener;
    }
}
