/*
 * Reports whether the active network is connected; a missing service, no active network or any
 * exception counts as offline.
 */
package com.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Connectivity check. */
public class NetworkUtils {

    public static boolean isConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            DLog.e(e);
            return false;
        }
    }
}
