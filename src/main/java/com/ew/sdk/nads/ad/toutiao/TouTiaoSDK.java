/*
 * Initializes the bytedance ad SDK once per process for the TouTiao adapters and parses their ad
 * unit ids. initAd derives COPPA and GDPR flags from Constant, reads the app id from
 * AdConfigService and the package name from the PackageManager, then calls TTAdSdk.init and sets
 * isInitTT.
 */
package com.ew.sdk.nads.ad.toutiao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.common.utils.DLog;

public class TouTiaoSDK {
    /**
     * Starts at 0 and becomes 1 when Constant.agreeChildren is below 16. Nothing in this class
     * sets it back to 0.
     */
    private static int coppaFlag;
    /**
     * Starts at 1 and becomes 0 only when both agreePolicy and confirm_gdpr are true. Like
     * coppaFlag, it keeps its value across calls.
     */
    private static int gdprFlag = 1;

    public static boolean isInitTT = false;

    protected static String extractAdUnit(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return null;
        }
        String[] split = adId.split("_");
        if (split.length >= 2) {
            return split[1];
        }
        return null;
    }

    public static void initAd() {
        if (isInitTT) return;
        // For example, agreeChildren of 12 gives coppa 1, while 16 leaves the flag at its starting
        // 0.
        if (Constant.agreeChildren < 16) {
            coppaFlag = 1;
        }
        if (Constant.agreePolicy && Constant.confirm_gdpr) {
            gdprFlag = 0;
        }
        String appName = getAppPackageName(AppStart.mApp);
        String appId = AdConfigService.getInstance().touTiaoAppId;
        TTAdSdk.init(AppStart.mApp,
                new TTAdConfig.Builder()
                        .appId(appId)
                        .appName(appName)
                        .allowShowPageWhenScreenLock(true)
                        .supportMultiProcess(false)
                        .coppa(coppaFlag)
                        .setGDPR(gdprFlag)
                        .build());
        // Set only after TTAdSdk.init returns, so an exception from init leaves it false and the
        // next load tries again.
        isInitTT = true;
    }

    /**
     * Returns the package name from ApplicationInfo, or null if the lookup throws. In that case
     * the SDK receives a null appName.
     */
    private static String getAppPackageName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
            return applicationInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("TouTiaoSDK_getAppName is Exception!");
        }
        return null;
    }


}
