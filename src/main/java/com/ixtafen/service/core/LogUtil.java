/*
 * Forwards info messages to IxtafenLog.logLibInfo with the given tag.
 */
package com.ixtafen.service.core;

import com.ixtafen.lib.log.IxtafenLog;

public class LogUtil {
    public static void i(String tag, String content) {
        IxtafenLog.logLibInfo(tag, content);
    }
}
