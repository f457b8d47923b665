/*
 * Caches the display metrics of the activity given to init in static fields and picks the banner
 * width class from its width in dp. Until init runs, the fields keep their defaults: density 1,
 * the 320 size, portrait and zero pixels.
 */
package com.ew.sdk.ads.common;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Screen metrics of the activity that shows ads, and the banner size that fits its width. */
public class AdSize {
    public enum AdBannerSize {ADSIZE_UNIT_320, ADSIZE_UNIT_468, ADSIZE_UNIT_728}

    public static float density = 1.0f;
    public static AdBannerSize adSize = AdBannerSize.ADSIZE_UNIT_320;
    private static int widthPixels;
    private static int heightPixels;
    private static int orientation = Configuration.ORIENTATION_PORTRAIT;

    public static void init(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        density = dm.density;
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        orientation = activity.getResources().getConfiguration().orientation;
        // For example, 1080 px at density 3 is 360 dp, which gives the 320 size. Widths of 468 dp
        // and up give 468, and 728 dp and up give 728.
        float widthDp = widthPixels / density;
        adSize = widthDp >= 728 ? AdBannerSize.ADSIZE_UNIT_728
                : widthDp >= 468 ? AdBannerSize.ADSIZE_UNIT_468 : AdBannerSize.ADSIZE_UNIT_320;
    }

    public static int getOrientation() {
        return orientation;
    }

    public static int getWidthPixels() {
        return widthPixels;
    }

    public static int getHeightPixels() {
        return heightPixels;
    }
}
