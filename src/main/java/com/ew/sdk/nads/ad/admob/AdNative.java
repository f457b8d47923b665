/*
 * Loads an AdMob unified native ad whose video starts muted and keeps it only if it has video
 * content. Later it binds the ad's headline, body, icon, call-to-action and media into an inflated
 * layout placed in adLayout. loadAd starts the request, and then either the loaded listener or the
 * AdListener sets ready and loading and reports success, no-fill or error through adsListener.
 * bindView needs a successful load first, because it returns early while nativeAd is null.
 * getNativeView hands out the container and clears ready, and onDestroy releases the held ad.
 */
package com.ew.sdk.nads.ad.admob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ew.sdk.R;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.NativeAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.common.utils.DLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdNative extends NativeAdAdapter {
    /**
     * Set by the loaded listener even when the ad is then rejected for lacking video; read by
     * bindView and destroyed in onDestroy.
     */
    UnifiedNativeAd nativeAd;

    /**
     * The page tag is stored on adData before any check, so it is recorded even when there is no
     * ad and the method only clears ready and returns.
     */
    @Override
    public void bindView(String tag) {
        adData.page = tag;
        if (nativeAd == null) {
            this.ready = false;
            return;
        }

        // The inflater comes from the application context; if the lookup gives null the method
        // returns without showing or reporting anything.
        LayoutInflater inflater = (LayoutInflater) AppStart.mApp
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }

        UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater
                .inflate(R.layout.ew_native_admob, null);
        View adLayoutView = adView.findViewById(R.id.ew_adLayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                NativeAdAdapter.designWidth,
                NativeAdAdapter.designHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        adView.setLayoutParams(params);
        // onAdShow is reported before the assets are filled in, so a show is counted even when the
        // try block below fails and then reports onAdError.
        adsListener.onAdShow(adData);

        ImageView nativeIcon = (ImageView) adView.findViewById(R.id.ew_nativeAdIcon);
        TextView nativeTitle = (TextView) adView.findViewById(R.id.ew_nativeAdTitle);
        TextView nativeDesc = (TextView) adView.findViewById(R.id.ew_nativeAdDesc);
        MediaView nativeMedia = (MediaView) adView.findViewById(R.id.ew_nativeAdMedia);
        TextView nativeCall = (TextView) adView
                .findViewById(R.id.ew_nativeAdCallToAction);

        // Any exception while filling or registering assets, such as a null view from a missing
        // id, is reported as "bindView error!" with the exception instead of propagating.
        try {
            // Set other ad assets
            String callToActionString = nativeAd.getCallToAction();
            String titleString = nativeAd.getHeadline();
            String descString = nativeAd.getBody();

            nativeTitle.setText(titleString);
            nativeDesc.setText(descString);
            nativeCall.setText(callToActionString);

            NativeAd.Image iconImage = nativeAd.getIcon();
            DLog.d("adnative_native_iconImage is null: " + (iconImage == null));
            if (iconImage != null) {
                DLog.d("adnative_native_iconImage uri: " + iconImage.getUri());
                nativeIcon.setImageDrawable(iconImage.getDrawable());
            }

            adView.setHeadlineView(nativeTitle);
            adView.setIconView(nativeIcon);
            adView.setBodyView(nativeDesc);
            // The whole ew_adLayout container, not the nativeCall text view, is registered as the
            // call-to-action, so a tap anywhere in it counts as the action; nativeCall only shows
            // the text.
            adView.setCallToActionView(adLayoutView);

            nativeMedia.setMediaContent(nativeAd.getMediaContent());
            adView.setMediaView(nativeMedia);
            // setNativeAd is called after the asset views are registered, so the SDK tracks those
            // views for impressions and clicks.
            adView.setNativeAd(nativeAd);

            // Clearing the container first makes a repeated bindView replace the earlier ad view
            // instead of stacking a second one.
            adLayout.removeAllViews();
            adLayout.addView(adView);

            // Stretch image children of the media view to fill it
            int childCount = nativeMedia.getChildCount();
            // Runs after the media content is set and the view is attached; FIT_XY stretches each
            // image child to fill the media area without keeping aspect ratio, and with no
            // children nothing happens.
            for (int i = 0; i < childCount; i++) {
                View view = nativeMedia.getChildAt(i);
                if (view instanceof ImageView) {
                    ImageView tempView = (ImageView) view;
                    tempView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }

        } catch (Exception e) {
            adsListener.onAdError(adData, "bindView error!", e);
        }
    }

    /**
     * Handing out the view clears ready, so isReady stays false until another load succeeds; the
     * container keeps its bound content.
     */
    @Override
    public View getNativeView() {
        this.ready = false;
        return adLayout;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /**
     * Initialises the AdMob SDK unless AdMobSDK.initLoading is set, reports init, and requests a
     * unified native ad for the adData id. onAdStartLoad fires right after the request is issued,
     * and the result arrives later through loadedListener or the AdListener. An exception is only
     * logged, which skips onAdStartLoad and sends no error callback.
     */
    @Override
    public void loadAd() {
        try {
            if (!AdMobSDK.initLoading) {
                AdMobSDK.initAd(BaseAgent.currentActivity);
            }
            adsListener.onAdInit(adData);
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions nativeOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            AdLoader.Builder builder = new AdLoader.Builder(AppStart.mApp, ((AdBase) adData).adId);
            builder.forUnifiedNativeAd(loadedListener);
            builder.withNativeAdOptions(nativeOptions);
            builder.withAdListener(createAdListener());
            AdLoader adLoader = builder.build();
            adLoader.loadAd(AdRequestHelper.getAdRequest());
            adsListener.onAdStartLoad(adData);

        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            // The ad is stored before the video check, so a video-less ad is still held and later
            // destroyed even though ready stays false.
            nativeAd = unifiedNativeAd;

            VideoController vc = nativeAd.getVideoController();

            // Only ads with video content count as loaded
            if (!vc.hasVideoContent()) {
                DLog.d("adnative_native_loadAd:  native video no ad!!! hasNativeVideoContent:" + vc.hasVideoContent());
                ready = false;
                loading = false;
                adsListener.onAdNoFound(adData);
            } else {
                // Lifecycle callbacks are attached only to accepted video ads.
                vc.setVideoLifecycleCallbacks(videoCallbacks);
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

        }
    };

    VideoController.VideoLifecycleCallbacks videoCallbacks = new VideoController.VideoLifecycleCallbacks() {
        @Override
        public void onVideoEnd() {
            super.onVideoEnd();
        }

        @Override
        public void onVideoMute(boolean isMute) {
            super.onVideoMute(isMute);
        }

        @Override
        public void onVideoPause() {
            super.onVideoPause();
        }

        @Override
        public void onVideoPlay() {
            super.onVideoPlay();
        }

        @Override
        public void onVideoStart() {
            super.onVideoStart();
        }
    };

    /**
     * Runs the base cleanup, then destroys the held ad if there is one; nativeAd keeps its
     * reference afterward.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
    }


    /**
     * A load failure clears ready and loading and passes the numeric error code as text with no
     * exception; onAdOpened is reported as a click.
     */
    private AdListener createAdListener() {

        return new AdListener() {
            /**
             * Called when an ad request failed.
             */
            @Override
            public void onAdFailedToLoad(int errorCode) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, String.valueOf(errorCode), null);
            }

            @Override
            public void onAdOpened() {
                adsListener.onAdClicked(adData);
            }
        };
    }

    /**
     * Returns the same name as AdNativeBanner.
     */
    @Override
    public String getName() {
        return "adnative";
    }
}
