package com.ew.sdk.ads.common;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sizes of a native banner: setParam fills the banner's layout params and the icon's for the
 * banner size of the screen (AdSize.adSize: 50, 60 or 90 dp high) and scales the two texts.
 */
public class BannerParam {
    public ViewGroup.LayoutParams paramIcon;
    public ViewGroup.LayoutParams params;
    public TextView adTitleTextView;
    public TextView adDescTextView;

    public static void setParam(BannerParam param) {
        int heightDp = AdSize.adSize == AdSize.AdBannerSize.ADSIZE_UNIT_728 ? 90
                : AdSize.adSize == AdSize.AdBannerSize.ADSIZE_UNIT_468 ? 60 : 50;
        // Converts dp to pixels; the cast truncates. A 50 dp banner at density 3 is 150 px.
        int height = (int) (heightDp * AdSize.density);
        param.params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // The icon is 8 dp smaller than the banner height. For a 50 dp banner that is 42 dp, or
        // 126 px at density 3.
        int iconSize = (int) ((heightDp - 8) * AdSize.density);
        // An existing icon params object is resized in place, so its type and its other fields
        // stay.
        if (param.paramIcon == null) {
            param.paramIcon = new ViewGroup.LayoutParams(iconSize, iconSize);
        } else {
            param.paramIcon.width = iconSize;
            param.paramIcon.height = iconSize;
        }
        if (param.adTitleTextView != null) {
            // Text sizes scale with the height. A 50 dp banner gets a 14 dp title and an 11 dp
            // description.
            param.adTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, heightDp * 0.28f);
        }
        if (param.adDescTextView != null) {
            param.adDescTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, heightDp * 0.22f);
        }
    }
}
