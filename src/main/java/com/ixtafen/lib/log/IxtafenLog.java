/*
 * Gates Android logcat output behind static switches. The e, w and i methods write under TAG only
 * while the debug switch is on. Each log helper first checks its own category switch, adds a
 * bracketed category tag, and then writes through those methods. Both checks must pass, so with
 * the defaults (debug off, every category on) nothing is written except through iMust. The
 * switches are plain static fields with no synchronization, shared by the whole process.
 */
package com.ixtafen.lib.log;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;

public class IxtafenLog {

    /**
     * Tag used for every write; it is public and mutable, so reassigning it changes the tag of all
     * later writes.
     */
    public static String TAG = "IxtafenLog";
    /**
     * Master switch read by e, w, i and the event parameter formatters; it is off by default,
     * which silences every category helper.
     */
    private static boolean isDebug = false;
    private static boolean configLog = true;
    private static boolean adLog = true;
    private static boolean eventLog = true;
    private static boolean libLog = true;
    private static boolean billingLog = true;
    private static boolean sdkLog = true;

    public static boolean isDebug() {
        return isDebug;
    }


    public static void setDebug(boolean debug) {
        IxtafenLog.isDebug = debug;
    }

    public static void setLibLog(boolean debug) {
        IxtafenLog.libLog = debug;
    }

    public static void setEventLog(boolean debug) {
        IxtafenLog.eventLog = debug;
    }

    public static void setConfigLog(boolean debug) {
        IxtafenLog.configLog = debug;
    }


    public static void setAdLog(boolean debug) {
        IxtafenLog.adLog = debug;
    }


    public static void setBillingLog(boolean debug) {
        IxtafenLog.billingLog = debug;
    }

    public static void setSdkLog(boolean debug) {
        IxtafenLog.sdkLog = debug;
    }

    public static void e(String msg) {

        if (IxtafenLog.isDebug)
            Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        if (IxtafenLog.isDebug)
            Log.e(TAG, msg, tr);
    }

    public static void w(String msg) {
        if (IxtafenLog.isDebug)
            Log.w(TAG, msg);
    }

    public static void i(String msg) {
        if (IxtafenLog.isDebug)
            Log.i(TAG, msg);
    }

    /**
     * Writes at info level even when the debug switch is off, bypassing every switch in this
     * class.
     */
    public static void iMust(String msg) {
        Log.i(TAG, msg);
    }


    /**
     * Needs both configLog and the debug switch, since it writes through i; the key sits inside
     * the tag, so key a with values 1 gives 【在线配置-a】1.
     */
    public static void logConfig(String key, String values) {
        if (configLog) {
            i("【在线配置-" + key + "】" + values);
        }
    }


    public static void logAdError(String msg) {
        if (adLog)
            e("【广告】" + msg);
    }

    public static void logAdInfo(String msg) {
        if (adLog)
            i("【广告】" + msg);
    }

    /**
     * Error and warning helpers still write through e or w, so they stay silent while debug is off
     * even when libLog is on.
     */
    public static void logLibError(String clz, String msg) {

        if (libLog)
            e("【Lib】【" + clz + "】" + msg);
    }

    public static void logLibWarn(String clz, String msg) {
        if (libLog)
            w("【Lib】【" + clz + "】" + msg);
    }

    public static void logLibError(String clz, String msg, Throwable tr) {

        if (libLog)
            e("【Lib】【" + clz + "】" + msg, tr);

    }

    public static void logLibInfo(String clz, String msg) {
        if (libLog)
            i("【Lib】【" + clz + "】" + msg);
    }

    /**
     * Renders each entry as a newline, a parameter tag, the key, an arrow and the value, in the
     * map's own key order; a map holding level=3 yields a line ending in level======>3. It returns
     * an empty string unless debug and event logging are both on, which skips the loop when the
     * text would be dropped anyway.
     */
    private static String toEventContentString(Map<String, Object> data) {
        StringBuilder result = new StringBuilder();
        if (isDebug && eventLog) {
            for (String key : data.keySet()) {
                result
                        .append("\n【参数】")
                        .append(key)
                        .append("======>")
                        .append(data.get(key));
            }
            return result.toString();
        }
        return "";

    }

    private static String toEventContentString(Bundle data) {
        StringBuilder result = new StringBuilder();
        if (isDebug && eventLog) {
            for (String key : data.keySet()) {
                result
                        .append("\n【参数】")
                        .append(key)
                        .append("======>")
                        .append(data.get(key));
            }
            return result.toString();
        }
        return "";

    }


    /**
     * An empty event name is logged at error level, with a fixed complaint in place of the name.
     */
    public static void logEvent(String clz, String evName) {
        if (eventLog) {
            if (evName.isEmpty()) {
                e("【埋点-" + clz + "】错误！事件名为空！");
            } else {
                i("【埋点-" + clz + "】" + evName);
            }
        }

    }

    /**
     * The formatted parameters are appended to the same line in both branches, so they remain
     * visible even when the name is empty.
     */
    public static void logEvent(String clz, String evName, Map<String, Object> values) {
        if (eventLog) {
            if (evName.isEmpty()) {
                e("【埋点-" + clz + "】错误！事件名为空！" + toEventContentString(values));
            } else {
                i("【埋点-" + clz + "】" + evName + toEventContentString(values));
            }
        }

    }

    /**
     * Same flow as the map version, with the keys read from the Bundle.
     */
    public static void logEvent(String clz, String evName, Bundle values) {
        if (eventLog) {
            if (evName.isEmpty()) {
                e("【埋点-" + clz + "】错误！事件名为空！" + toEventContentString(values));
            } else {
                i("【埋点-" + clz + "】" + evName + toEventContentString(values));
            }
        }

    }


    public static void logBilling(String values) {
        if (billingLog) {
            i("【内购】" + values);
        }
    }

    public static void logSdkInfo(String values) {
        if (sdkLog) {
            i("【sdk】" + values);
        }
    }

    /**
     * Error-level counterpart of logSdkInfo; like it, this still depends on the debug switch.
     */
    public static void logSdkError(String values) {
        if (sdkLog) {
            e("【sdk】" + values);
        }
    }
}
