/*
 * A RelativeLayout that shows a banner ad and swaps it on a timer. Attaching to the window or
 * turning VISIBLE starts a Handler loop that posts RefreshTask, which calls checkBanner1.
 * Detaching or turning INVISIBLE cancels the pending posts and drops the handler. Each pass asks
 * AdCtrlManager for a ready banner adapter. With none, it clears the view, requests caching and
 * retries after 5 s; otherwise it swaps the adapter's view in on BaseAgent.HANDLER, reports a
 * show, caches the next banner and waits refreshInterval. Sizes follow
 * AdConfigService.banner_style and AdSize.
 */
package com.ew.sdk.nads.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.common.AdType;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.service.AdCacheManager;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.nads.service.AdCtrlManager;
import com.ew.sdk.plugin.BaseAgent;
import com.common.utils.DLog;
import com.common.utils.ViewUtils;

import java.util.ArrayList;

public class AdView extends RelativeLayout {
    // Unit in miliseconds
    private int refreshInterval = 60 * 1000;
    /**
     * A single instance is reused for every post, so removeCallbacks in stopRefresh can cancel
     * whichever post is pending.
     */
    private Runnable refreshTask = new RefreshTask(this);

    /**
     * Non-null means the refresh loop is running. checkBanner1 posts to it without a null check,
     * so it should only run from that loop.
     */
    private Handler handler;
    private BannerAdAdapter bannerAdapter;

    private int bannerHeight;
    private int gravity;
    View bannerView;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // A non-zero style measures the empty layout with unspecified constraints; if that gives
        // no height, the 50dp fallback below applies.
        if (AdConfigService.banner_style != 0) {
            // 全屏Banner适配
            // 调用measure方法获得高度
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            this.measure(widthMeasureSpec, heightMeasureSpec);
            this.bannerHeight = this.getMeasuredHeight();
        }
        if (this.bannerHeight <= 0) {
            // For example, density 2.0 gives 100 px.
            this.bannerHeight = (int) (50 * AdSize.density);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRefresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRefresh();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // 0 is View.VISIBLE and 4 is View.INVISIBLE; View.GONE (8) leaves the loop in its current
        // state.
        if (visibility == 0) {
            startRefresh();
        } else if (visibility == 4) {
            stopRefresh();
        }
    }

    private void stopRefresh() {
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            // Clearing it lets the next startRefresh create a fresh handler and post immediately,
            // instead of being blocked by the null check.
            handler = null;
        }
    }

    private void startRefresh() {
        if (handler == null) {
            // The Handler binds to the calling thread's Looper, and posting at once runs the first
            // check without waiting an interval.
            handler = new Handler();
            handler.post(refreshTask);
        }
    }

    public void setBannerGravity(int gravity) {
        this.gravity = gravity;
    }

    final void applyLayoutParams(View adView) {
        LayoutParams params;
        // Style 0 is a fixed 320x50 dp box, which is 480x75 px at density 1.5. Other styles fill
        // the width, with a height of 90, 60 or 50 dp chosen by AdSize.adSize.
        if (AdConfigService.banner_style == 0) {
            int width = (int) (320 * AdSize.density);
            int height = (int) (50 * AdSize.density);
            params = new LayoutParams(width, height);
        } else {
            switch (AdSize.adSize) {
                case ADSIZE_UNIT_728:// 728x90
                    int height728 = (int) (90 * AdSize.density);
                    params = new LayoutParams(LayoutParams.FILL_PARENT, height728);
                    break;
                case ADSIZE_UNIT_468:// 468x60
                    int height468 = (int) (60 * AdSize.density);
                    params = new LayoutParams(LayoutParams.FILL_PARENT, height468);
                    break;
                default:
                    params = new LayoutParams(LayoutParams.FILL_PARENT, (int) (50 * AdSize.density));
                    break;
            }
        }
        adView.setLayoutParams(params);
    }

    public boolean hasBanner1() {
        // Storing the adapter in the field means getBanner returns the last adapter looked up,
        // even one that was not ready.
        bannerAdapter = (BannerAdAdapter) AdCtrlManager.getInstance().getAdAdapter("banner", "");
        return bannerAdapter != null && bannerAdapter.isReady();
    }

    public BannerAdAdapter getBanner() {
        return bannerAdapter;
    }

    public void checkBanner1() {
        boolean hasBanner1 = hasBanner1();
        if (!hasBanner1) {
            removeAllViews();
            prepareBanners();
            // 如果没缓存上，等待5s再更新
            handler.postDelayed(refreshTask, 5000);
        } else {// 展示
            try {
                bannerAdapter = (BannerAdAdapter) AdCtrlManager.getInstance().getAdAdapter("banner", "");
                if (bannerAdapter != null && bannerAdapter.isReady()) {
                    View adView = bannerAdapter.getBannerView();
                    if (adView != null) {
                        // Only a different view is swapped in, so the same banner is not removed
                        // and re-added on every pass. bannerView carries the view into the
                        // Runnable.
                        if (getChildCount() == 0 || getChildAt(0) != adView) {
                            this.bannerView = adView;
                            BaseAgent.HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    removeAllViews();
                                    try {
                                        addView(bannerView);
                                        applyLayoutParams(bannerView);
                                    } catch (Exception e) {
                                        DLog.e(e);
                                    }

                                }
                            });
                        }
                        // This fires on every pass that has a ready view, including when the view
                        // on screen did not change.
                        bannerAdapter.adsListener.onAdShow(bannerAdapter.getAdData());
                    } else {
                        if (DLog.isDebug()) {
                            DLog.d("NGAds_banner view is null");
                        }
                        // With a null view, another banner is cached and the full interval is
                        // waited. The return skips the shared cache-and-post steps below so they
                        // do not run twice.
                        cacheNextBanner();
                        handler.postDelayed(refreshTask, refreshInterval);
                        return;
                    }
                }
                // 需要再去缓存一个
                if (DLog.isDebug()) {
                    DLog.d("NGAds_checkBanner1_start cache ad");
                }
                cacheNextBanner();
            } catch (Exception e) {
                DLog.e("AdView loadNextAd e", e);
            }
            // This is also reached after an exception above, which keeps the loop alive.
            handler.postDelayed(refreshTask, refreshInterval);
        }
    }

    private void prepareBanners() {
        // 获得Banner组
        ArrayList<AdsData> adDatas = AdConfigService.getInstance().allAdDatas.get(AdType.TYPE_BANNER_HASH);
        ArrayList<AdBase> prepared = new ArrayList<>(4);
        ArrayList<AdBase> cacheable = new ArrayList<>(4);
        ArrayList<AdBase> failAds = new ArrayList<>(4);
        // chooseAds fills three lists, but only cacheable is checked here.
        AdCacheManager.getInstance().chooseAds("banner", adDatas, cacheable, prepared, failAds);

        if (adDatas != null && adDatas.size() > 0) {
            // If banners are configured but none can be cached, a fresh cache is forced. A null or
            // empty config skips this.
            if (cacheable.isEmpty()) {
                cacheNextBanner();
            }
        }
    }

    public void cacheNextBanner() {
        AdManager.getInstance().resetFail("banner");
        AdManager.getInstance().cache("banner", "banner");
    }

    /**
     * 广告Banner的适配
     */
    public void reSize(int w, int h) {
        // Scales the view uniformly by the tighter ratio so it fits inside w by h, and shifts it
        // to align the two centres. For example, params of 320x50 and a 640x200 target give xRatio
        // 6.4 and yRatio 3.2, so ratio = 640/320 = 2; dx = -160 and dy = -75, giving a translation
        // of +160 and +75. The layout params must hold positive pixel sizes, because FILL_PARENT
        // is negative.
        final View target = this;
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        int height = (int) (lp.height);
        int width = (int) (lp.width);
        float xRatio = (width * 1.0f) / height;
        float yRatio = (w * 1.0f) / h;
        float ratio = xRatio < yRatio ? (h * 1.0f / height) : (w * 1.0f) / width;
        float dx = (width - w) / 2f;
        float dy = (height - h) / 2f;
        ViewUtils.setTranslationX(target, -dx);
        ViewUtils.setTranslationY(target, -dy);
        ViewUtils.setScaleX(target, ratio);
        ViewUtils.setScaleY(target, ratio);
        ViewUtils.setRotation(target, 0f);
    }

    public int getBannerHeight() {
        return bannerHeight;
    }
}
