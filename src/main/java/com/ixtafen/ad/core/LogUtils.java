/*
 * Passes the type and message unchanged to IxtafenLog.logLibInfo.
 */
package com.ixtafen.ad.core;

import com.ixtafen.lib.log.IxtafenLog;

public class LogUtils {

    public static void log(String type, String msg) {
        IxtafenLog.logLibInfo(type, msg);
    }

}
