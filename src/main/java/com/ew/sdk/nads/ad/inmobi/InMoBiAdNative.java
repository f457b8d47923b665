/*
 * Loads an InMobi native ad and, when asked to bind, draws it into the host's ad layout using the
 * ew_native_2 layout. loadAd builds an InMobiNative into pendingAd. The listener from
 * createEventListener sets the inherited ready and loading flags and forwards events to
 * adsListener. bindView moves pendingAd into shownAd and, if the ad is ready, showAd inflates the
 * views, fills them from the ad, attaches click handlers and adds the root view to adLayout.
 * Clicks on the attached views are passed back to the SDK through onClick.
 */
package com.ew.sdk.nads.ad.inmobi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ew.sdk.R;
import com.ew.sdk.ads.common.AdClick;
import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.NativeAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.common.utils.DLog;
import com.common.utils.ImgLoader;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;

import java.util.Map;

public class InMoBiAdNative extends NativeAdAdapter implements View.OnClickListener {
    private final String tag = "InMoBiAdNative";
    /**
     * Ad currently being drawn; it is only assigned in bindView, from pendingAd.
     */
    private InMobiNative shownAd = null;
    /**
     * Ad being fetched; loadAd replaces it and bindView hands it over to shownAd and then clears
     * it.
     */
    private InMobiNative pendingAd = null;
    private String placementId;
    /**
     * Set in onClick when the clicked view is adContainer, and cleared again before onClick
     * returns.
     */
    private boolean clickPending;

    /**
     * native ad view
     */
    private ViewGroup rootView;

    /**
     * Outer layout of the inflated view; a click on it only clears clickPending and never reports
     * a click.
     */
    private LinearLayout rootLayout;

    /**
     * icon view
     */
    private ImageView iconView;
    /**
     * title view
     */
    private TextView titleView;
    /**
     * advertising view
     */
    private ImageView mediaView;

    /**
     * description
     */
    private TextView descView;

    /**
     * call to action button
     */
    private TextView ctaView;

    /**
     * Holds the primary view that the InMobi SDK builds in fillContent.
     */
    private RelativeLayout adContainer;

    @Override
    public void bindView(String page) {
        ((AdBase) adData).page = page;
        if (shownAd != null) {
            shownAd = null;
        }
        // pendingAd is consumed here, so a second bindView without a new loadAd leaves shownAd
        // null and draws nothing.
        shownAd = pendingAd;
        pendingAd = null;

        // Drawing needs both the SDK's own readiness and the ready flag set in onAdLoadSucceeded;
        // clearing ready first means one loaded ad is drawn once.
        if (shownAd != null && shownAd.isReady()) {
            if (ready) {
                ready = false;
                if (DLog.isDebug()) DLog.d("InMoBiAdNative show native");
                showAd();
            }
        } else if (DLog.isDebug()) {
            DLog.d("InMoBiAdNative inMobiNative=null");
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        // Drops any earlier pending ad so that only the newest request can be bound.
        if (pendingAd != null) {
            pendingAd = null;
        }

        try {
            if (BaseAgent.currentActivity != null) {
                // The placement id is the second underscore-separated part of adId, parsed as a
                // long; a parse or index failure is caught below and reported through onAdError.
                String[] parts = ((AdBase) adData).adId.split("_");
                if (parts.length >= 1){
                    placementId =parts[1];
                }
                long LongPlacementId=Long.parseLong(placementId);
                pendingAd = new InMobiNative(BaseAgent.currentActivity,LongPlacementId,createEventListener());
            }
            // With no current activity no ad is built, so no load start is reported and loading
            // stays unchanged.
            if (pendingAd != null) {
                adsListener.onAdStartLoad(adData);
                pendingAd.load();
                loading = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            adsListener.onAdError(adData, "InMoBiAdNative start load error", e);
        }

    }
    /**
     * Click event processing.
     */
    @Override
    public void onClick(View v) {
        // The root layout's own click is absorbed here so that it never opens the landing page.
        if (v == rootLayout) {
            if (clickPending) {
                clickPending = false;
            }
            return;
        }

        // Only adContainer marks clickPending; every other attached view takes the else branch,
        // and both branches report the click and open the landing page when shownAd exists.
        View [] views = new View[] {adContainer};

        for (View view : views) {
            if (v != null && v == view) {
                clickPending = true;
                break;
            }
        }

        if (clickPending) {
            clickPending = false;
            if (shownAd != null) {
                shownAd.reportAdClickAndOpenLandingPage();
            }
        } else if (shownAd != null) {
            shownAd.reportAdClickAndOpenLandingPage();
        }

    }

    /**
     * The order matters: initView creates the views that the next three steps use, and any
     * exception in the four steps is reported as a show error.
     */
    private void showAd() {
        try {
            initView();
            fillContent();
            addClickListeners();
            addViewToLayout();
        } catch (Exception e) {
            e.printStackTrace();
            adsListener.onAdError(adData, "InMoBiAdNative show error", e);
        }
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) AppStart.mApp
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        DLog.d("InMoBiAdNative__initView...");
        // Inflated with no parent, so the layout params are set by hand: designWidth by
        // designHeight, centred in a RelativeLayout parent.
        rootView = (ViewGroup) inflater.inflate(
                R.layout.ew_native_2, null);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(designWidth, designHeight);
        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.setLayoutParams(rlParams);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.ew_rootLayout);
        iconView = (ImageView) rootView.findViewById(R.id.ew_nativeAdIcon);
        titleView = (TextView) rootView.findViewById(R.id.ew_nativeAdTitle);
        descView = (TextView) rootView.findViewById(R.id.ew_nativeAdDesc);
        mediaView = (ImageView) rootView.findViewById(R.id.ew_nativeAdMedia);
        adContainer = (RelativeLayout) rootView.findViewById(R.id.ew_view);
        ctaView = (TextView) rootView.findViewById(R.id.ew_nativeAdCallToAction);
    }
    /**
     * fill native ad content
     */
    private void fillContent() {
        // Returns without filling when the shown ad is missing or not ready, leaving the inflated
        // views empty.
        if (shownAd == null || !shownAd.isReady()){
            return;
        }
        DLog.d("InMoBiAdNative__assignView get to view add Content...");
        String title = shownAd.getAdTitle();
        String desc =  shownAd.getAdDescription();
        String cta =  shownAd.getAdCtaText();
        String imageurl = shownAd.getAdIconUrl();
        // The primary view is requested 320 dp wide, converted to pixels; with a density of 2.0
        // this is 640 px.
        int width = (int) (AdSize.density * 320.0F);
        // The SDK returns a view sized to that width, which is added into adContainer after making
        // it visible.
        View wrapper = shownAd.getPrimaryViewOfWidth(BaseAgent.currentActivity, adContainer, rootView, width);
        adContainer.setVisibility(View.VISIBLE);
        adContainer.addView(wrapper);
        titleView.setText(title);
        descView.setText(desc);
        ctaView.setText(cta);
        // The same icon URL is loaded into both the icon and the media image.
        ImgLoader.getInstance().loadImg(imageurl,iconView);
        ImgLoader.getInstance().loadImg(imageurl,mediaView);
    }

    /**
     * Add native ad view to layout
     */
    private void addViewToLayout() {

        // Clears whatever the host layout held before so that only this ad's view is shown.
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.addView(rootView);
            DLog.d("InMoBiAdNative__addView...");
        }
    }
    /**
     * Add a custom click event to the corresponding view control.
     */
    private void addClickListeners() {
        DLog.d("InMoBiAdNative__addViewListener  to  view add Listener...");
        AdClick adClick = AdClick.getInstance();
        int model;
        // The click model comes from AdClick for the "inmobi" native pair; when there is no
        // AdClick instance it falls back to 4.
        if (adClick != null) {
            model = adClick.clickCtrl("inmobi", "native");
        } else {
            model = 4;
        }

        // A non-zero model attaches the root layout, whose click onClick absorbs; model 0 is
        // turned into 5, so every content view becomes clickable.
        if (model != 0) {
            rootLayout.setOnClickListener(InMoBiAdNative.this);
        } else {
            model = 5;
        }

        // Each case picks the views that report a click: 5 uses all six views, 4 drops the title
        // and description, 3 uses media, icon and CTA, 2 uses container and CTA, and 1 uses CTA
        // and media; any other non-zero model attaches only the root layout.
        switch (model) {
            case 5:
                adContainer.setOnClickListener(InMoBiAdNative.this);
                iconView.setOnClickListener(InMoBiAdNative.this);
                titleView.setOnClickListener(InMoBiAdNative.this);
                descView.setOnClickListener(InMoBiAdNative.this);
                mediaView.setOnClickListener(InMoBiAdNative.this);
                ctaView.setOnClickListener(InMoBiAdNative.this);
                break;
            case 4:
                adContainer.setOnClickListener(InMoBiAdNative.this);
                iconView.setOnClickListener(InMoBiAdNative.this);
                mediaView.setOnClickListener(InMoBiAdNative.this);
                ctaView.setOnClickListener(InMoBiAdNative.this);
                break;
            case 3:
                mediaView.setOnClickListener(InMoBiAdNative.this);
                iconView.setOnClickListener(InMoBiAdNative.this);
                ctaView.setOnClickListener(InMoBiAdNative.this);
                break;
            case 2:
                adContainer.setOnClickListener(InMoBiAdNative.this);
                ctaView.setOnClickListener(InMoBiAdNative.this);
                break;
            case 1:
                ctaView.setOnClickListener(InMoBiAdNative.this);
                mediaView.setOnClickListener(InMoBiAdNative.this);
                break;
        }
    }

    @Override
    public String getName() {
        return "inmobi";
    }

    /**
     * A new listener is built for each load, and every callback writes to this adapter's shared
     * ready, loading and adData state.
     */
    private NativeAdEventListener createEventListener(){
        NativeAdEventListener eventListener = new NativeAdEventListener() {
            @Override
            public void onAdFullScreenDismissed(@NonNull InMobiNative inMobiNative) {
                super.onAdFullScreenDismissed(inMobiNative);
                if (DLog.isDebug())DLog.d("InMoBiAdNative onAdFullScreenDismissed");
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onAdFullScreenDisplayed(@NonNull InMobiNative inMobiNative) {
                super.onAdFullScreenDisplayed(inMobiNative);
                if (DLog.isDebug())DLog.d("InMoBiAdNative onAdFullScreenDisplayed");
                // Full-screen display counts as the show; ready is cleared so the same ad is not
                // bound again.
                ready = false;
                loading = false;
                adsListener.onAdShow(adData);
            }

            @Override
            public void onAdFullScreenWillDisplay(@NonNull InMobiNative inMobiNative) {
                super.onAdFullScreenWillDisplay(inMobiNative);
                if (DLog.isDebug())DLog.d("InMoBiAdNative onAdFullScreenWillDisplay");
            }

            @Override
            public void onAdImpressed(@NonNull InMobiNative inMobiNative) {
                super.onAdImpressed(inMobiNative);
                if (DLog.isDebug())DLog.d("InMoBiAdNative onAdImpressed");
            }

            @Override
            public void onAdStatusChanged(@NonNull InMobiNative inMobiNative) {
                super.onAdStatusChanged(inMobiNative);
                if (DLog.isDebug())DLog.d("InMoBiAdNative onAdStatusChanged");
            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {
                super.onRequestPayloadCreated(bytes);
                if (DLog.isDebug())DLog.d("InMoBiAdNative onRequestPayloadCreated");
            }

            @Override
            public void onRequestPayloadCreationFailed(@NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
                if (DLog.isDebug())DLog.d("InMoBiAdNative onRequestPayloadCreationFailed");
            }

            @Override
            public void onUserWillLeaveApplication(@NonNull InMobiNative inMobiNative) {
                super.onUserWillLeaveApplication(inMobiNative);
                if (DLog.isDebug())DLog.d("InMoBiAdNative onUserWillLeaveApplication");
            }

            @Override
            public void onAdClicked(@NonNull InMobiNative inMobiNative) {
                super.onAdClicked(inMobiNative);
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onAdFetchSuccessful(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
                super.onAdFetchSuccessful(inMobiNative, adMetaInfo);
                if (DLog.isDebug())DLog.d("InMoBiAdNative onAdFetchSuccessful");
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus adRequestStatus) {
                super.onAdLoadFailed(inMobiNative, adRequestStatus);
                ready = false;
                loading = false;
                // NO_FILL is reported as no ad found; every other status becomes an error whose
                // text is the SDK message plus the code.
                InMobiAdRequestStatus.StatusCode code = adRequestStatus.getStatusCode();
                if (code == InMobiAdRequestStatus.StatusCode.NO_FILL) {
                    adsListener.onAdNoFound(adData);
                } else {
                    adsListener.onAdError(adData,adRequestStatus.getMessage() + " Code: " + code,null);
                }
            }

            @Override
            public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inMobiNative, adMetaInfo);
                if (DLog.isDebug())DLog.d("InMoBiAdNative onAdLoadSucceeded");
                // This is the only place that sets ready, and bindView waits for it before
                // drawing.
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            // Both onAdClicked overloads forward the click to adsListener in the same way.
            @Override
            public void onAdClicked(@NonNull InMobiNative inMobiNative, Map<Object, Object> map) {
                super.onAdClicked(inMobiNative, map);
                adsListener.onAdClicked(adData);
            }
        };
        return eventListener;
    }

}
