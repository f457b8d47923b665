/*
 * Sends one MAX ad impression's revenue to three places: Adjust ad revenue with network, unit and
 * ad point; a Firebase ad_impression event when ARO is enabled; and the Taichi running sum kept by
 * AdmobHelper. The three methods are independent, and a caller invokes each one it needs.
 */
package com.ixtafen.lib.ad.helper;

import android.content.Context;
import android.os.Bundle;

import com.ixtafen.lib.ad.info.AdInfo;
import com.ixtafen.lib.ad.info.SceneInfo;
import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.event.IxtafenEvent;
import com.ixtafen.lib.event.helper.AdjustHelper;

/**
 * Revenue of MAX ads: to Adjust (LTV), to Firebase as ad_impression (ARO) and into the Taichi sum.
 */
public class MaxHelper {
    public static void trackAdRevenue(AdInfo info) {
        SceneInfo sceneInfo = info.getSceneInfo();
        // The ad point comes from the scene attached to the info; an info with no scene passes
        // null.
        AdjustHelper.trackAdRevenue("applovin_max_sdk", info.getRevenuePrice(), info.getPlatform(), info.getCode(),
                sceneInfo == null ? null : sceneInfo.getAdId());
    }

    public static void aroEvent(Context context, AdInfo info) {
        if (!IxtafenCore.getSdkLocalConfig().getPluginConfig().canAro()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", "appLovin");
        bundle.putString("ad_source", info.getPlatform());
        bundle.putString("ad_format", info.getType());
        bundle.putString("ad_unit_name", info.getCode());
        bundle.putDouble("value", info.getRevenuePrice());
        bundle.putString("currency", "USD");
        IxtafenEvent.eventFirebase(context, "ad_impression", bundle);
    }

    /**
     * Delegates so that MAX revenue adds to the same stored Taichi sum as the other revenue.
     */
    public static void taichiEvent(Context context, AdInfo info) {
        AdmobHelper.taichiEvent(context, info);
    }
}
