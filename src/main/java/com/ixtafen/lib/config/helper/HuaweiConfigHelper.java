package com.ixtafen.lib.config.helper;

import androidx.annotation.NonNull;

import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.ixtafen.lib.config.IxtafenConfig;
import com.ixtafen.lib.log.IxtafenLog;

/**
 * Static wrapper over Huawei AGConnect remote config.
 */
public class HuaweiConfigHelper {

    @NonNull
    public static String getString(String key) {
        return AGConnectConfig.getInstance().getValueAsString(key);
    }

    /**
     * Fetches and applies the Huawei config (refetched after 250 seconds in test builds, 7200 in
     * release builds, as for Firebase) and tells the listener the outcome.
     */
    public static void init(boolean isTest, IxtafenConfig.OnConfigListener onConfigListener) {
        // Logged when the fetch starts, not when it succeeds.
        IxtafenLog.logSdkInfo("【华为在线参数】初始化成功");
        AGConnectConfig config = AGConnectConfig.getInstance();
        config.fetch(isTest ? 250 : 7200)
                .addOnSuccessListener(values -> {
                    // Applied before onComplete, so the listener already reads the new values.
                    config.apply(values);
                    onConfigListener.onComplete(true);
                })
                .addOnFailureListener(e -> onConfigListener.onComplete(false));
    }
}
