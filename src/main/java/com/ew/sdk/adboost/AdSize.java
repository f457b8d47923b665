package com.ew.sdk.adboost;

import android.content.Context;

import com.common.utils.DeviceUtils;

/** Banner sizes: 320x50, full width (50 dp, 90 dp on tablets) and 300x250. */
public enum AdSize {
    BANNER(50), SMART_BANNER(50), MEDIUM_RECTANGLE(250);

    private final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public int getHeightInPixels(Context context) {
        // Only SMART_BANNER changes on tablets, to 90 dp; the others keep their fixed dp height.
        int dp = this == SMART_BANNER && DeviceUtils.isPad(context) ? 90 : heightDp;
        return DeviceUtils.dip2px(context, dp);
    }
}
