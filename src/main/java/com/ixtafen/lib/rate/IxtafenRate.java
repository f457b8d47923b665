/*
 * Decides whether a rating prompt is allowed for the app's current distribution channel and opens
 * the matching store page. Both canRate and rate read the channel from the SDK local config and
 * first consult rateConfigMap, which initConfig lazily fills from the remote "IxtafenRateConfig"
 * JSON. Only when no remote entry applies do they fall back to the built-in defaults. rate always
 * ends in an ACTION_VIEW intent sent through startActivitySafely, either by URL or pinned to a
 * store app's component, with a per-channel helper choosing which.
 */
package com.ixtafen.lib.rate;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.ixtafen.lib.config.IxtafenConfig;
import com.ixtafen.lib.core.IxtafenCore;
import com.safedk.android.utils.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class IxtafenRate {

    /**
     * Channel identifiers matched against the configured channel string; they are also the keys
     * expected in the remote JSON and the labels in the switch in rate, so changing a value
     * changes which channel it matches.
     */
    public static final String GooglePlay = "Google Play";
    public static final String huawei = "huawei";
    public static final String hykb = "hykb";
    public static final String jrtt = "jrtt";
    public static final String kuaishou = "kuaishou";
    public static final String m4399 = "m4399";
    public static final String mi = "mi";
    public static final String mmy = "mmy";
    public static final String oppo = "oppo";
    public static final String taptap = "taptap";
    public static final String tiktok = "tiktok";
    public static final String vivo = "vivo";
    public static final String yyb = "yyb";
    public static final String _233 = "_233";

    /**
     * 只有在这数组里的才会弹出五星好评，后期需要继续添加的往这里添加就好了
     */
    private static final Set<String> defOpenChannel = new HashSet<>(Collections.singletonList(
            GooglePlay
    ));
    /**
     * Parsed from the remote "IxtafenRateConfig" value and filled at most once per process. If
     * parsing fails or yields no usable entries, the map stays empty and the parse is tried again
     * on the next call.
     */
    private static final Map<String, RateConfig> rateConfigMap = new HashMap<>();

    /**
     * A remote entry for the channel wins over the defaults, even when it disables rating. With
     * only Google Play in defOpenChannel, a "taptap" channel with no remote entry gives false,
     * remote {"taptap":true} gives true, and {"Google Play":false} turns the default off. A null
     * channel skips the remote lookup and returns false.
     */
    public static boolean canRate() {
        String channel = IxtafenCore.getSdkLocalConfig().getChannel();
        if (channel != null) {
            initConfig();
            if (rateConfigMap.containsKey(channel)) {
                RateConfig config = rateConfigMap.get(channel);
                if (config != null) {
                    return config.enabled;
                }
            }
        }
        return getDefCanRate(channel);
    }

    /**
     * Class.forName also loads and initializes the class; only ClassNotFoundException counts as
     * absence.
     */
    private static boolean containsClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException ignore) {
            return false;
        }
    }

    private static boolean getDefCanRate(@Nullable String channel) {
        if (channel == null) {
            return false;
        }
        return defOpenChannel.contains(channel);
    }

    private static void initConfig() {
        if (rateConfigMap.isEmpty()) {
            String config = IxtafenConfig.getString("IxtafenRateConfig", null);
            if (config != null && !config.isEmpty()) {
                try {
                    JSONObject json = new JSONObject(config);
                    Iterator<String> iterator = json.keys();
                    while (iterator.hasNext()) {
                        String channel = iterator.next();
                        Object value = json.get(channel);
                        if (value instanceof Boolean) {
                            RateConfig rateConfig = new RateConfig();
                            rateConfig.enabled = (boolean) value;
                            rateConfigMap.put(channel, rateConfig);
                        } else if (value instanceof JSONObject) {
                            RateConfig rateConfig = new RateConfig();
                            rateConfig.enabled = ((JSONObject) value).optBoolean("switch");
                            rateConfig.url = ((JSONObject) value).optString("url");
                            rateConfigMap.put(channel, rateConfig);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 打开当前渠道的评分页面
     *
     * @param context Context
     */
    public static void rate(Context context) {
        initConfig();
        String channel = IxtafenCore.getSdkLocalConfig().getChannel();
        if (channel != null) {
            if (rateConfigMap.containsKey(channel)) {
                RateConfig config = rateConfigMap.get(channel);
                if (config != null) {
                    String url = config.url;
                    if (url != null && !url.isEmpty()) {
                        rateByUrl(context, config.url.replaceAll("#pkg#", context.getPackageName()));
                        return;
                    }
                }
            }
            switch (channel) {
                case taptap:
                    rateTapTap(context);
                    break;
                case yyb:
                    rateYyb(context);
                    break;
                case hykb:
                    rateHykb(context);
                    break;
                case oppo:
                    rateOppo(context);
                    break;
                case mmy:
                    rateMmy(context);
                    break;
                case vivo:
                    rateVivo(context);
                    break;
                case GooglePlay:
                    rateGoogle(context);
                    break;
                default:
                    rateSystem(context);
                    break;
            }
        }
    }

    /**
     * componentName is in "package/class" form for ComponentName.unflattenFromString. Any
     * exception while building or starting the intent, such as ActivityNotFoundException when that
     * store app is not installed, falls back to the generic market link.
     */
    private static void rateByComponent(Context context, String componentName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setComponent(ComponentName.unflattenFromString(componentName));
            // NEW_TASK lets the intent start from a non-Activity Context such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
            rateSystem(context);
        }
    }

    /**
     * Failures here are only printed and have no further fallback, so if nothing handles the URL
     * the call has no visible effect.
     */
    private static void rateByUrl(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void rateGoogle(Context context) {
        rateByUrl(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    /**
     * The in-app review path is used only when the ReviewManager class is present at runtime;
     * otherwise this degrades to the channel-based rate flow.
     */
    public static void rateGoogleReview(Activity activity) {
        if (containsClass("com.google.android.play.core.review.ReviewManager")) {
            GoogleReview.rate(activity);
        } else {
            rate(activity);
        }
    }

    private static void rateHykb(Context context) {
        rateByComponent(context, "com.xmcy.hykb/com.xmcy.hykb.app.ui.gamedetail.GameDetailActivity");
    }

    private static void rateMmy(Context context) {
        rateSystem(context);
    }

    private static void rateOppo(Context context) {
        rateSystem(context);
    }

    private static void rateSystem(Context context) {
        rateByUrl(context, "market://details?id=" + context.getPackageName());
    }

    private static void rateTapTap(Context context) {
        rateByComponent(context, "com.taptap/com.play.taptap.ui.PushInvokerAct");
    }

    private static void rateVivo(Context context) {
        rateByUrl(context, "vivogame://game.vivo.com/openjump?j_type=1&pkgName=" + context.getPackageName() + "&tab=game_comment&showComment=1&t_from=wukong");
    }

    private static void rateYyb(Context context) {
        rateByComponent(context, "com.tencent.android.qqdownloader/com.tencent.pangu.link.SplashActivity");
    }

    /**
     * One entry per channel. A plain boolean entry leaves url null, and rate treats both null and
     * empty url as no URL override.
     */
    private static class RateConfig {
        public boolean enabled = false;
        public String url = null;
    }

    /**
     * A null intent is ignored after the log line. Exceptions from startActivity propagate; in
     * this class they are caught by rateByUrl or rateByComponent.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
