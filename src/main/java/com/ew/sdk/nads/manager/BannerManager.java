/*
 * Keeps one banner AdView for one activity at a time. onCreate binds the activity and builds a new
 * view. shwoBanner rebuilds the view when the activity has changed, adds it once to the activity's
 * content frame at the gravity and makes it visible. hideBanner only hides the view, removeBanner
 * detaches it, and onDestroy drops it only for the activity that owns it.
 */
package com.ew.sdk.nads.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ew.sdk.nads.ad.AdAdapter;
import com.ew.sdk.nads.view.AdView;

/** Holds the banner view of the current activity: an AdView pinned to a screen edge. */
public class BannerManager {
    private static final BannerManager instance = new BannerManager();
    private AdView bannerView;
    private Activity activity;

    public static BannerManager getInstance() {
        return instance;
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
        bannerView = getBannerView(activity);
    }

    public AdView getBannerView(Context context) {
        return new AdView(context);
    }

    /** Pins the banner view at gravity on the activity; it shows the ready banner and refreshes. */
    public void shwoBanner(Activity activity, AdAdapter adapter, int gravity, float pro) {
        // A view built for another activity is detached from that activity and replaced by one
        // built on this activity.
        if (bannerView == null || this.activity != activity) {
            removeBanner();
            onCreate(activity);
        }
        bannerView.setBannerGravity(gravity);
        // The view is added only once; later calls only update its gravity and its visibility.
        if (bannerView.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(bannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        }
        bannerView.setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        // INVISIBLE leaves the view attached, so the next show only needs to change its
        // visibility.
        if (bannerView != null) {
            bannerView.setVisibility(View.INVISIBLE);
        }
    }

    public void removeBanner() {
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }

    public void onDestroy(Activity activity) {
        // A destroy from any other activity leaves the current banner untouched.
        if (this.activity == activity) {
            removeBanner();
            bannerView = null;
            this.activity = null;
        }
    }
}
