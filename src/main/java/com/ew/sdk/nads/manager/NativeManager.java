/*
 * Keeps at most one current native ad in nativeAd and puts it on screen in one of two ways. It can
 * scale the ad from a fixed 320x250 dp layout into a caller's ViewGroup, or add it to a
 * per-activity transparent overlay. Ads come from AdCtrlManager by the "native" type and a
 * placement name. Whenever a new adapter is obtained, releaseNative detaches and finishes the
 * previous one before nativeAd is replaced. Overlays live in a SparseArray keyed by activity
 * hashCode and must be created by onCreate before the six-argument showNative does anything.
 * hideNative, the no-argument showNative and removeNative act on nativeAd.
 */
package com.ew.sdk.nads.manager;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.ad.AdAdapter;
import com.ew.sdk.nads.ad.NativeAdAdapter;
import com.ew.sdk.nads.ad.vungle.VungleNative;
import com.ew.sdk.nads.service.AdCtrlManager;
import com.ew.sdk.nads.service.AdMutexHelper;
import com.ew.sdk.nads.view.AdView;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.common.utils.DLog;
import com.common.utils.ViewUtils;
import com.vungle.warren.VungleNativeAd;

/**
 * 原生广告管理器，单例模式
 */
public final class NativeManager {

    /**
     * Holder idiom: INSTANCE is built when this class is first loaded, on the first getInstance
     * call, and class initialisation makes that happen once even across threads.
     */
    private static class SingletonHolder {
        private static final NativeManager INSTANCE = new NativeManager();
    }

    /**
     * Overlay containers keyed by Activity.hashCode(), with room for two before growing;
     * activities whose hash codes collide would share one entry.
     */
    private SparseArray<RelativeLayout> layouts = new SparseArray<>(2);

    /**
     * The current ad; it is set only by getNativeView and the six-argument showNative and cleared
     * by releaseNative.
     */
    private NativeAdAdapter nativeAd;

    /**
     * 释放原生广告
     */
    private void releaseNative() {
        if (nativeAd != null) {
            ViewGroup nativeView = (ViewGroup) nativeAd.getNativeView();
            // The view is detached so a later addView elsewhere does not fail because the child
            // already has a parent.
            if (nativeView != null && nativeView.getParent() != null) {
                ViewGroup parentView = (ViewGroup) nativeView.getParent();
                parentView.removeView(nativeView);
            }
            // Only VungleNative adapters get an explicit finish call; other adapters are simply
            // dropped.
            if (nativeAd instanceof VungleNative) {
                VungleNativeAd vungleNativeAd = ((VungleNative) nativeAd).vungleNativeAd;
                if (vungleNativeAd != null) {
                    vungleNativeAd.finishDisplayingAd();
                }
            }
        }
        // Cleared unconditionally, so calling releaseNative twice is harmless.
        nativeAd = null;
    }


    private NativeManager() {
    }

    /**
     * 获取实例
     */
    public static NativeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 缓存原生广告
     */
    public void cacheNative() {
        DLog.d("NGAds_NativeManager_cacheNative");
        AdManager.getInstance().cache("native", "native");

    }

    /**
     * 获取原生广告view
     *
     * @param pos 场景
     * @return 原生广告，无缓存时为null
     */
    public NativeAdAdapter getNativeView(String pos) {
        NativeAdAdapter nativeAdAdapter = null;
        // The old ad is released only when a new adapter exists; if none is available, the current
        // ad stays and null is returned. The cast assumes every "native" adapter is a
        // NativeAdAdapter.
        AdAdapter adAdapter = AdCtrlManager.getInstance().getAdAdapter("native", pos);
        if (adAdapter != null) {
            releaseNative();
            nativeAd = (NativeAdAdapter) adAdapter;
            nativeAdAdapter = nativeAd;
        }
        return nativeAdAdapter;
    }

    /**
     * 判断是否有原生广告缓存
     *
     * @param pos 场景
     * @return true：有原生广告缓存
     */
    public boolean hasNative(String pos) {
        // Any exception from AdManager is logged and reported as no cache (false).
        try {
            return AdManager.getInstance().hasNative(pos);
        } catch (Exception e) {
            DLog.e("hasNative error", e);
        }
        return false;
    }

    /**
     * 隐藏原生广告
     */
    public void hideNative() {
        try {
            if (nativeAd != null) {
                ViewGroup nativeAdView = (ViewGroup) nativeAd.getNativeView();
                if (nativeAdView != null) {
                    // The visibility change is posted to the current activity's UI thread. If
                    // currentActivity is null, the exception is caught below and logged.
                    BaseAgent.currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            nativeAdView.setVisibility(View.GONE);
                        }
                    });
                }
                if (nativeAd instanceof VungleNative) {
                    VungleNativeAd vungleNativeAd = ((VungleNative) nativeAd).vungleNativeAd;
                    if (vungleNativeAd != null) {
                        vungleNativeAd.setAdVisibility(false);
                    }
                }
            }
        } catch (Exception e) {
            DLog.e("hide native failed", e);
        }
    }

    /**
     * 为Activity创建广告渲染容器
     */
    public void onCreate(Activity activity) {
        // Idempotent per activity, so repeated calls, including the one from the six-argument
        // showNative, add only one overlay.
        if (layouts.indexOfKey(activity.hashCode()) >= 0) {
            return;
        }

        RelativeLayout layout = new RelativeLayout(activity.getApplicationContext());
        layout.setBackgroundColor(Color.TRANSPARENT);
        // Children of the overlay are pushed toward its bottom edge by default.
        layout.setGravity(Gravity.BOTTOM);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup parent;
        // The flag picks the parent: the content view, or the whole decor view, which also spans
        // the area outside the content.
        if (Constant.transparentNavBar) {
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
        } else {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        }
        parent.addView(layout, layoutParams);
        layouts.put(activity.hashCode(), layout);
    }

    /**
     * 释放Activity的广告渲染容器，移除view
     */
    public void onDestroy(Activity activity) {
        // Removes every child, including the ad view, then detaches and forgets the overlay;
        // nativeAd itself is left set.
        if (layouts.indexOfKey(activity.hashCode()) > -1) {
            RelativeLayout layout = layouts.get(activity.hashCode());
            layout.removeAllViews();
            if (layout.getParent() != null) {
                ViewGroup parent = (ViewGroup) layout.getParent();
                parent.removeView(layout);
            }
            layouts.remove(activity.hashCode());
        }
    }

    /**
     * 原生广告自身大小为320*250，缩放平移到w*h区域
     */
    public void reSize(View nativeView, int w, int h) {
        // Example with density 2 and a 320x100 target: prevW=640 and prevH=500. 640/500=1.28 is
        // less than 3.2, so s=100/500=0.2. transX=160 and transY=200, which moves the view's
        // centre from (320,250) to (160,50), the middle of the target. The whole ad fits, with the
        // tighter side filled.
        float density = AdSize.density;
        int prevW = (int) (320 * density);
        int prevH = (int) (250 * density);

        // A view with no layout params keeps its own size, and the scale computed below is still
        // based on 320x250 dp.
        if (nativeView.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = nativeView.getLayoutParams();

            layoutParams.width = prevW;
            layoutParams.height = prevH;
        }

        float s;

        float transX = (prevW - w) / 2f;
        float transY = (prevH - h) / 2f;

        // A zero-sized target, such as a root not yet laid out, gives a ratio of Infinity or NaN
        // and ends with s=0, so the ad is invisible.
        if (prevW * 1.0f / prevH < w * 1.0f / h) {
            s = h * 1.0f / prevH;
        } else {
            s = w * 1.0f / prevW;
        }
        ViewUtils.setTranslationX(nativeView, -transX);
        ViewUtils.setTranslationY(nativeView, -transY);
        ViewUtils.setScaleX(nativeView, s);
        ViewUtils.setScaleY(nativeView, s);
        ViewUtils.setRotation(nativeView, 0);

        // Every fit also asks AdManager to cache the next native ad.
        getInstance().cacheNative();
    }


    /**
     * 移除原生广告
     */
    public void removeNative() {
        try {
            if (nativeAd != null) {
                // The close is reported before release; if the listener throws, releaseNative is
                // skipped and the error is only logged.
                nativeAd.adsListener.onAdClosed(nativeAd.getAdData());
            }
            releaseNative();
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * 显示原生/Banner广告
     *
     * @param rootView 渲染容器
     * @param type     原生广告:1，Banner广告:2
     * @param pos      场景
     */
    public void showNative(final ViewGroup rootView, final int type, final String pos) {
        if (rootView == null) {
            return;
        }
        // post runs the body on the UI thread after the view's pending work, so getWidth/getHeight
        // usually reflect the laid-out size.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int w = rootView.getWidth();
                    int h = rootView.getHeight();
                    // Type 1 is native and type 2 is banner; any other value does nothing.
                    if (type == 1) {
                        NativeAdAdapter nativeAdAdapter = NativeManager.getInstance().getNativeView(pos);
                        if (nativeAdAdapter == null) {
                            return;
                        }

                        View nativeView = nativeAdAdapter.getNativeView();
                        // The view may still be attached from an earlier showing and must be freed
                        // before it is added to a new container.
                        if (nativeView != null && nativeView.getParent() != null) {
                            ((ViewGroup) nativeView.getParent()).removeView(nativeView);
                        }
                        // bindView runs even when the adapter has no view.
                        nativeAdAdapter.bindView(pos);

                        if (nativeView != null) {

                            NativeManager.getInstance().reSize(nativeView, w, h);

                            //添加原生广告，不需要onCreate和onDestroy
                            FrameLayout container = new FrameLayout(AppStart.mApp);
                            // The container is exactly w×h, which matches the area reSize assumes.
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w, h);
                            container.setLayoutParams(layoutParams);

                            container.addView(nativeView);
                            // Clearing the root first ensures only this one container is shown.
                            rootView.removeAllViews();
                            rootView.addView(container);

                            ((AdBase) nativeAdAdapter.getAdData()).page = pos;
                            // The placement is recorded on the ad data just before it is passed to
                            // mutexHide.
                            AdManager.getInstance().mutexHide(nativeAdAdapter.getAdData());
                        }
                    } else if (type == 2) {


                        //添加Banner广告，不需要onCreate和onDestroy
                        AdView adView = BannerManager.getInstance().getBannerView(AppStart.mApp);
                        // Banners are not stored in nativeAd, so hideNative and removeNative do
                        // not affect them.
                        if (adView != null) {
                            FrameLayout container = new FrameLayout(AppStart.mApp);
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w, h);
                            container.setLayoutParams(layoutParams);
                            container.addView(adView);

                            adView.reSize(w, h);

                            rootView.removeAllViews();
                            rootView.addView(container);
                        }


                    }
                } catch (Exception e) {
                    DLog.e(e);
                }
            }
        });
    }

    /**
     * Re-shows only an ad that is still attached to a parent, for example one hidden by hideNative
     * or by the mutex check. Unlike hideNative, it does not post to the UI thread.
     */
    public void showNative() {
        if (nativeAd != null && nativeAd.getNativeView() != null) {
            if (nativeAd.getNativeView().getParent() != null) {
                nativeAd.getNativeView().setVisibility(View.VISIBLE);

                if (nativeAd instanceof VungleNative) {
                    VungleNativeAd vungleNativeAd = ((VungleNative) nativeAd).vungleNativeAd;
                    if (vungleNativeAd != null) {
                        vungleNativeAd.setAdVisibility(true);
                    }
                }
            }
        }
    }

    /**
     * 在Activity的渲染容器中展示原生广告
     *
     * @param activity
     * @param left     渲染区域定位-左
     * @param top      渲染区域定位-上
     * @param width    渲染区域宽度
     * @param height   渲染区域高度
     * @param pos      场景
     */
    public void showNative(Activity activity, int left, int top, int width, int height, String pos) {
        // Does nothing unless onCreate already ran for this activity.
        if (activity != null && layouts.indexOfKey(activity.hashCode()) >= 0) {

            AdAdapter adAdapter = AdCtrlManager.getInstance().getAdAdapter("native", pos);
            if (adAdapter != null) {

                releaseNative();
                nativeAd = (NativeAdAdapter) adAdapter;
                ((AdBase) nativeAd.getAdData()).page = pos;
                if (DLog.isDebug()) {
                    DLog.d("NativeManager", "showNative", adAdapter.getAdData().name, adAdapter.getAdData().type, ((AdBase) adAdapter.getAdData()).page, "will show");
                }
                View nativeView = nativeAd.getNativeView();
                if (nativeView == null) {
                    return;
                }
                // The entry already exists here, so this call returns at once.
                onCreate(activity);
                RelativeLayout layout = layouts.get(activity.hashCode());
                if (layout == null) {
                    return;
                }
                layout.addView(nativeView);
                try {
                    // A failing show is logged, and the view stays in the overlay.
                    nativeAd.show(left, top, width, height, pos);
                } catch (Exception e) {
                    DLog.e(e);
                }

                // A failed mutex check hides the view but leaves it attached, so the no-argument
                // showNative can reveal it later.
                if (!AdMutexHelper.getInstance().checkAdMutex("native", pos)) {
                    nativeView.setVisibility(View.GONE);
                } else {
                    nativeView.setVisibility(View.VISIBLE);
                }
                AdManager.getInstance().mutexHide(nativeAd.getAdData());
            }
        }
    }

}
