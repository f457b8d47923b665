package com.ixtafen.lib.console.imp;

import android.app.Activity;

/**
 * 控制台启动时的回调
 */
public interface LauncherCallback {
    /**
     * Given the Activity being created, so the callback can act on it.
     */
    void onCreate(Activity activity);
}
