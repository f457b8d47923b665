package com.ixtafen.lib.sdk.helper;

import android.app.Application;

import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.info.AppInfo;
import com.ixtafen.pool.StatePool;
import com.ixtafen.pool.StatePoolJava;

/**
 * Puts the user's install facts that IxtafenCore recorded (first version, install date, channel)
 * into the state pool, where remote-config conditions read them.
 */
public class UserInfoHelper {
    /**
     * This reads IxtafenCore's AppInfo, so IxtafenCore must be started first. The application
     * argument is not used.
     */
    public static void init(Application application) {
        AppInfo appInfo = IxtafenCore.getAppInfo();
        StatePoolJava.set(StatePool.Params.FirstVersionName, appInfo.getFirstVerName());
        StatePoolJava.set(StatePool.Params.FirstVersionCode, appInfo.getFirstVerCode());
        StatePoolJava.set(StatePool.Params.InstallDate, appInfo.getFirstDate());
        String channel = appInfo.getNowChannel();
        // A null channel leaves any Flavor already in the pool unchanged.
        if (channel != null) {
            StatePoolJava.set(StatePool.Params.Flavor, channel);
        }
    }
}
