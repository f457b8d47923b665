/*
 * Shows an Audience Network native ad as a full-screen interstitial inside a dialog. loadAd
 * initializes the SDK when needed and creates a NativeAd for the configured id, and the listener
 * from createAdListener sets the shared ready and loading flags and forwards events to
 * adsListener. show rebuilds the views through updateAdView, which inflates a layout for the
 * current orientation and binds the ad data. show then wires touch and close handling in
 * refreshAction and opens an FBDialog. The close button, the back key (via closeAd) and onDestroy
 * all go through dismissViews to detach the views and dismiss the dialog.
 */
package com.ew.sdk.nads.ad.facebook;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ew.sdk.R;
import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.common.utils.DLog;
import com.common.utils.SystemUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class FBInterstitial extends InterstitialAdAdapter {
    private NativeAd nativeAd;
    /**
     * 是否是被人能交互
     */
    private boolean touchActive;
    /**
     * 是否可交互过了
     */
    private boolean touchReleased;

    /**
     * The dialog and these views are replaced on every updateAdView or show call, and
     * refreshAction and dismissViews act on whatever the latest call stored.
     */
    private FBDialog dialog;
    private ViewGroup rootView;
    private View rootLayout;
    private View closeButton;
    private TextView closeLabel;
    private AdIconView iconView;
    private TextView titleView;
    private MediaView mediaView;
    private AdChoicesView adChoicesView;
    private View buttonLayout;
    /**
     * 插屏广告显示的时间
     */
    private long showTimeMillis;
    /**
     * The back key closes the ad through closeAd, so going back both removes the views and reports
     * onAdClosed instead of only hiding the dialog.
     */
    public class FBDialog extends Dialog {

        public FBDialog(Context context, int themeId) {
            super(context, themeId);
        }

        @Override
        public void onBackPressed() {
            closeAd();
        }
    }

    private NativeAdListener createAdListener() {
        return new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                if (DLog.isDebug()) DLog.d("FBInterstital Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // A failed load leaves the adapter neither ready nor loading, and the reason
                // passed on is the error code and message joined by one space.
                ready = false;
                loading = false;
                adsListener.onAdError(adData,
                        error.getErrorCode() + " " + error.getErrorMessage(), null);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Marks the ad ready for show; updateAdView later keeps this only if the NativeAd
                // still reports itself loaded.
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdClicked(Ad ad) {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // The SDK's impression callback, not show itself, is what reports onAdShow.
                adsListener.onAdShow(adData);
            }
        };
    }

    @Override
    public String getName() {
        return "fbnative";
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        // Errors here are only logged, so a failed setup sends nothing to adsListener and leaves
        // the flags as they were.
        try {
            if (!TextUtils.isEmpty(Constant.fbTestId)) {
                // 开发测试ID
                AdSettings.addTestDevice(Constant.fbTestId);
            }
            if (Constant.childDirected) {
                AdSettings.setIsChildDirected(true);
            }
            // The SDK is initialized only if it is not yet initialized. onAdInit fires before the
            // NativeAd is created and onAdStartLoad after the load is requested, while results
            // arrive later through the listener.
            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                AudienceNetworkAds.initialize(AppStart.mApp);
            }
            adsListener.onAdInit(adData);
            // Each call replaces nativeAd, so updateAdView always binds the most recently created
            // instance.
            nativeAd = new NativeAd(AppStart.mApp, ((AdBase) adData).adId);
            nativeAd.setAdListener(createAdListener());
            nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Only detaches the views and dismisses the dialog; unlike closeAd, it does not report
            // onAdClosed.
            dismissViews();
        } catch (Exception e) {
            DLog.e("onDestroy error", e);
        }
    }

    /**
     * Must run after updateAdView has set these view fields, since they are used without null
     * checks; show calls the two in that order.
     */
    public void refreshAction() {
        closeButton.setVisibility(View.VISIBLE);
        closeLabel.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
        // rootLayout consumes a touch unless touchActive or touchReleased is set. In that case it
        // clears both flags and passes the event on, so each arming lets one event through here.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchActive || touchReleased) {
                    touchActive = false;
                    touchReleased = false;
                    return false;
                } else {
                    return true;
                }
            }
        });
        // The title passes a touch on only when touchActive is set, turning it into touchReleased
        // so rootLayout also lets the next event pass; otherwise the title consumes the touch.
        titleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchActive) {
                    touchActive = false;
                    touchReleased = true;
                    return false;
                } else {
                    return true;
                }
            }
        });
        // The media, icon and button listeners never consume touches; they only set touchActive
        // for the title and root listeners.
        mediaView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchActive = true;
                return false;
            }
        });
        iconView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchActive = true;
                return false;
            }
        });
        buttonLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchActive = true;
                return false;
            }
        });
    }

    /**
     * 关闭广告
     */
    private void closeAd() {
        // The views are removed before adsListener hears of the close.
        dismissViews();
        adsListener.onAdClosed(adData);
    }

    /**
     * 销毁资源
     */
    private void dismissViews() {
        // rootView is taken out of its parent first so a later show can attach a newly inflated
        // one; a dismiss failure is logged and not rethrown.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            DLog.e("finish error", e);
        }
    }

    @Override
    public void show(String page) {
        try {
            // page is stored on the ad data before anything else, even when the ad is not ready to
            // show.
            if (adData != null) {
                ((AdBase)adData).page = page;
            }
            // The views are rebuilt on every call, and ready may drop to false inside updateAdView
            // before the check below.
            updateAdView();
            showTimeMillis = System.currentTimeMillis();
            // When ready is false or no layout was inflated, nothing is shown and no callback
            // fires; the dialog is attached to BaseAgent's current activity.
            if (isReady() && rootView != null) {
                refreshAction();
                dialog = new FBDialog(BaseAgent.currentActivity, R.style.ew_dialog);
                dialog.setContentView(rootView);
                dialog.show();
                // 标记已经展示了
                ready = false;
            }
        } catch (Exception e) {
            DLog.e("show error", e);
        }
    }

    /**
     * 加载View
     */
    public void updateAdView(){
        // Without a NativeAd from loadAd, or without an inflater, nothing is rebuilt and the
        // earlier views stay in the fields.
        if (nativeAd == null) return;
        boolean isPad = SystemUtils.isPad();
        LayoutInflater inflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;
        int orientation = AdSize.getOrientation();
        // Only the landscape and portrait values inflate a layout. On tablets in portrait, the
        // card keeps a 480 by 800 aspect ratio inside 90% of the screen.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rootView = (ViewGroup) inflater.inflate(R.layout.ew_interstitial_l_fb_ni, null);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isPad) {
                rootView = (ViewGroup) inflater.inflate(R.layout.ew_interstitial_p_fb_ni_2, null);
                float widthPercent = 0.9f;
                float heightPercent = 0.9f;
                float width = AdSize.getWidthPixels() * widthPercent;
                float height = AdSize.getHeightPixels() * heightPercent;
                float scale;
                float factorWidth = 480;
                float factorHeight = 800;
                // The limiting side sets the scale. For a 1000 by 2000 px screen the target is 900
                // by 1800, and 0.6 < 0.5 is false, so scale = 900 / 480 = 1.875 and the centered
                // card becomes 900 by 1500.
                if (factorWidth / factorHeight < width / height) {
                    // 确定缩小的比例
                    scale = height / factorHeight;
                } else {
                    // 确定缩小的比例
                    scale = width / factorWidth;
                }
                width = 480 * scale;
                height = 800 * scale;
                View realContainer = rootView.findViewById(R.id.ew_rootLayout);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)width, (int)height);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                realContainer.setLayoutParams(params);
            } else {
                rootView = (ViewGroup) inflater.inflate(R.layout.ew_interstitial_p_fb_ni_1, null);
            }
        }
        // These lookups fill the fields refreshAction uses, while the title, description and
        // call-to-action views stay local.
        rootLayout = rootView.findViewById(R.id.ew_rootLayout);
        closeButton = rootView.findViewById(R.id.ew_closeBtn);
        closeLabel =  rootView.findViewById(R.id.ew_nativeAdClose);
        View adView = rootView.findViewById(R.id.ew_adLayout);
        iconView = rootView.findViewById(R.id.ew_nativeAdIcon);
        TextView textView = rootView.findViewById(R.id.ew_nativeAdTitle);
        TextView textView2 = rootView.findViewById(R.id.ew_nativeAdDesc);
        mediaView = rootView.findViewById(R.id.ew_nativeAdMedia);
        TextView textView3 = rootView.findViewById(R.id.ew_nativeAdCallToAction);
        buttonLayout = rootView.findViewById(R.id.ew_buttonLayout);
        RelativeLayout adChoicesLayout =  rootView.findViewById(R.id.ew_adTagLayout);
        titleView = rootView.findViewById(R.id.ew_top_title);
        try {
            // The AdChoicesView is made anew on every bind for the current ad; below it is taken off
            // any old parent before being added to the newly inflated layout.
            adChoicesView = null;
            if (adChoicesView == null) {
                try {
                    // If the AdChoicesView cannot be made, the error is reported and binding goes
                    // on without it.
                    adChoicesView = new AdChoicesView(AppStart.mApp, nativeAd, true);
                } catch (Exception e){
                    adsListener.onAdError(adData, "add adChoicesView error!", e);
                }
            }
            if (adChoicesLayout != null && adChoicesView != null) {
                if (adChoicesView.getParent() != null) {
                    ((ViewGroup) adChoicesView.getParent()).removeView(adChoicesView);
                }
                // The AdChoicesView is 52 dp wide (104 px at density 2), aligned left and inserted
                // as the first child of its layout.
                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams((int)(AdSize.density * 52), RelativeLayout.LayoutParams.WRAP_CONTENT);
                relParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                adChoicesLayout.addView(adChoicesView, 0, relParams);
            }
            // The host app's own label goes in the top title, while the advertiser name, body text
            // and call to action come from the ad.
            String appName = AppStart.mApp.getPackageManager().getPackageInfo(AppStart.mApp.getPackageName(), 0).applicationInfo.loadLabel(AppStart.mApp.getPackageManager()).toString();
            String app = nativeAd.getAdCallToAction();
            String advertiserName = nativeAd.getAdvertiserName();
            String adBodyText =  nativeAd.getAdBodyText();
            textView3.setText(app);
            textView.setText(advertiserName);
            textView2.setText(adBodyText);
            titleView.setText(appName);
            // Only adView is registered as clickable, with mediaView and iconView handed to the
            // SDK; if adView is missing, nothing is registered.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adView);
            if (adView != null) {
                nativeAd.registerViewForInteraction(adView, mediaView, iconView, clickableViews);
            }
        } catch (Exception e) {
            // Binding failures are only logged, and the ready check below still runs.
            DLog.e("updateAdView error", e);
        }
        // Kept only while the load callbacks marked the ad ready and the ad is still loaded, so
        // show() opens the dialog only for a loaded ad that has not been shown yet.
        ready = ready && nativeAd.isAdLoaded();
    }

}
