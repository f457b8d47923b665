/*
 * Stands in as the ad adapter when no ad engine is set. Every availability query answers false and
 * the banner height is 0. Each show call returns false without touching its listener. Lifecycle,
 * privacy and listener calls do nothing.
 */
package com.ixtafen.lib.ad.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.ad.OnAdListener;
import com.ixtafen.lib.ad.OnAdLoadCallback;
import com.ixtafen.lib.ad.info.AdInfo;
import com.ixtafen.lib.ad.info.SceneInfo;

/**
 * The adapter while no ad engine is set: it has no ads and shows none.
 */
public class EmptyAdAdapter implements IAdAdapter<AdInfo> {
    @Override public void init(Application application) {}
    /**
     * Stays false even after init, because init keeps no state.
     */
    @Override public boolean isInit() { return false; }
    @NonNull @Override public String getSdkName() { return "empty"; }
    @Override public void addListener(@NonNull OnAdListener<AdInfo> listener) {}
    @Override public void removeListener(@NonNull OnAdListener<AdInfo> listener) {}
    /**
     * Returns the given base unchanged, so the activity keeps its own context.
     */
    @Override public Context attachBaseContext(Context base, Activity activity) { return base; }
    @Override public void agreePrivacy(Context context) {}
    @Override public void onCreate(Activity activity) {}
    @Override public void onResume(Activity activity) {}
    @Override public void onPause(Activity activity) {}
    @Override public void onDestroy(Activity activity) {}
    /**
     * Zero, so a caller that reserves banner space reserves none.
     */
    @Override public int getBannerHeight(Context context) { return 0; }
    @Override public boolean hasInterstitialInner(Context context) { return false; }
    @Override public boolean hasInterstitialVideoInner(Context context) { return false; }
    @Override public boolean hasVideoInner(Context context) { return false; }
    @Override public boolean hasBannerInner(Context context) { return false; }
    @Override public boolean hasSplashInner(Context context) { return false; }

    /**
     * Answers at once with false so a waiting caller is not left pending; a null callback is
     * skipped.
     */
    @Override
    public void loadAdInner(Context context, String adType, @Nullable OnAdLoadCallback callback) {
        if (callback != null) callback.onCallback(false);
    }

    /**
     * Show calls return false and never call the listener, so no close event follows; callers must
     * act on the false result themselves.
     */
    @Override public boolean showInterstitialInner(Context context, @NonNull SceneInfo sceneInfo, @NonNull OnAdListener<AdInfo> listener) { return false; }
    @Override public boolean showVideoInner(Context context, @NonNull SceneInfo sceneInfo, @NonNull OnAdListener<AdInfo> listener) { return false; }
    @Override public boolean showBannerInner(Context context, ViewGroup viewGroup, @NonNull SceneInfo sceneInfo) { return false; }
    @Override public void hideBannerInner(Context context, @NonNull SceneInfo sceneInfo) {}
    @Override public boolean showNativeInner(Context context, ViewGroup viewGroup, @NonNull SceneInfo sceneInfo) { return false; }
    @Override public void hideNativeInner(Context context, @NonNull SceneInfo sceneInfo) {}
    @Override public boolean showSplashInner(Context context, ViewGroup viewGroup, @NonNull SceneInfo sceneInfo, @NonNull OnAdListener<AdInfo> listener) { return false; }
}
