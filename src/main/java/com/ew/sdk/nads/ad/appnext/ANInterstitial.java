/*
 * Shows an Appnext native ad as a full-screen interstitial inside a dialog. loadAd builds a new
 * AppnextAPI client on each call and requests one ad; the listener stores the list and sets the
 * inherited ready and loading flags. show inflates a layout chosen by orientation from the first
 * ad, records an impression, and sends clicks on the media, icon and button to the Appnext client.
 * It then puts the layout into an ANDialog on the current activity. Closing with the close button
 * or the back key removes the view, dismisses the dialog and reports onAdClosed.
 */
package com.ew.sdk.nads.ad.appnext;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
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
import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.common.utils.DLog;
import com.common.utils.ImgLoader;
import com.common.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class ANInterstitial extends InterstitialAdAdapter {

    private AppnextAPI api;
    private ViewGroup adView;

    /**
     * Replaced by a new dialog on each show that has a view; dismissDialog acts only on the latest
     * one.
     */
    private ANDialog dialog;
    private AppnextAd ad;
    private ImageView mediaView, iconView;
    private TextView closeView;
    private View closeButton;
    private View buttonLayout;
    private List<AppnextAd> ads;

    private long lastShowTime;

    private AppnextNativeListener createListener() {
        return new AppnextNativeListener() {
            @Override
            public void onAdsLoaded(ArrayList<AppnextAd> appnextAds) {
                if (appnextAds != null && appnextAds.size() > 0) {
                    DLog.d("annative interstiti size: " + appnextAds.size());
                    ready = true;
                    loading = false;
                    ads = appnextAds;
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

    private AppnextAd getFirstAd() {
        if (ads == null) {
            return null;
        }
        if (ads.size() == 0) {
            return null;
        }
        return ads.get(0);
    }

    /**
     * Inflates a new view only when an ad and an inflater are available; otherwise adView keeps
     * whatever it held before.
     */
    private void updateAdView() {
        try {
            ad = getFirstAd();
            if (ad == null) {
                return;
            }
            boolean isPad = SystemUtils.isPad();
            LayoutInflater layoutInflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater == null) {
                return;
            }
            int orientation = AdSize.getOrientation();
            // Landscape uses one layout; portrait picks the tablet or phone layout and then
            // adjusts the image width. Any other orientation value inflates nothing, so the
            // lookups below use the earlier view, or throw on a null view and the exception is
            // logged.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                adView = (ViewGroup) layoutInflater.inflate(R.layout.ew_interstitial_l_fb, null);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (isPad) {
                    adView = (ViewGroup) layoutInflater.inflate(R.layout.ew_interstitial_p_fb_4, null);
                } else {
                    adView = (ViewGroup) layoutInflater.inflate(R.layout.ew_interstitial_p_fb_2, null);
                }
                InterstitialAdAdapter.setImageWidth(adView);
            }
            closeButton = adView.findViewById(R.id.ew_closeBtn);

            closeView = adView.findViewById(R.id.ew_nativeAdClose);
            iconView = adView.findViewById(R.id.ew_nativeAdIcon);
            TextView nativeAdTitle = adView.findViewById(R.id.ew_nativeAdTitle);
            TextView nativeAdDesc = adView.findViewById(R.id.ew_nativeAdDesc);
            mediaView = adView.findViewById(R.id.ew_nativeAdMedia);
            ImageView nativeAdMediaBigView = adView.findViewById(R.id.ew_nativeAdMediaBig);
            buttonLayout = adView.findViewById(R.id.ew_buttonLayout);

            String title = ad.getAdTitle();
            String description = ad.getAdDescription();
            String wideImageURL = ad.getWideImageURL();
            String imageURL = ad.getImageURL();

            nativeAdTitle.setText(title);
            nativeAdDesc.setText(description);

            // The icon and media views are optional in the layouts, so each is checked before an
            // image is loaded into it.
            if (iconView != null) {
                //icon
                ImgLoader.getInstance().loadImg(imageURL, iconView);
            }
            if (mediaView != null) {
                //大图
                ImgLoader.getInstance().loadImg(wideImageURL, mediaView);
            }
            if (nativeAdMediaBigView != null) {
                //大图
                ImgLoader.getInstance().loadImg(wideImageURL, nativeAdMediaBigView);
            }

            // The impression and onAdShow are reported while the view is built, before the dialog
            // is shown.
            adImpression(ad);
        } catch (Exception e) {
            DLog.e("updateAdView error", e);
        }
    }


    private void onCloseClicked() {
        dismissDialog();
        adsListener.onAdClosed(adData);
    }

    private void dismissDialog() {
        // The view is detached from its parent first, so a later dialog can take the same view
        // object as its content.
        if (adView != null) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            DLog.e("finish error", e);
        }
    }

    private void bindButtonClick() {
        // Called after updateAdView. If there is no ad, or the layout has no button, no listener
        // is set.
        if (ad == null || buttonLayout == null) {
            return;
        }
        try {
            buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ad != null) {
                        adClick(ad);
                    }
                }
            });
        } catch (Exception e) {
            DLog.e("refreshAction error", e);
        }

    }

    private void bindMediaClick() {
        if (ad == null || mediaView == null) {
            return;
        }
        try {
            mediaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ad != null) {
                        adClick(ad);
                    }
                }
            });
        } catch (Exception e) {
            DLog.e("refreshAction error", e);
        }

    }

    private void bindIconClick() {
        if (ad == null || iconView == null) {
            return;
        }
        try {
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ad != null) {
                        adClick(ad);
                    }
                }
            });
        } catch (Exception e) {
            DLog.e("refreshAction error", e);
        }

    }

    public void adClick(AppnextAd ad) {
        try {
            // With no client yet, the click is neither sent to Appnext nor reported.
            if (api != null) {
                api.adClicked(ad);
                adsListener.onAdClicked(adData);
            }
        } catch (Exception e) {
            DLog.e("adClick error", e);
        }
    }

    public void adImpression(AppnextAd ad) {
        try {
            if (api != null) {
                api.adImpression(ad);
                adsListener.onAdShow(adData);
            }
        } catch (Exception e) {
            DLog.e("adImpression error", e);
        }
    }

    @Override
    public String getName() {
        return "annative";
    }

    @Override
    public void loadAd() {
        try {
            adsListener.onAdInit(adData);
            // A new client and listener are created on every call. Ads loaded by an earlier client
            // are replaced only when the new request answers.
            api = new AppnextAPI(AppStart.mApp, ((AdBase) adData).adId);
            api.setAdListener(createListener());
            AppnextAdRequest request = new AppnextAdRequest();
            request.setCount(1);//一次拉一个广告
            api.loadAds(request);
            // onAdStartLoad is reported after the request has been issued.
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }


    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void onDestroy() {
        try {
            // Only the view and the dialog are torn down; no close event is reported.
            dismissDialog();
        } catch (Exception e) {
            DLog.e("onDestroy error", e);
        }
    }

    public void refreshAction() {
        bindMediaClick();
        bindIconClick();
        bindButtonClick();

        // The separate close button is shown and the layout's other close view is hidden, so
        // closing always goes through onCloseClicked.
        closeButton.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClicked();
            }
        });
    }


    @Override
    public void show(final String position) {
        try {
            ((AdBase) adData).page = position;
            updateAdView();
            lastShowTime = System.currentTimeMillis();

            if (adView != null) {
                refreshAction();

                dialog = new ANDialog(BaseAgent.currentActivity, R.style.ew_dialog);
                dialog.setContentView(adView);
                dialog.show();

            }
            // ready is cleared even when no view was built, so isReady reports false until the
            // next fill.
            ready = false;
        } catch (Exception e) {
            DLog.e("show error", e);
        }
    }


    public class ANDialog extends Dialog {

        public ANDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        /**
         * The back key is handled like the close button: it dismisses the dialog and reports
         * onAdClosed instead of running the default cancel.
         */
        @Override
        public void onBackPressed() {
            onCloseClicked();
        }
    }
}
