package com.ixtafen.lib.ad.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.ad.OnAdListener;
import com.ixtafen.lib.ad.OnAdLoadCallback;
import com.ixtafen.lib.ad.info.SceneInfo;

/**
 * An ad engine behind IxtafenAd. The *Inner calls are IxtafenAd's, after its controller checks;
 * listeners added here get every ad of the engine, the listener of a show call only that show's ad.
 */
public interface IAdAdapter<T> {
    void init(Application application);

    /**
     * Both shown adapters report true only once init has run; EmptyAdAdapter never does.
     */
    boolean isInit();

    @NonNull
    String getSdkName();

    void addListener(@NonNull OnAdListener<T> listener);

    void removeListener(@NonNull OnAdListener<T> listener);

    /**
     * The returned context is attached in place of base. Both shown adapters return base as it is.
     */
    Context attachBaseContext(Context base, Activity activity);

    /** The user agreed to the privacy policy: the ad SDK may use personal data. */
    void agreePrivacy(Context context);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    /**
     * 0 when no banner can be placed.
     */
    int getBannerHeight(Context context);

    boolean hasInterstitialInner(Context context);

    boolean hasInterstitialVideoInner(Context context);

    boolean hasVideoInner(Context context);

    boolean hasBannerInner(Context context);

    boolean hasSplashInner(Context context);

    /**
     * The callback is answered once: true when an ad of adType is ready, false otherwise. Null
     * asks for no answer.
     */
    void loadAdInner(Context context, String adType, @Nullable OnAdLoadCallback callback);

    /**
     * False means nothing was shown. Then the shown adapters send this listener no close.
     */
    boolean showInterstitialInner(Context context, @NonNull SceneInfo sceneInfo, @NonNull OnAdListener<T> listener);

    boolean showVideoInner(Context context, @NonNull SceneInfo sceneInfo, @NonNull OnAdListener<T> listener);

    boolean showBannerInner(Context context, ViewGroup viewGroup, @NonNull SceneInfo sceneInfo);

    void hideBannerInner(Context context, @NonNull SceneInfo sceneInfo);

    boolean showNativeInner(Context context, ViewGroup viewGroup, @NonNull SceneInfo sceneInfo);

    void hideNativeInner(Context context, @NonNull SceneInfo sceneInfo);

    /**
     * A false return means no splash shows and the listener gets no events from this call.
     */
    boolean showSplashInner(Context context, ViewGroup viewGroup, @NonNull SceneInfo sceneInfo, @NonNull OnAdListener<T> listener);
}
