/*
 * Loads an Audience Network native ad and binds it into the host's adLayout container. loadAd
 * prepares the SDK and starts a load whose listener sets the shared ready and loading flags. A
 * load counts as ready only when the advertiser name and body text are both present. bindView
 * inflates a designWidth by designHeight card, fills its text, adds an ad tag and an
 * AdOptionsView, attaches the card to adLayout and registers the clickable views. It then clears
 * ready and reports onAdShow.
 */
package com.ew.sdk.nads.ad.facebook;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ew.sdk.R;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.NativeAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.common.utils.DLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class FacebookNative extends NativeAdAdapter {

    private NativeAd nativeAd;
    private AdOptionsView optionsView;


    private NativeAdListener createAdListener() {
        return new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                if (DLog.isDebug()) DLog.d("FacebookNative ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load clears both flags and reports the error code and message joined by
                // one space.
                ready = false;
                loading = false;
                adsListener.onAdError(adData,
                        adError.getErrorCode() + " " + adError.getErrorMessage(), null);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loading = false;
                // A load without an advertiser name or body text counts as no fill: ready stays
                // false and onAdNoFound is sent instead of onAdLoadSucceeded.
                if (nativeAd == null || TextUtils.isEmpty(nativeAd.getAdvertiserName())
                        || TextUtils.isEmpty(nativeAd.getAdBodyText())) {
                    ready = false;
                    adsListener.onAdNoFound(adData);
                } else {
                    ready = true;
                    adsListener.onAdLoadSucceeded(adData);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                adsListener.onAdClicked(adData);
            }

            // SDK impressions trigger no callback here; onAdShow is sent from bindView instead.
            @Override
            public void onLoggingImpression(Ad ad) {
                
            }
        };
    }

    @Override
    public void bindView(String page) {
        try {
            // page is stored even when no ad was loaded. Without a NativeAd or an inflater, the
            // method returns before touching adLayout or the flags.
            if (adData != null) {
                ((AdBase) adData).page = page;
            }
            if (nativeAd == null) return;
            LayoutInflater inflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) return;
            ViewGroup adView = (ViewGroup) inflater.inflate(R.layout.ew_native_mediaview, null);
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(designWidth, designHeight);
            relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            adView.setLayoutParams(relParams);
            NativeAdLayout nativeAdLayout = adView.findViewById(R.id.ew_adLayout);
            LinearLayout adChoicesLayout =  adView.findViewById(R.id.ew_adTagLayout);
            AdIconView adIconView = adView.findViewById(R.id.ew_nativeAdIcon);
            TextView textViewTitle = adView.findViewById(R.id.ew_nativeAdTitle);
            TextView textViewContent = adView.findViewById(R.id.ew_nativeAdDesc);
            MediaView mediaView = adView.findViewById(R.id.ew_nativeAdMedia);
            TextView textViewCallToAction = adView.findViewById(R.id.ew_nativeAdCallToAction);
            // The options view is made anew on every bind for the current ad and layout.
            optionsView = null;
            if (optionsView == null) {
                try {
                    optionsView = new AdOptionsView(AppStart.mApp, nativeAd, nativeAdLayout);
                } catch (Exception e){
                    adsListener.onAdError(adData, "add adChoicesView error!", e);
                }
            }
            String adCallToAction = nativeAd.getAdCallToAction();
            String advertiserName = nativeAd.getAdvertiserName();
            String adBodyText =  nativeAd.getAdBodyText();
            textViewCallToAction.setText(adCallToAction);
            textViewTitle.setText(advertiserName);
            textViewContent.setText(adBodyText);

            // A plain text tag goes into the ad-tag layout beside the options view; its listener
            // consumes every touch, so touches on the tag reach nothing beneath it.
            TextView adTagText = new TextView(AppStart.mApp);
            adTagText.setTextSize(12);
            adTagText.setTextColor(0xff888888);
            adTagText.setText(R.string.ew_adTag);
            adTagText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            adChoicesLayout.addView(adTagText);

            if (optionsView != null) {
                if (optionsView.getParent() != null) {
                    ((ViewGroup) optionsView.getParent()).removeView(optionsView);
                }
                // The options view is measured without limits to learn its natural size, and its
                // measured height becomes its width, so a view 40 px high gets a 40 px wide slot.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                optionsView.measure(widthSpec, heightSpec);
                RelativeLayout.LayoutParams relParams1 = new RelativeLayout.LayoutParams(optionsView.getMeasuredHeight(), RelativeLayout.LayoutParams.WRAP_CONTENT);
                relParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adChoicesLayout.addView(optionsView, relParams1);
            }
            // The icon, media, call-to-action and the whole NativeAdLayout are clickable.
            // Registration happens only after the card replaces whatever adLayout held.
            List<View> clickableViews = new ArrayList<>(1);
            clickableViews.add(adIconView);
            clickableViews.add(mediaView);
            clickableViews.add(textViewCallToAction);
            clickableViews.add(nativeAdLayout);
            if (adLayout != null) {
                adLayout.removeAllViews();
                adLayout.addView(adView);
                nativeAd.registerViewForInteraction(nativeAdLayout, mediaView, adIconView, clickableViews);
            }
            if (adLayout != null) {
                adLayout.setBackgroundColor(Color.TRANSPARENT);
            }
            // Both flags are cleared after binding, so isReady reports false until a new load
            // succeeds; the exception handler only logs and leaves them unchanged.
            loading = false;
            ready = false;
            adsListener.onAdShow(adData);
        } catch (Exception e) {
            DLog.e("bindView error", e);
        }
    }

    @Override
    public String getName() {
        return "facebook";
    }

    @Override
    public View getNativeView() {
        // Returns the host container, which after bindView holds the inflated card.
        return adLayout;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        try {
            // The test device and child-directed setting are applied before the SDK is
            // initialized, which happens only if it is not yet initialized. No onAdInit is sent
            // here, and errors are only logged.
            if (!TextUtils.isEmpty(Constant.fbTestId)) {
                // 开发测试ID
                AdSettings.addTestDevice(Constant.fbTestId);
            }
            if (Constant.childDirected) {
                AdSettings.setIsChildDirected(true);
            }
            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                AudienceNetworkAds.initialize(AppStart.mApp);
            }
            // Each call replaces nativeAd, and bindView always reads this latest instance.
            nativeAd = new NativeAd(AppStart.mApp, ((AdBase)adData).adId);
            nativeAd.setAdListener(createAdListener());
            nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }
}
