package com.ixtafen.lib.ad.helper;

import android.content.Context;
import android.os.Bundle;

import com.ixtafen.lib.ad.info.AdInfo;
import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.tools.SharedPreferencesHelper;
import com.ixtafen.lib.event.IxtafenEvent;

/**
 * Taichi revenue event: ad revenue is summed across launches, and each time the sum reaches
 * 0.01 USD it is sent to Firebase as Total_Ads_Revenue_001 and starts again from 0.
 */
public class AdmobHelper {
    private static final String KEY_TAICHI_SUM = "ixtafen_sdk_taichi_revenue_sum";
    private static final float TAICHI_THRESHOLD = 0.01f;

    /**
     * Synchronized, so two revenues never read the same sum and lose one of them.
     */
    public static synchronized void taichiEvent(Context context, AdInfo info) {
        // Zero or negative revenue leaves the sum as it is.
        if (!IxtafenCore.getSdkLocalConfig().getPluginConfig().canTaichi() || info.getRevenuePrice() <= 0) {
            return;
        }
        // For example, stored 0.006 plus 0.005 gives 0.011, which is at least 0.01. It is sent as
        // 0.011 and the sum goes back to 0.
        float sum = SharedPreferencesHelper.getValue(KEY_TAICHI_SUM, 0f) + (float) info.getRevenuePrice();
        if (sum >= TAICHI_THRESHOLD) {
            Bundle bundle = new Bundle();
            bundle.putDouble("value", sum);
            bundle.putString("currency", "USD");
            IxtafenEvent.eventFirebase(context, "Total_Ads_Revenue_001", bundle);
            sum = 0f;
        }
        // Saved below the threshold too, so the sum survives a restart.
        SharedPreferencesHelper.setValue(KEY_TAICHI_SUM, sum);
    }
}
