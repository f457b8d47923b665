/*
 * Provides the static entry points of the data module: one-time setup, lifecycle forwarding and
 * custom event logging. Setup has two stages. initData prepares the cache and request parameters
 * once per process, and initInApplication starts lifecycle monitoring, detects the analytics SDKs,
 * sets up the log database and calls the log client. onCreate, onPause, onResume and onExit are
 * passed to PlatformManager. The track methods build an SLS Log of string key/value pairs and hand
 * it to LogHub under an event name. The flags mHasInitedModule, mAnalyticsInit, mSaveActiveTime
 * and sessionLimit are static and shared by every caller in the process.
 */
package com.ew.sdk.data;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.aliyun.sls.android.sdk.SLSDatabaseManager;
import com.aliyun.sls.android.sdk.model.Log;
import com.common.utils.DLog;
import com.ew.sdk.data.analysis.PlatformManager;
import com.ew.sdk.data.statistics.AppLauncherHelper;
import com.ew.sdk.data.statistics.LogApiClient;
import com.ew.sdk.data.statistics.LogHub;
import com.ew.sdk.data.utils.AppInstallHelper;
import com.ew.sdk.data.utils.CacheManager;
import com.ew.sdk.data.utils.ForeBackgroundManager;
import com.ew.sdk.data.utils.YiException;
import com.ew.sdk.data.utils.constants.RequestParams;
import com.ew.sdk.plugin.AppStart;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

public class DataAgent {
    // app install time
    public static long getAppInstallTime() {
        return AppInstallHelper.getAppInstallTime();
    }

    // app total use time
    public static long getAppUseTime() {
        return AppInstallHelper.getAppUseTime();
    }

    // init data module
    public static void initData(Context context) {
        // The flag is set before the setup calls, so if CacheManager.init throws, later calls will
        // not retry the setup.
        if (!mHasInitedModule) {
            mHasInitedModule = true;
            CacheManager.init(context);
            // RequestParams is initialised after CacheManager, so the parameters can read from a
            // cache that already exists.
            RequestParams.initParams();// force init RequestParams first
        }
    }

    // init GA switch
    public static void initGaAnalySwitch(Context context, boolean isGAAnalySwitch) {
        if (!mHasInitedModule) {
            initData(context);
        }
        // PlatformManager keeps the switch only if initSDK has already found GameAnalytics; called
        // before initInApplication, the value is silently dropped.
        PlatformManager.initGaAnalySwitch(isGAAnalySwitch);
    }

    // init data module in application
    public static void initInApplication() {
        // app lifecycle monitor
        ForeBackgroundManager.getInstance().firstInit();

        // init other sdks
        PlatformManager.initSDK();

        // init db
        SLSDatabaseManager.getInstance().setupDB(AppStart.mApp);

        LogApiClient.getInstance().canSend();
    }

    public static void onCreate(Context context) {
        // Guards against repeat calls, so GameAnalytics and the Umeng game agent are started at
        // most once per process, whichever Activity calls first.
        if(!mAnalyticsInit) {
            mAnalyticsInit = true;
            PlatformManager.onCreate(context);
        }
    }

    public static void onExit(Context context) {
        // Platforms are notified first, then the launcher helper is shut down.
        PlatformManager.onExit(context);
        // destroy AppLauncherHelper
        AppLauncherHelper.getInstance().exit();
    }

    public static void onPause(Context context) {
        PlatformManager.onPause(context);
    }

    public static void onResume(Context context) {
        PlatformManager.onResume(context);
    }

    /**
     * The value is public and writable, so any code can change it directly as well as through
     * setSessionIdleLimit.
     */
    public static long sessionLimit=60;   // 默认60秒  单位秒
    //设置session过期时间
    public static  void setSessionIdleLimit(int limitSeconds) {
        // The int is widened to long and stored as given; zero or negative values are not rejected
        // here.
        sessionLimit = limitSeconds;
    }

    // 记录活动时间
    public static void trackActiveTimeEvent(Long time,String date) {
        DLog.fc("trackActiveTimeEvent");
        try {
            Log log = new Log();
            // The Long is turned into text by concatenation, so a null time is logged as the
            // string "null".
            log.PutContent("_active_time", time+"");//活动时间
            log.PutContent("_active_date", date);
            if (DLog.isDebug()) {
                DLog.d("Statistics trackActiveTimeEvent => active_time: " + time+",active_date:"+date);
            }

            // Any exception from building or queueing the log is caught and only logged, so
            // callers never see a failure.
            LogHub.getInstance().trackEvent("active_time", log);
        } catch (Exception e) {
            DLog.e("Statistics trackTaskEvent error");
        }
    }


    /**
     * 提供给外部使用，用于记录google相关信息
     * 记录，应用下载渠道信息
     */
    public static void trackGoogleEvent(String source, String medium, String term, String selfSource, String campaign) {
        DLog.fc("trackGoogleEvent");
        try {
            Log log = new Log();
            log.PutContent("_utm_source", source);
            log.PutContent("_utm_medium", medium);
            log.PutContent("_utm_term", term);
            log.PutContent("_utm_content", selfSource);
            log.PutContent("_utm_campaign", campaign);
            if (DLog.isDebug()) {
                DLog.d("Statistics trackGoogleEvent => _utm_source: " + source + ";  _utm_medium: " + medium + ";  _utm_term: " + term + ";  _utm_content: " + selfSource + ";  _utm_campaign: " + campaign);
            }

            // The five UTM values are stored as given, including nulls, under the event name
            // "google_source".
            LogHub.getInstance().trackEvent("google_source", log);
        } catch (Exception e) {
            DLog.e("Statistics trackTaskEvent error");
        }
    }

    /**
     * Maps an ad type name to the numeric code sent as _adtype; names not in the map are sent as
     * "0".
     */
    private static final HashMap<String, String> ADTYPE = new HashMap<>();

    /**
     * Maps an ad event name to the numeric code sent as _etype; names not in the map are sent as
     * "0".
     */
    private static final HashMap<String, String> ADEVENT = new HashMap<>();

    static {
        ADTYPE.put("icon", "1");
        ADTYPE.put("banner", "2");
        ADTYPE.put("interstitial", "3");
        ADTYPE.put("native", "4");
        ADTYPE.put("video", "5");
        ADTYPE.put("offer", "6");
        ADTYPE.put("more", "7");
        ADTYPE.put("push", "8");
        ADTYPE.put("selfnative", "9");
        ADTYPE.put("gift", "10");
        ADTYPE.put("interstitial_video", "100");

        ADEVENT.put("show", "1");
        ADEVENT.put("click", "2");
        ADEVENT.put("install", "3");
        ADEVENT.put("close", "4");
        ADEVENT.put("init", "5");
        ADEVENT.put("load", "6");
        ADEVENT.put("fetched", "7");
        ADEVENT.put("failed", "8");
        ADEVENT.put("close_in", "100");
        ADEVENT.put("click_in", "101");
    }

    public static void trackSelfEvent(String pageadtype, String page, String adevent, String abtest, String pkg, String packetName, String versionCode) {
        DLog.fc("trackSelfEvent");
        try {
            // A null or empty abtest becomes "0", while a null page or pkg becomes "" and an empty
            // one stays empty.
            if (TextUtils.isEmpty(abtest)) {
                abtest = "0";
            }
            if (page == null) {
                page = "";
            }
            if (pkg == null) {
                pkg = "";
            }
            Log log = new Log();
            // For example, pageadtype "video" and adevent "click" give _adtype "5" and _etype "2",
            // while "popup" gives _adtype "0".
            if (ADTYPE.containsKey(pageadtype)) {
                log.PutContent("_adtype", ADTYPE.get(pageadtype));
            } else {
                log.PutContent("_adtype", "0");
            }
            // The page argument goes into _pic, and abtest goes into _page.
            log.PutContent("_pic", page);
            log.PutContent("_page", abtest);
            log.PutContent("_pkgname", pkg);
            if (ADEVENT.containsKey(adevent)) {
                log.PutContent("_etype", ADEVENT.get(adevent));
            } else {
                log.PutContent("_etype", "0");
            }
            // A null packetName is logged as "" under _ad_pubid; versionCode is not written to the
            // log.
            if (TextUtils.isEmpty(packetName)) {
                packetName = "";
            }

            log.PutContent("_ad_pubid", packetName);

            if (DLog.isDebug()) {
                DLog.d("Statistics selfEvent => _adtype: " + log.GetContent().get("_adtype") + ";  _etype: " + log.GetContent().get("_etype"));
            }

            LogHub.getInstance().trackEvent("adb_info", log);
        } catch (Exception e) {
            DLog.e("Statistics trackSelfEvent error");
        }
    }

    /**
     * SneakyThrows lets YiException escape without a throws clause, so callers get it
     * unchecked.
     */
    @SneakyThrows
    public static void trackEvent(@NonNull String token, @Nullable Map<String, String> _params) {
        DLog.fc("trackEvent");
        // A null or empty token throws YiException, which reaches the caller unchecked.
        if (TextUtils.isEmpty(token)) {
            throw new YiException("Error! The token can't be empty.");
        }
        /*
          set params
         */
        Log log = new Log();
        // With null params the event is still sent, just with no content fields; a null key or
        // value in the map is passed to PutContent as it is.
        if (_params != null) {
            for (Map.Entry<String, String> entry : _params.entrySet()) {
                log.PutContent(entry.getKey(), entry.getValue());
            }
        }
        LogHub.getInstance().trackEvent(token, log);
    }

    /** Whether the app's active time is saved and reported (on unless the app turns it off). */
    public static boolean mSaveActiveTime = true;

    public static void open2SaveActiveTime(boolean open) {
        mSaveActiveTime = open;
    }

    /**
     * Shared with initGaAnalySwitch, which uses it to run initData lazily when the module is not
     * yet set up.
     */
    protected static boolean mHasInitedModule = false;

    /**
     * Set by onCreate the first time it runs and never reset in this class.
     */
    private static boolean mAnalyticsInit=false;

}
