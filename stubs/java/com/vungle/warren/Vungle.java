// Stand-in for the Vungle SDK 6 (ad service, not rebuilt): the members the project calls. After
// init, a placement loads, plays nothing, and reports its callbacks in order on the main thread
// (start, reward, end); a native ad renders an empty view.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    public enum Consent { OPTED_IN, OPTED_OUT }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();
    private static Context context;

    public static boolean isInitialized() {
        return context != null;
    }

    public static void init(String appId, Context ctx, final InitCallback callback) {
        if (appId == null || appId.isEmpty()) {
            HANDLER.post(() -> callback.onError(new VungleException(VungleException.NO_APP_ID)));
            return;
        }
        context = ctx;
        HANDLER.post(callback::onSuccess);
    }

    /**
     * Consent is ignored in this stub; the SDK keeps it and applies it to its ad requests.
     */
    public static void updateConsentStatus(Consent consent, String version) {
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        HANDLER.post(() -> {
            if (!isInitialized()) {
                callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
                return;
            }
            loaded.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        HANDLER.post(() -> {
            if (!loaded.remove(placementId)) {
                callback.onError(placementId, new VungleException(VungleException.NO_AUTO_CACHED_PLACEMENT));
                return;
            }
            callback.onAdStart(placementId);
            callback.onAdRewarded(placementId);
            callback.onAdEnd(placementId, true, false);
            callback.onAdEnd(placementId);
        });
    }

    /** Null when the placement has no loaded ad, as the SDK does. */
    public static VungleNativeAd getNativeAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!loaded.remove(placementId)) {
            return null;
        }
        return new VungleNativeAd(context, placementId, callback);
    }
}
