/*
 * Wraps the Umeng remote config SDK. init enables automatic updates and registers a status
 * listener on the shared instance. getString returns the SDK's current value for a key.
 */
package com.ixtafen.lib.config.helper;

import androidx.annotation.NonNull;

import com.ixtafen.lib.config.IxtafenConfig;
import com.ixtafen.lib.log.IxtafenLog;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;

public class UmengConfigHelper {

    /**
     * Set once, when the class is first loaded.
     */
    private final static long startTime = System.currentTimeMillis();

    public static String getString(@NonNull String key) {
        return UMRemoteConfig.getInstance().getConfigValue(key);
    }

    public static void init(IxtafenConfig.OnConfigListener onConfigListener) {
        UMRemoteConfig remoteConfig = UMRemoteConfig.getInstance();
        IxtafenLog.logSdkInfo("【友盟在线参数】初始化成功");
        RemoteConfigSettings.Builder configSettings = new RemoteConfigSettings.Builder()
                .setAutoUpdateModeEnabled(true);
        // The settings are applied before the listener is registered.
        remoteConfig.setConfigSettings(configSettings.build());
        remoteConfig.setOnNewConfigfecthed(new OnConfigStatusChangedListener() {
        });
    }

}
