/*
 * A RelativeLayout that shows a rotating banner ad. While attached and visible, it runs loadNextAd
 * on a Handler. Each pass picks a banner through AdDataManager and looks up its adapter in
 * AdLoadManager.bannerAdapters. It then swaps the adapter's view in, sizes and places itself
 * through applyLayout, and reschedules itself after the configured refresh interval. Attach,
 * detach and visibility callbacks create or drop the Handler that drives this loop. A gravity set
 * through setBannerGravity only takes effect on the next applyLayout.
 */
package com.ew.sdk.ads.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ew.sdk.adboost.model.AdBoostConfig;
import com.ew.sdk.ads.AdEvents;
import com.ew.sdk.ads.AdLoadManager;
import com.ew.sdk.ads.adapters.BannerAdAdapter;
import com.ew.sdk.ads.common.AdDataManager;
import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.common.ScreenConfig;
import com.ew.sdk.ads.model.AdData;
import com.ew.sdk.ads.model.SdkConfig;
import com.ew.sdk.plugin.MainThread;
import com.ew.sdk.utils.AdBlocker;
import com.ew.sdk.utils.LogUtils;
import com.ew.sdk.utils.ViewUtils;

public class AdView extends RelativeLayout {

    /**
     * Adapter for the most recently chosen banner. It is replaced on every pass that finds ad
     * data, even when that adapter is not ready.
     */
    private BannerAdAdapter banner;
    /**
     * View waiting to be attached by the posted main-thread task; it is kept in a field because
     * the anonymous Runnable reads it when it runs.
     */
    View currentView;
    /**
     * Height in pixels from the last applyLayout; 0 until a banner has been laid out.
     */
    private int bannerHeight;
    /**
     * Created on attach or when the view becomes visible, and null while detached or invisible.
     * startHandler checks for null so it does not post a second loop.
     */
    private Handler handler;
    /**
     * Gravity.TOP or Gravity.BOTTOM from setBannerGravity. It defaults to 0, which matches neither
     * branch in the rotated layouts, so no translation or rotation is applied then.
     */
    private int gravity;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sets the gravity of children inside this layout; the position of the whole view on
        // screen is set separately in applyLayout.
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 设置横幅顶部或者底部对齐
     * @param bannerGravity 布局参数  Gravity.TOP / Gravity.BOTTOM
     */
    public void setBannerGravity(int bannerGravity){
        gravity = bannerGravity;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public BannerAdAdapter getBanner() {
        return banner;
    }

    /**
     * A single shared Runnable, so that removeCallbacks in stopHandler cancels every pending tick.
     */
    private Runnable loadNextAdRunnable = new Runnable() {
        @Override
        public void run() {
            loadNextAd();
        }
    };

    /**
     * Expects handler to be non-null; startHandler sets it before the first tick is posted.
     */
    public void loadNextAd() {
        // When the banner is blocked, suppressed, or the load manager is not ready, the banner is
        // cleared and the check retries after a fixed 5 seconds instead of the refresh interval.
        if (!canLoadAd()) {
            removeAllViews();
            handler.postDelayed(loadNextAdRunnable, 5000);
            return;
        }
        try {
            AdData adData = AdDataManager.getInstance().getAdData("banner", null, true);
            if (adData != null) {
                banner = AdLoadManager.bannerAdapters.get(adData.name);
                if (banner != null && banner.isReady()) {
                    View adView = banner.getBannerView();
                    // A ready adapter without a view asks for a fresh banner load, schedules the
                    // next tick after the configured interval and returns.
                    if (adView == null) {
                        AdLoadManager.getInstance().load("banner");
                        handler.postDelayed(loadNextAdRunnable, AdBoostConfig.getInstance().getRefreshInterval("banner") * 1000);
                        return;
                    }
                    // The loaded and shown events report the adapter's own name, which may differ
                    // from the name in the ad data entry.
                    adData.name = banner.getAdName();
                    AdEvents.listener.onAdLoaded(adData);
                    applyLayout(adView);
                    // Views are swapped only when the adapter returns a different view from the
                    // one shown, so the same banner is not removed and re-added on each refresh.
                    if (getChildCount() == 0 || getChildAt(0) != adView) {
                        currentView = adView;
                        // The view is attached on the main thread through MainThread.handler, so
                        // the swap happens after this method returns.
                        MainThread.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                removeAllViews();
                                addView(currentView);
                            }
                        });
                    }
                    AdEvents.listener.onAdShow(adData);
                }
            }
            // Runs whether or not a banner was shown, so every tick also requests a banner load
            // for the next pass.
            AdLoadManager.getInstance().load("banner");
        } catch(Exception e) {
            LogUtils.logError("AdView loadNextAd e",e);
        }
        // The interval comes from config in seconds; for example, 30 gives a 30000 ms delay. This
        // line is also reached after an exception, so the loop keeps going.
        int interval = AdBoostConfig.getInstance().getRefreshInterval("banner") *1000;
        handler.postDelayed(loadNextAdRunnable, interval);
    }

    private boolean canLoadAd() {
        if (AdBlocker.isBlocked("banner", null, null)) return false;
        if (AdEvents.isSuppressed("banner", null)) return false;
        return AdLoadManager.getInstance().isReady();
    }

    /**
     * Mode 0 gives a fixed 320x50 dp banner converted to pixels; at density 2.0 that is 640x100.
     * Any other mode uses a screen dimension for the width and the ad view's measured natural
     * height for the height.
     */
    private void applyLayout(View adView) {
        int bannerWidth, bannerHeight;
        if (SdkConfig.getInstance().bannerSizeMode == 0) {
            bannerWidth = (int) (320 * AdSize.density);
            bannerHeight = (int) (50 * AdSize.density);
        } else {
            // Orientation 0 takes the screen width; any other value takes the screen height, the
            // edge along which the rotated banner lies.
            bannerWidth = ScreenConfig.orientation == 0
                    ? AdSize.getWidthPixels()
                    : AdSize.getHeightPixels();
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            adView.measure(spec, spec);
            bannerHeight = adView.getMeasuredHeight();
        }
        // The cast expects a FrameLayout parent. A null result means no params exist yet, so new
        // ones are made.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if(params == null){
            params = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
        }
        params.width = bannerWidth;
        params.height = bannerHeight;
        setLayoutParams(params);
        this.bannerHeight = bannerHeight;
        if(ScreenConfig.orientation == 0){
            params.gravity = gravity | Gravity.CENTER_HORIZONTAL;
        }else{
            params.gravity = Gravity.CENTER_HORIZONTAL;
            // rotate the banner to run along the side of the screen
            if (ScreenConfig.orientation == 3){
                if(gravity == Gravity.BOTTOM){
                    ViewUtils.setTranslationY(this,AdSize.getHeightPixels()/2 - (bannerHeight/2));
                    ViewUtils.setRotation(this,90);
                    ViewUtils.setTranslationX(this,-(AdSize.getWidthPixels()/2 - (bannerHeight/2)));
                }else if(gravity == Gravity.TOP){
                    ViewUtils.setTranslationY(this,AdSize.getHeightPixels()/2 - (bannerHeight/2));
                    ViewUtils.setRotation(this,90);
                    ViewUtils.setTranslationX(this,AdSize.getWidthPixels()/2 - (bannerHeight/2));
                }
            } else if(ScreenConfig.orientation== 5){
                if(gravity == Gravity.BOTTOM){
                    ViewUtils.setTranslationY(this,AdSize.getHeightPixels()/2 - (bannerHeight/2));
                    ViewUtils.setRotation(this,-90);
                    ViewUtils.setTranslationX(this,AdSize.getWidthPixels()/2 - (bannerHeight/2));
                }else if(gravity == Gravity.TOP){
                    ViewUtils.setTranslationY(this,AdSize.getHeightPixels()/2 - (bannerHeight/2));
                    ViewUtils.setRotation(this,-90);
                    ViewUtils.setTranslationX(this,-(AdSize.getWidthPixels()/2 - (bannerHeight/2)));
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels pending ticks so a detached view stops refreshing.
        stopHandler();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startHandler();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A GONE view keeps its handler running; only INVISIBLE stops the loop.
        if (visibility == View.VISIBLE) {
            startHandler();
        } else if (visibility == View.INVISIBLE) {
            stopHandler();
        }
    }

    private void stopHandler() {
        if (handler != null) {
            handler.removeCallbacks(loadNextAdRunnable);
            handler = null;
        }
    }

    private void startHandler() {
        if (handler == null) {
            handler = new Handler();
            handler.post(loadNextAdRunnable);
        }
    }
}
