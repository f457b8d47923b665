// Stand-in for Appnext's native ads API: a placement id loads the requested count of plain ads on the main thread;
// impressions and clicks are counted.
package com.appnext.appnextsdk.API;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class AppnextAPI {
    public interface AppnextNativeListener {
        void onAdsLoaded(ArrayList<AppnextAd> ads);

        void onError(String error);
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final String placementId;
    private AppnextNativeListener listener;
    public int impressions;
    public int clicks;

    public AppnextAPI(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AppnextNativeListener listener) {
        this.listener = listener;
    }

    public void loadAds(AppnextAdRequest request) {
        HANDLER.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onError("No Ads");
                return;
            }
            ArrayList<AppnextAd> ads = new ArrayList<>();
            // Titles are the placement id, a space and the index, so a count of 2 on "p" gives "p
            // 0" and "p 1". A count of zero or less gives an empty list.
            for (int i = 0; i < request.count; i++) {
                ads.add(new AppnextAd(placementId + " " + i));
            }
            listener.onAdsLoaded(ads);
        });
    }

    public void adImpression(AppnextAd ad) {
        impressions++;
    }

    public void adClicked(AppnextAd ad) {
        clicks++;
    }
}
