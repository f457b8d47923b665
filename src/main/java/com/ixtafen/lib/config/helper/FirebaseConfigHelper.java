/*
 * Wraps Firebase Remote Config. init first applies the fetch-interval settings, then fetches and
 * activates remote values and reports the result through the listener. getString reads the active
 * value for a key.
 */
package com.ixtafen.lib.config.helper;

import androidx.annotation.NonNull;

import com.ixtafen.lib.config.IxtafenConfig;
import com.ixtafen.lib.log.IxtafenLog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class FirebaseConfigHelper {

    @NonNull
    public static String getString(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }

    public static void init(boolean isTest, IxtafenConfig.OnConfigListener onConfigListener) {
        IxtafenLog.logSdkInfo("【Firebase在线参数】初始化成功");
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // Test builds allow a new fetch after 250 seconds and others after 7200 seconds; inside
        // that window the fetch uses cached values.
        configSettings.setMinimumFetchIntervalInSeconds(isTest ? 250 : 7200);
        remoteConfig
                .setConfigSettingsAsync(configSettings.build())
                .addOnCompleteListener(task -> remoteConfig.fetchAndActivate().addOnCompleteListener(task1 -> {
                    if (!task1.isSuccessful()) {
                        onConfigListener.onComplete(false);
                        return;
                    }
                    IxtafenLog.i("【config】【Firebase】更新并提交在线配置成功");
                    onConfigListener.onComplete(true);
                }))
                .addOnFailureListener(e -> onConfigListener.onComplete(false));
    }

}
