/*
 * Loads an AdMob unified native ad and shows it as a banner: an inflated layout with icon,
 * headline, body and install button inside a RelativeLayout whose sizes come from BannerParam.
 * Unlike AdNative, it accepts any loaded ad, with no video check and no video options.
 * getBannerView rebuilds the banner from the stored ad on every call. updateAdView clears ready
 * after binding, so a fresh load is needed before isReady is true again. Load failures and opens
 * reach adsListener through the AdListener.
 */
package com.ew.sdk.nads.ad.admob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ew.sdk.R;
import com.ew.sdk.ads.common.BannerParam;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.common.utils.DLog;
import com.common.utils.DeviceUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdNativeBanner extends BannerAdAdapter {
    /**
     * Replaced on each successful load and read by updateAdView.
     */
    UnifiedNativeAd nativeAd;
    /**
     * Stays null until updateAdView first runs with a loaded ad, and is recreated on each later
     * run.
     */
    private RelativeLayout bannerLayout;

    /**
     * Each call rebuilds first. With no ad loaded it returns the layout from an earlier build, or
     * null if none was ever built.
     */
    @Override
    public View getBannerView() {
        updateAdView();
        return bannerLayout;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        try {
            if (!AdMobSDK.initLoading) {
                AdMobSDK.initAd(BaseAgent.currentActivity);
            }
            adsListener.onAdInit(adData);
            AdLoader.Builder builder = new AdLoader.Builder(AppStart.mApp, ((AdBase) adData).adId);
            builder.forUnifiedNativeAd(loadedListener);
            builder.withAdListener(createAdListener());
            AdLoader adLoader = builder.build();
            adLoader.loadAd(AdRequestHelper.getAdRequest());
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    /**
     * Every delivered ad is accepted as is: stored, marked ready and reported as loaded.
     */
    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            nativeAd = unifiedNativeAd;
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }
    };

    public void updateAdView() {
        if (nativeAd == null) {
            this.ready = false;
            return;
        }

        // The layout is created before the inflater check, so a null inflater leaves getBannerView
        // returning an empty layout.
        bannerLayout = new RelativeLayout(AppStart.mApp);

        LayoutInflater inflater = (LayoutInflater) AppStart.mApp
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }

        UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater
                .inflate(R.layout.ew_banner_admob, null);
        ImageView fadIcon = (ImageView) adView
                .findViewById(R.id.ew_adIconImageView);
        TextView fadTitle = (TextView) adView
                .findViewById(R.id.ew_adTitleTextView);
        TextView fadText = (TextView) adView
                .findViewById(R.id.ew_adDescTextView);

        // setParam receives the icon's layout params and both text views and supplies
        // param.params; the code then applies paramIcon to the icon and param.params to the banner
        // layout.
        BannerParam param = new BannerParam();
        param.paramIcon = fadIcon.getLayoutParams();
        param.adTitleTextView = fadTitle;
        param.adDescTextView = fadText;
        BannerParam.setParam(param);
        fadIcon.setLayoutParams(param.paramIcon);
        bannerLayout.setLayoutParams(param.params);

        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // These ids match fadIcon, fadTitle and fadText above, so they return the same views; only
        // the install button is new.
        ImageView bannerIcon = (ImageView) adView.findViewById(R.id.ew_adIconImageView);
        TextView bannerTitle = (TextView) adView.findViewById(R.id.ew_adTitleTextView);
        TextView bannerDesc = (TextView) adView.findViewById(R.id.ew_adDescTextView);
        TextView bannerCall = (TextView) adView.findViewById(R.id.ew_installBtn);

        if (DeviceUtils.isPad(AppStart.mApp)) {//修改安装按钮以适用ipad
            bannerCall.setEms(6);
        }
        try {
            String urlCallString = nativeAd.getCallToAction();
            String titleString = nativeAd.getHeadline();
            String descString = nativeAd.getBody();
            NativeAd.Image iconImage = nativeAd.getIcon();

            DLog.d("adnative_banner_iconImage is null: " + (iconImage == null));
            if (iconImage != null) {
                DLog.d("adnative_banner_iconImage uri: " + iconImage.getUri());

                bannerIcon.setImageDrawable(iconImage.getDrawable());
            }
            bannerTitle.setText(titleString);
            bannerDesc.setText(descString);
            bannerCall.setText(urlCallString);

            adView.setHeadlineView(bannerTitle);
            adView.setIconView(bannerIcon);
            adView.setBodyView(bannerDesc);
            // Only the install button is registered as the call-to-action, unlike AdNative, which
            // registers its whole layout.
            adView.setCallToActionView(bannerCall);

            adView.setNativeAd(nativeAd);

            // Remove old view
            bannerLayout.removeAllViews();

            bannerLayout.addView(adView);

            // Binding clears ready, so isReady turns false as soon as the banner is built even
            // though the ad is on screen.
            this.loading = false;
            this.ready = false;

        } catch (Exception e) {
            DLog.e("updateAdView error", e);
        }
    }

    /**
     * A failure clears ready and loading and reports the numeric code as text; onAdOpened clears
     * ready too and reports a click.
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
                DLog.d("ADUNativeBanner onAdOpened");
                ready = false;
                adsListener.onAdClicked(adData);
            }
        };
    }

    /**
     * Returns the same name as AdNative.
     */
    @Override
    public String getName() {
        return "adnative";
    }
}
