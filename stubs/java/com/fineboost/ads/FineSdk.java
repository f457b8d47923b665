// Stand-in for the maker's optional FineBoost ad library (a separate ad SDK, not rebuilt): its
// init and ad load. Init succeeds on the main thread; a load fetches nothing.
package com.fineboost.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FineSdk {
    private static final FineSdk INSTANCE = new FineSdk();
    private boolean initialized;

    public static FineSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, final AdInitResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null) {
                listener.onFailure(new AdError(1, "no context"));
            } else {
                initialized = true;
                listener.onSuccess();
            }
        });
    }

    public void loadAd(Object adType) {
    }
}
