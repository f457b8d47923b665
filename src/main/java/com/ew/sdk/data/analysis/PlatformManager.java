/*
 * Finds out which analytics SDKs are on the classpath and passes application and Activity
 * lifecycle calls only to the ones that are present. initSDK must run first: it sets the static
 * enabled flags by reflection and reads UMENG_SWITCH from app meta-data, and every other method
 * branches on those flags. Until then all flags except umengSwitch are false, so onCreate and
 * initGaAnalySwitch do nothing and the lifecycle methods still check umengSwitch but then find no
 * Umeng flag set. For pause, resume and exit, the Umeng game agent takes priority over plain
 * Umeng, so only one of the two is notified.
 */
package com.ew.sdk.data.analysis;

import android.app.Activity;
import android.content.Context;

import com.common.utils.AppUtils;
import com.ew.sdk.data.analysis.platform.AdjustPla;
import com.ew.sdk.data.analysis.platform.AppsFlyerPla;
import com.ew.sdk.data.analysis.platform.FacebookPla;
import com.ew.sdk.data.analysis.platform.GameAnalyticsPla;
import com.ew.sdk.data.analysis.platform.UmengGamePla;
import com.ew.sdk.data.analysis.platform.UmengPla;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;

public class PlatformManager {
    public static final String SDK_ADJUST = "adjust";

    /**
     * This and the flags below are written only by initSDK; each one records whether that SDK's
     * main class could be loaded.
     */
    protected static boolean umengEnabled = false;

    protected static boolean umengGameEnabled = false;

    protected static boolean gameAnalyticsEnabled = false;
    protected static boolean appsFlyerEnabled = false;

    // 监控开关，默认可以上报数据
    protected static boolean umengSwitch = true;

    // 是否集成AJ SDK
    public static boolean mHasAjAnalySdk = false;

    private static void createUmengGame(Context context) {
        // Needs both the meta-data switch and the game agent class to be present.
        if (umengSwitch && umengGameEnabled) {
            UmengGamePla.onCreate(context);
        }
    }

    public static String getAdjustAdId() {
        // Returns "" rather than null when Adjust is absent, so callers can append the result
        // without a null check.
        if (mHasAjAnalySdk) {
            return AdjustPla.getUserId();
        }

        return "";
    }

    /**
     * 初始化GA开关
     *
     * @param analygaSwitch
     */
    public static void initGaAnalySwitch(boolean analygaSwitch) {
        // Has no effect unless initSDK has already found GameAnalytics, because
        // gameAnalyticsEnabled starts false.
        if (gameAnalyticsEnabled) {
            GameAnalyticsPla.analySwitch = analygaSwitch;
        }
    }

    public static void initSDK() {
        // 是否集成adjust分析
        mHasAjAnalySdk = isPlatformSdkIn(SDK_ADJUST);
        umengEnabled = isPlatformSdkIn("umeng");
        umengGameEnabled = isPlatformSdkIn("umeng_game");
        gameAnalyticsEnabled = isPlatformSdkIn("game_analytics");
        appsFlyerEnabled = isPlatformSdkIn("appsflyer_analytics");

        // Meta-data is read from AppStart.mApp, so the application object must already be set when
        // initSDK runs.
        umengSwitch = AppUtils.getMetaDataBoolean(AppStart.mApp, "UMENG_SWITCH");

        if (umengSwitch && umengEnabled) {
            UmengPla.applicationOnCreate();
        }

        // Facebook presence is checked here but not stored in a flag, so no later lifecycle call
        // reaches Facebook.
        if (isPlatformSdkIn("facebook_analytics")) {
            FacebookPla.applicationOnCreate();
        }
        if (mHasAjAnalySdk) {
            AdjustPla.applicationOnCreate();
        }
        if (appsFlyerEnabled) {
            AppsFlyerPla.applicationOnCreate();
        }
    }

    /**
     * Each known name maps to one class that Class.forName tries to load; a name not in the switch
     * returns false.
     */
    public static boolean isPlatformSdkIn(String sdkName) {
        boolean ret = false;
        switch (sdkName) {
            case "umeng":
                try {
                    Class.forName("com.umeng.analytics.MobclickAgent");
                    ret = true;
                } catch (java.lang.ClassNotFoundException e) {
                    ret = false;
                }
                break;
            case "umeng_game":
                try {
                    Class.forName("com.umeng.analytics.game.UMGameAgent");
                    ret = true;
                } catch (java.lang.ClassNotFoundException e) {
                    ret = false;
                }
                break;
            case "facebook_analytics":
                try {
                    Class.forName("com.facebook.appevents.AppEventsLogger");
                    ret = true;
                } catch (java.lang.ClassNotFoundException e) {
                    ret = false;
                }
                break;
            case "adjust":
                try {
                    Class.forName("com.adjust.sdk.Adjust");
                    ret = true;
                } catch (java.lang.ClassNotFoundException e) {
                    ret = false;
                }
                break;
            case "game_analytics":
                try {
                    Class.forName("com.gameanalytics.sdk.GameAnalytics");
                    ret = true;
                } catch (java.lang.ClassNotFoundException e) {
                    ret = false;
                }
                break;
            case "appsflyer_analytics":
                // Behaves the same as the inline try/catch blocks above, only moved into a helper
                // method.
                ret = isClassAvailable("com.appsflyer.AppsFlyerLib");
                break;
            default:
                break;
        }
        return ret;
    }

    public static void onCreate(Context context) {
        // create umeng
        createUmengGame(context);
        if(gameAnalyticsEnabled) {
            // GameAnalytics needs an Activity; for a plain Context the current activity from
            // BaseAgent is used, which may be null, and GameAnalyticsPla then skips the setup.
            if(context instanceof Activity) {
                GameAnalyticsPla.initSDK((Activity) context);
            } else {
                GameAnalyticsPla.initSDK(BaseAgent.currentActivity);
            }
        }
    }

    public static void onExit(Context context) {
        if (umengSwitch) {
            // The game agent wins when both Umeng classes are present, so UmengPla.onExit is
            // called only when the game agent is absent.
            if (umengGameEnabled) {
                UmengGamePla.onExit(context);
            } else if (umengEnabled) {
                UmengPla.onExit(context);
            }
        }
    }

    public static void onPause(Context context) {
        if (umengSwitch) {
            if (umengGameEnabled) {
                UmengGamePla.onPause(context);
            } else if (umengEnabled) {
                UmengPla.onPause(context);
            }
        }
    }

    public static void onResume(Context context) {
        if (umengSwitch) {
            if (umengGameEnabled) {
                UmengGamePla.onResume(context);
            } else if (umengEnabled) {
                UmengPla.onResume(context);
            }
        }
    }

    private static boolean isClassAvailable(String clsName) {
        try {
            Class.forName(clsName);
            return true;
        } catch (java.lang.ClassNotFoundException e) {
            return false;
        }
    }
}
