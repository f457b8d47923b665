/*
 * Performs the one-time Mintegral setup shared by the banner, interstitial and video adapters,
 * each of which calls initAd while ironMobvistaInitialized is false. The flag stays false when the
 * app id or key from AdConfigService is empty, so a later load tries again.
 */
package com.ew.sdk.nads.ad.mobvista;

import android.text.TextUtils;

import com.common.utils.DLog;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import java.util.Map;

public class MobvistaSDK {

    public static boolean ironMobvistaInitialized = false;


    public static void initAd() {
        if (ironMobvistaInitialized) {
            return;
        }
        try {
            MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
            // 设置是否采集个人信息
            if (Constant.agreePolicy) {
                sdk.setUserPrivateInfoType(AppStart.mApp, "authority_all_info", 1);
            } else {
                sdk.setUserPrivateInfoType(AppStart.mApp, "authority_all_info", 0);
            }
            String appId = AdConfigService.getInstance().mobvistaAppId;
            String appKey = AdConfigService.getInstance().mobvistaAppKey;
            if (DLog.isDebug()) {
                // The key is masked as "***" unless it is empty.
                DLog.d("MobvistaSDK", "initAd", "mobvista", null, null, "mobvistaAppId =  " + appId + " mobvistaAppKey = " + (TextUtils.isEmpty(appKey) ? appKey : "***"));
            }
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                return;
            }
            // SDK初始化
            Map map = sdk.getMTGConfigurationMap(appId, appKey);
            ironMobvistaInitialized = true;
            sdk.init(map, AppStart.mApp);
            if (DLog.isDebug()) {
                DLog.d("MobVistaSDK", "onAdInit", "mobvista", null, null, "init ad");
            }
        } catch (Exception e) {
            // Any exception, such as the library classes being absent, is reported through the
            // AdManager listener and leaves the flag false so a later load retries.
            AdManager.getInstance().adsListener.onAdError(new AdBase("mobvista", "app_id"), "mobvista sdk not found,if not use mobvista, please ignore!", e);
            ironMobvistaInitialized = false;
        }
    }
}
