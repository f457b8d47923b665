/*
 * Fills Aliyun SLS Log records with app, device and carrier/network fields for statistics
 * reporting. Three cached static info objects (DeviceInfo, ApkInfo, SIMNetInfo) are built from
 * AppStart.mApp by initParams. The setters and updateParams build them again if they are still
 * null. Each setter refreshes its source before copying fields into the log. Identity and
 * IP-address fields are added only when GDPR.disagreePolicy() returns false. setAdEffectParams
 * reads the cached objects without building or refreshing them, so it depends on initParams having
 * run first.
 */
package com.ew.sdk.data.utils.constants;

import com.aliyun.sls.android.sdk.model.Log;
import com.common.utils.DLog;
import com.ew.sdk.data.analysis.PlatformManager;
import com.ew.sdk.data.modle.ApkInfo;
import com.ew.sdk.data.modle.DeviceInfo;
import com.ew.sdk.data.modle.SIMNetInfo;
import com.ew.sdk.data.utils.GDPR;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.utils.CommonUtils;

public class RequestParams {

    private static DeviceInfo deviceInfo;//设备信息
    private static ApkInfo apkInfo;//Apk信息
    private static SIMNetInfo simNetInfo; //运营商，网络信息

    /**
     * Calls CommonUtils.getPlayAdId and ignores its result, then builds all three cached info
     * objects from the application context.
     */
    public static void initParams() {
        CommonUtils.getPlayAdId(AppStart.mApp);
        deviceInfo = new DeviceInfo(AppStart.mApp);
        apkInfo = new ApkInfo(AppStart.mApp);
        simNetInfo = new SIMNetInfo(AppStart.mApp);
    }

    /**
     * Adds a short subset (region, app name, versions, app key) to an existing log and returns the
     * same instance so calls can be chained. No refresh is done, so the values are the ones last
     * computed.
     */
    public static Log setAdEffectParams(Log log) {
        log.PutContent("_reg", deviceInfo.reg);
        log.PutContent("_app_name", apkInfo.app_name);
        log.PutContent("_appv", apkInfo.appv);
        log.PutContent("_appkey", apkInfo.appkey);
        log.PutContent("_sdkv", apkInfo.sdkv);
        return log;
    }

    /**
     * app信息
     */
    public static synchronized void setAppInfo(Log log) {
        if (log == null) {
            log = new Log();
        }
        // Any failure while reading the info is logged and swallowed, so the log may end up only
        // partly filled.
        try {
            if (apkInfo == null) {
                apkInfo = new ApkInfo(AppStart.mApp);
            }
            log.PutContent("_app_name", apkInfo.app_name);
            log.PutContent("_app_pkg", apkInfo.app_pkg);
            log.PutContent("_appkey", apkInfo.appkey);
            log.PutContent("_appv", apkInfo.appv);
            log.PutContent("_sdkv", apkInfo.sdkv);
            log.PutContent("_ver", apkInfo.ver);
            // updateRemote runs after the local fields are written and before _pid and _pubid are
            // read, so those two carry the values after the refresh.
            apkInfo.updateRemote();
            log.PutContent("_pid", apkInfo.pid);
            log.PutContent("_pubid", apkInfo.pubid);
            // _uid is left out whenever GDPR.disagreePolicy() returns true.
            if (!GDPR.disagreePolicy()) {
                log.PutContent("_uid", apkInfo.uid);
            }
        } catch (Exception e) {
            DLog.e("Statistics RequestParams getAppInfo error", e);
        }
    }

    /**
     * 设备信息
     */
    public static synchronized void setDeviceInfo(Log log) {
        if (log == null) {
            log = new Log();
        }
        try {
            if (deviceInfo == null) {
                deviceInfo = new DeviceInfo(AppStart.mApp);
            }
            // update() runs before any read, so the fields copied below come from this call's
            // refresh rather than from initParams.
            deviceInfo.update();
            if (!GDPR.disagreePolicy()) {
                log.PutContent("_gid", deviceInfo.gid);
            }
            log.PutContent("_reg", deviceInfo.reg);
            log.PutContent("_lang", deviceInfo.lang);
            log.PutContent("_osv", deviceInfo.osv);
            log.PutContent("_tzone", deviceInfo.tzone);
            log.PutContent("_model", deviceInfo.model);
            log.PutContent("_tid", deviceInfo.tid);
            log.PutContent("_user_agent", deviceInfo.user_agent);
            log.PutContent("_resolution", deviceInfo.resolution);
            // These two values come from PlatformManager and Constant, not from the cached
            // DeviceInfo.
            log.PutContent("_adjust_id", PlatformManager.getAdjustAdId());
            log.PutContent("_fineboost_id", Constant.fineadboost_id);
        } catch (Exception e) {
            DLog.e("Statistics RequestParams getDeviceInfo error", e);
        }
    }

    /**
     * 运营商，sim网络信息
     */
    public static synchronized void setSIMNetInfo(Log log) {
        if (log == null) {
            log = new Log();
        }
        try {
            if (simNetInfo == null) {
                simNetInfo = new SIMNetInfo(AppStart.mApp);
            }
            simNetInfo.update();
            // Network type is always written; operator, the two codes and the three IP addresses
            // only when GDPR.disagreePolicy() is false.
            log.PutContent("_net_type", simNetInfo.net_type);
            if (!GDPR.disagreePolicy()) {
                log.PutContent("_operator", simNetInfo.operator);
                log.PutContent("_pcode", simNetInfo.pcode);
                log.PutContent("_mcode", simNetInfo.mcode);
                log.PutContent("_cell_ip", simNetInfo.cell_ip);
                log.PutContent("_dev_ip", simNetInfo.dev_ip);
                log.PutContent("_wifi_ip", simNetInfo.wifi_ip);
            }
        } catch (Exception e) {
            DLog.e("Statistics RequestParams getNetInfo error", e);
        }
    }

    /**
     * Refreshes all three caches without writing to a log, creating any that are missing. Unlike
     * the setters it is not synchronized and has no try/catch, so an exception from an update
     * reaches the caller.
     */
    public static void updateParams() {
        if (simNetInfo == null) {
            simNetInfo = new SIMNetInfo(AppStart.mApp);
        }
        simNetInfo.update();
        if (apkInfo == null) {
            apkInfo = new ApkInfo(AppStart.mApp);
        }
        apkInfo.updateRemote();
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(AppStart.mApp);
        }
        deviceInfo.update();
    }

}
