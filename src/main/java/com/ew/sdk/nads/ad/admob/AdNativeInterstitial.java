/*
 * Loads a Google Mobile Ads unified native ad and presents it as a full-screen interstitial inside
 * a dialog. loadAd sends the request, and adLoadedListener stores the returned ad and sets ready.
 * show then calls updateAdView to inflate a layout for the current orientation and bind the ad's
 * assets, calls refreshAction to wire touch and close handling, and opens the dialog. The
 * nativeAd, ready flag, adView and child-view fields are shared across these steps, so show only
 * displays something after a successful load. The close button and the back key both go through
 * closeAd, which dismisses the dialog, destroys the ad and reports the close.
 */
package com.ew.sdk.nads.ad.admob;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ew.sdk.R;
import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.common.utils.DLog;
import com.common.utils.DeviceUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdNativeInterstitial extends InterstitialAdAdapter {
    UnifiedNativeAd nativeAd;
    private UnifiedNativeAdView adView;
    private TextView closeLabel;
    private ImageView iconView;
    private MediaView mediaView;
    private View buttonLayout;
    private View closeBtn;
    private ViewGroup container;
    private ADDialog dialog;
    private long showStartTime;

    /**
     * Detaches adView from whatever parent holds it, then dismisses the dialog if it is showing; a
     * failure while dismissing is only logged. The ad itself is not destroyed here; closeAd does
     * that.
     */
    public void finish() {
        if (adView != null && adView.getParent() != null)
            ((ViewGroup) adView.getParent()).removeView(adView);
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            DLog.e("finish error", e);
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        // Reports onAdInit, starts SDK initialization with the current activity unless it is
        // already under way, then requests one native ad whose video starts muted. Results arrive
        // asynchronously: success through adLoadedListener, failure through onAdFailedToLoad in
        // createAdListener. If an exception is thrown here it is only logged, and no error
        // callback is sent.
        try {
            adsListener.onAdInit(adData);
            if (!AdMobSDK.initLoading) {
                AdMobSDK.initAd(BaseAgent.currentActivity);
            }
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
            AdLoader.Builder builder = new AdLoader.Builder(AppStart.mApp, adData.adId);
            builder.forUnifiedNativeAd(adLoadedListener);
            builder.withNativeAdOptions(adOptions);
            builder.withAdListener(createAdListener());
            AdLoader adLoader = builder.build();
            // The request object is the single cached instance from AdRequestHelper, shared by
            // every load.
            adLoader.loadAd(AdRequestHelper.getAdRequest());
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            finish();
        } catch (Exception e) {
            DLog.e("onDestroy error", e);
        }
    }

    // Set when a touch lands on the media, icon or button area; lets the next ACTION_DOWN reach the root layout
    boolean touchEnable=false;
    /**
     * Relies on the view fields that updateAdView has just assigned, so it must run after it. The
     * root layout's listener consumes every event except an ACTION_DOWN that arrives while
     * touchEnable is set; that one is passed on and the flag is cleared. The media, icon and
     * button listeners only set the flag and never consume the event.
     */
    public void refreshAction(){
        adView.findViewById(R.id.ew_rootLayout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    if(touchEnable){
                       touchEnable=false;
                        return false;
                    }
                }
                return true;
            }
        });

        mediaView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchEnable=true;
                return false;
            }
        });
        iconView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchEnable=true;
                return false;
            }
        });
        buttonLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchEnable=true;
                return false;
            }
        });

        // Swaps the close label for the close button, and sends its clicks to closeAd.
        closeBtn.setVisibility(View.VISIBLE);
        closeLabel.setVisibility(View.GONE);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
    }

    @Override
    public void show(String page) {
        adData.page = page;
        showStartTime = System.currentTimeMillis();
        updateAdView();

        if(isReady()&&container!=null) {
            refreshAction();
            // The dialog uses the current activity as its context and the ew_dialog style, and the
            // container fills it in both directions.
            dialog = new ADDialog(BaseAgent.currentActivity, R.style.ew_dialog);
            dialog.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
            ready = false;
            adsListener.onAdShow(adData);
        }
    }

    @Override
    public String getName() {
        return "adnative";
    }

    /**
     * Keeps the ad, attaches the video callbacks, marks it ready and no longer loading, and
     * reports success. An ad without video is only logged, so image-only ads still count as ready.
     */
    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener()
    {
        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            nativeAd = unifiedNativeAd;
            VideoController vc = nativeAd.getVideoController();
            if (!vc.hasVideoContent()) {
                DLog.d("adnative_Interstitial_loadAd:  AdnativeInterstitial video no ad!!! hasInterstitialVideoContent:" + vc.hasVideoContent());
            }
            vc.setVideoLifecycleCallbacks(videoCallbacks);
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }
    };

    /**
     * Each override only calls super, so video events have no effect here.
     */
    VideoController.VideoLifecycleCallbacks videoCallbacks = new VideoController.VideoLifecycleCallbacks() {
        @Override
        public void onVideoEnd() {
            super.onVideoEnd();
        }

        @Override
        public void onVideoMute(boolean p0) {
            super.onVideoMute(p0);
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
     * Builds a fresh container on every call. If no ad has loaded, it marks the ad not ready so
     * that show skips the dialog.
     */
    public void updateAdView(){
        if (nativeAd == null) {
            ready = false;
            return;
        }

        container = new RelativeLayout(AppStart.mApp);
        LayoutInflater inflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }

        // Landscape uses the landscape layout. Portrait uses the tablet or phone layout, depending
        // on DeviceUtils.isPad, and then adjusts the image width.
        int or = AdSize.getOrientation();
        if (or == Configuration.ORIENTATION_LANDSCAPE) {
            adView = (UnifiedNativeAdView) inflater.inflate(R.layout.ew_interstitial_l_admob, container, false);
        } else if (or == Configuration.ORIENTATION_PORTRAIT) {
            if (DeviceUtils.isPad(AppStart.mApp)) {
                adView = (UnifiedNativeAdView) inflater.inflate(R.layout.ew_interstitial_p_admob_4, container, false);
            } else {
                adView = (UnifiedNativeAdView) inflater.inflate(R.layout.ew_interstitial_p_admob_2, container, false);
            }
            setImageWidth(adView);
        }

        // Pins the close button to the parent's left edge at its natural size.
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        closeBtn = adView.findViewById(R.id.ew_closeBtn);
        closeBtn.setLayoutParams(adParams);
        closeLabel = (TextView) adView.findViewById(R.id.ew_nativeAdClose);
        iconView = (ImageView) adView.findViewById(R.id.ew_nativeAdIcon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.ew_nativeAdTitle);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.ew_nativeAdDesc);
        mediaView = (MediaView) adView.findViewById(R.id.ew_nativeAdMedia);
        TextView callBtn = (TextView) adView.findViewById(R.id.ew_nativeAdCallToAction);
        buttonLayout = adView.findViewById(R.id.ew_buttonLayout);

        try {
            String cta = nativeAd.getCallToAction();
            String title = nativeAd.getHeadline();
            String body = nativeAd.getBody();
            nativeAdTitle.setText(title);

            NativeAd.Image iconImage = nativeAd.getIcon();
            DLog.d("adnative_interstitial_iconImage is null: " + (iconImage == null));
            if (iconImage != null) {
                DLog.d("adnative_interstitial_iconImage uri: " + iconImage.getUri());
                iconView.setImageDrawable(iconImage.getDrawable());
            }
            nativeAdBody.setText(body);
            callBtn.setText(cta);

            // Registers the asset views with the UnifiedNativeAdView before setNativeAd. The
            // call-to-action view is the whole ew_adLayout rather than callBtn, so a press
            // anywhere in that layout counts as a call-to-action.
            adView.setHeadlineView(nativeAdTitle);
            adView.setIconView(iconView);
            adView.setBodyView(nativeAdBody);
            adView.setCallToActionView(adView.findViewById(R.id.ew_adLayout));
            adView.setMediaView(mediaView);

            adView.setNativeAd(nativeAd);

            container.removeAllViews();
            container.addView(adView);

            // Runs after setNativeAd has filled the media view, and stretches any ImageView
            // children with FIT_XY so the image fills the media area.
            int childCount = mediaView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = mediaView.getChildAt(i);
                if (v instanceof ImageView) {
                    ((ImageView) v).setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
        } catch (Exception e) {
            DLog.e("updateAdView error", e);
        }
    }

    /**
     * Dismisses the dialog, destroys the ad, then reports onAdClosed. Because show already cleared
     * ready, a new loadAd is needed before the next show.
     */
    final void closeAd() {
        finish();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        adsListener.onAdClosed(adData);
    }

    /**
     * A load failure clears ready and loading and passes the numeric error code as a string.
     * onAdOpened is reported as a click.
     */
    private com.google.android.gms.ads.AdListener createAdListener() {
        return new AdListener() {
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
     * Overrides the back key to call closeAd, so pressing back destroys the ad and reports the
     * close just as the close button does.
     */
    public class ADDialog extends Dialog{

        public ADDialog(Context context, int themeResId) {
            super(context, themeResId);
        }
        @Override
        public void onBackPressed() {
            closeAd();
        }
    }
}
