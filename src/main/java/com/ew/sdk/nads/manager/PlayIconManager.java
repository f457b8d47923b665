/*
 * Holds the FrameLayout that SenPlayIcon shows play-icon ads in and hides them from. onCreate
 * builds a transparent wrap-content layout and adds it to the activity's content. Until then, or
 * while AppStart.mApp is null, mFrameLayout stays null and the adapter returns early.
 */
package com.ew.sdk.nads.manager;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.utils.DLog;
import com.ew.sdk.plugin.AppStart;

public class PlayIconManager {
    public FrameLayout mFrameLayout;
    private static PlayIconManager instance;

    private PlayIconManager() {
    }

    public static PlayIconManager getInstance() {
        if (instance == null) {
            instance = new PlayIconManager();
        }
        return instance;
    }

    /**
     * Each call replaces mFrameLayout with a new layout on the given activity; this method does
     * not remove the previous one.
     */
    public void onCreate(Activity activity) {
        try {
            if (AppStart.mApp != null) {
                mFrameLayout = new FrameLayout(AppStart.mApp);
                mFrameLayout.setBackgroundColor(Color.TRANSPARENT);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                activity.addContentView(mFrameLayout, params);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
