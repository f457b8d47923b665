/*
 * Decides whether each ad type may be shown, using a control config parsed with Gson from the JSON
 * stored under a fixed IxtafenConfig key, with a subclass-supplied default as fallback. Most types
 * are gated only by an on/off switch. Interstitials also pass a minimum level, a skip counter and
 * a cooldown timer. Callers must report onAdShow and onAdClose so the counter and timestamps stay
 * current: a shown interstitial arms the skip counter, an interstitial close restarts the
 * cooldown, a rewarded video close shortens it and may grant skips, and a banner close starts a
 * banner cooldown. canShowInterstitial has side effects, so each call counts as an attempt.
 */
package com.ixtafen.lib.ad.controller;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.ad.info.AdInfo;
import com.ixtafen.lib.ad.info.SceneInfo;
import com.ixtafen.lib.config.IxtafenConfig;
import com.ixtafen.lib.core.tools.GsonCache;
import com.ixtafen.lib.event.IxtafenEvent;
import com.ixtafen.lib.event.info.AdEventInfo;
import com.ixtafen.lib.log.IxtafenLog;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public abstract class AdControllerA implements IAdController {
    private static final String CONFIG_KEY_A_V3 = "IxtafenAdConfigA";
    @Nullable
    private CtrlConfig mConfig;
    @Nullable
    private CtrlConfig mDefConfig;
    /**
     * Set once a non-empty JSON string has been read, even if parsing it failed, so the stored
     * string is parsed at most once.
     */
    private boolean isInit = false;
    /**
     * Number of upcoming interstitial requests to refuse; each refused canShowInterstitial call
     * uses one.
     */
    private int mInsStep = 0;
    /**
     * Picks firstCdTime instead of cdTime; cleared the first time an interstitial request gets
     * past the cooldown check.
     */
    private boolean isFirstShow = true;
    /**
     * Time of the last banner close while cdTimeOnClose is positive; 0 means no banner cooldown is
     * running.
     */
    private long firstTimeBanner = 0L;
    /**
     * Reference time for the interstitial cooldown, so the first cooldown counts from
     * construction.
     */
    private long firstTime = System.currentTimeMillis();

    /**
     * While no non-empty JSON has been read, retries the stored string on every call, so a remote
     * config that arrives later replaces the default. A failed parse leaves mConfig null and falls
     * back to the default for good.
     */
    private @Nullable CtrlConfig initConfig() {
        if (!isInit) {
            String ccJson = onGetConfigJson();
            if (ccJson != null && !ccJson.isEmpty()) {
                mConfig = CtrlConfig.formJson(ccJson);
                isInit = true;
            }
        }
        if (mConfig == null) {
            if (mDefConfig == null) {
                mDefConfig = onGetDefConfig();
            }
            mConfig = mDefConfig;
        }
        return mConfig;
    }

    /**
     * Banner closing is allowed only when the config sets a positive close cooldown.
     */
    @Override
    public boolean canCloseBanner() {
        CtrlConfig config = initConfig();
        if (config != null) {
            return config.cdTimeOnClose > 0;
        }
        return false;
    }

    @Override
    public boolean canShowBanner(@NonNull SceneInfo sceneInfo) {
        if (sceneInfo.isMustBe()) {
            return true;
        }
        // 缓存广告配置
        CtrlConfig config = initConfig();
        if (config != null) {
            if (!config.bannerCtrl.mSwitch) {
                IxtafenLog.logAdInfo("【canShowBanner】该广告位已被关闭");
                return false;
            }
            // Example: cdTimeOnClose 30 gives 30000 ms; a close 12 s ago leaves 18000 ms, logged
            // as 18 seconds and refused.
            long cdTime = config.cdTimeOnClose * 1000L;
            long now = System.currentTimeMillis() - firstTimeBanner;
            if (firstTimeBanner > 0 && cdTime - now > 0) {
                IxtafenLog.logAdInfo("【canShowBanner】banner前面被关闭，如今CD剩余" + (cdTime - now) / 1000 + "秒");
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean canShowInterstitial(@NonNull SceneInfo sceneInfo) {
        if (sceneInfo.isMustBe()) {
            return true;
        }
        initConfig();
        // 缓存广告配置
        CtrlConfig config = initConfig();
        // Without any config, interstitials are always allowed.
        if (config == null) {
            return true;
        }
        if (!config.insCtrl.mSwitch) {
            IxtafenLog.logAdInfo("【canShowInterstitial】该广告位已被关闭");
            return false;
        }

        // 当前关卡合法
        int nowLevelNum = onGetLevelNum();
        // A negative level skips this check. Example: offset 3 refuses level 2 and allows level 3;
        // the default offset 1 refuses level 0.
        if (nowLevelNum > -1 && nowLevelNum < config.insCtrl.offset) {
            IxtafenLog.logAdInfo("【canShowInterstitial】关卡数限制:" + nowLevelNum + "/" + config.insCtrl.offset);
            return false;
        }

        // 检测step是否合法
        if (mInsStep > 0) {
            mInsStep--;
            IxtafenLog.logAdInfo("【canShowInterstitial】剩余免广告次数:" + mInsStep);
            return false;
        }

        // 检测CD是否合法
        long now = (System.currentTimeMillis() - firstTime) / 1000;
        long needTime = ((isFirstShow) ? config.insCtrl.firstCdTime : config.insCtrl.cdTime);
        if (now < needTime) {
            IxtafenLog.logAdInfo("【canShowInterstitial】插屏CD剩余:" + (needTime - now) + "秒");
            IxtafenEvent.eventAd(new AdEventInfo.Builder("ad_call")
                    .setAdType("interstitial")
                    .setFlags("cd")
                    .build());
            return false;
        } else {
            // Cleared on passing the check, whether or not an ad then shows, so later cooldowns
            // use cdTime.
            isFirstShow = false;
        }
        return true;
    }

    @Override
    public boolean canShowInterstitialVideo(@NonNull SceneInfo sceneInfo) {
        if (sceneInfo.isMustBe()) {
            return true;
        }
        // 缓存广告配置
        CtrlConfig config = initConfig();
        if (config != null) {
            if (!config.insVideoCtrl.mSwitch) {
                IxtafenLog.logAdInfo("【canShowInterstitialVideo】该广告位已被关闭");
                return false;
            }
        }
        // Needs its own switch and every interstitial rule, including that method's counter and
        // flag side effects.
        return canShowInterstitial(sceneInfo);
    }

    @Override
    public boolean canShowNative(@NonNull SceneInfo sceneInfo) {
        if (sceneInfo.isMustBe()) {
            return true;
        }
        // 缓存广告配置
        CtrlConfig config = initConfig();
        if (config != null) {
            if (!config.nativeCtrl.mSwitch) {
                IxtafenLog.logAdInfo("【canShowNative】该广告位已被关闭");
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike the other checks, ignores isMustBe; only the splash switch applies.
     */
    @Override
    public boolean canShowSplash(@NonNull SceneInfo sceneInfo) {
        // 缓存广告配置
        CtrlConfig config = initConfig();
        if (config != null) {
            if (!config.splashCtrl.mSwitch) {
                IxtafenLog.logAdInfo("【canShowSplash】该广告位已被关闭");
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean canShowVideo(@NonNull SceneInfo sceneInfo) {
        if (sceneInfo.isMustBe()) {
            return true;
        }
        // 缓存广告配置
        CtrlConfig config = initConfig();
        if (config != null) {
            if (!config.videoCtrl.mSwitch) {
                IxtafenLog.logAdInfo("【canShowVideo】该广告位已被关闭");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onAdClose(AdInfo adInfo) {
        if ("interstitial".equals(adInfo.getType())
                || "interstitial_video".equals(adInfo.getType())) {
            // Restarting the reference time makes the full cooldown apply again from this close.
            firstTime = System.currentTimeMillis();

            CtrlConfig config = mConfig;
            if (config != null) {
                long needTime = ((isFirstShow) ? config.insCtrl.firstCdTime : config.insCtrl.cdTime);
                IxtafenLog.logAdInfo("看了插屏，CD重置为" + needTime + "秒");
            }
        } else if ("video".equals(adInfo.getType())) {

            // Reads mConfig directly, so nothing changes if no config has been loaded yet.
            CtrlConfig config = mConfig;
            if (config != null) {
                long maxTime = (isFirstShow) ? config.insCtrl.firstCdTime : config.insCtrl.cdTime;
                long now = System.currentTimeMillis() - firstTime;
                long needTime = maxTime - config.insCtrl.afVideoTime;

                // Moves firstTime back so at most afVideoTime seconds are cut. Example: cdTime 60,
                // afVideoTime 20, 50 s elapsed: needTime 40, changeTime 40000 ms, so 20 s remain.
                // With 10 s elapsed, timing is unchanged. If afVideoTime exceeds the cooldown,
                // changeTime clamps to 0 and the cooldown restarts from now.
                long changeTime = Math.max(0L, Math.min(now, needTime * 1000L));
                firstTime = System.currentTimeMillis() - changeTime;
                if (config.insCtrl.afVideoTime > 0) {
                    IxtafenLog.logAdInfo("看了激励视频，免插屏" + config.insCtrl.afVideoTime + "秒");
                }
                if (config.insCtrl.afVideoStep > 0) {
                    // Replaces any remaining skip count instead of adding to it.
                    mInsStep = config.insCtrl.afVideoStep;
                    IxtafenLog.logAdInfo("看了激励视频，免插屏" + config.insCtrl.afVideoStep + "个");
                }
            }
        } else if ("banner".equals(adInfo.getType())) {

            CtrlConfig config = initConfig();
            // Only starts a banner cooldown when one is configured; otherwise firstTimeBanner
            // stays as it was.
            if (config != null && config.cdTimeOnClose > 0) {
                firstTimeBanner = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onAdShow(AdInfo adInfo) {
        if (adInfo.getType().equals("interstitial")
                || "interstitial_video".equals(adInfo.getType())) {
            // A new skip count is armed only after the previous one is used up.
            if (mInsStep == 0) {
                CtrlConfig config = initConfig();
                if (config == null) {
                    return;
                }
                if (config.insCtrl.step > 0) {
                    mInsStep = config.insCtrl.step;
                }
            }
        }
    }

    /**
     * May return null, in which case it is asked again on each lookup and every gate allows.
     */
    public abstract CtrlConfig onGetDefConfig();

    /**
     * Return a negative value to disable the level check.
     */
    public abstract int onGetLevelNum();

    @Override
    public boolean onCheck() {
        CtrlConfig config = initConfig();
        return config == null
                || config.insCtrl.mSwitch
                && config.bannerCtrl.mSwitch
                && config.videoCtrl.mSwitch
                && config.splashCtrl.mSwitch
                && config.nativeCtrl.mSwitch;
    }

    @Nullable
    @Override
    public String onGetConfigJson() {
        return IxtafenConfig.getString(CONFIG_KEY_A_V3, null);
    }

    @Nullable
    @Override
    public String onGetExplain() {
        String explain;
        boolean isAd = onCheck();
        if (isAd) {
            CtrlConfig config = initConfig();
            if (config != null) {
                explain = "第" + config.insCtrl.offset + "关起"
                        + ",cd" + config.insCtrl.cdTime + "秒"
                        + ",间隔" + config.insCtrl.step + "关"
                        + ",看激励免插屏" + config.insCtrl.afVideoTime + "秒";
            } else {
                explain = null;
            }
        } else {
            CtrlConfig config = initConfig();
            if (config != null) {
                explain = String.format(Locale.getDefault(), "激励:%b,插屏:%b,banner:%b,开屏:%b,原生:%b",
                        config.videoCtrl.mSwitch,
                        config.insCtrl.mSwitch,
                        config.bannerCtrl.mSwitch,
                        config.splashCtrl.mSwitch,
                        config.nativeCtrl.mSwitch);
            } else {
                explain = null;
            }
        }
        return explain;
    }


    @Keep
    public static class CtrlConfig {

        @Keep
        public static class InsCtrl {
            /**
             * The JSON key is "switch", which cannot be a Java field name.
             */
            @SerializedName("switch")
            public boolean mSwitch = true;//CD显示总开关<br>true-开启,显示;false-关闭,不显示;
            public int firstCdTime = 30;//第一次间隔秒数
            public int cdTime = 60;//间隔秒数;
            public int step = 0;//显示插屏间隔此数
            public int offset = 1;//第几次显示开始(如果是2表示第2次开始显示)
            public int afVideoTime = 0;//看了视频免cd秒数
            public int afVideoStep = 0;//看了视频免广告次数;
        }

        @Keep
        public static class VideoCtrl {
            @SerializedName("switch")
            public boolean mSwitch = true;//是否启用
        }

        @Keep
        public static class BannerCtrl {
            @SerializedName("switch")
            public boolean mSwitch = true;//是否启用
        }

        @Keep
        public static class SplashCtrl {
            @SerializedName("switch")
            public boolean mSwitch = true;//是否启用
        }

        @Keep
        public static class InsVideoCtrl {
            @SerializedName("switch")
            public boolean mSwitch = true;//是否启用
        }

        @Keep
        public static class NativeCtrl {
            @SerializedName("switch")
            public boolean mSwitch = true;//是否启用
        }

        /**
         * Field names are the JSON object keys for each ad type.
         */
        public InsCtrl insCtrl = new InsCtrl();
        public InsVideoCtrl insVideoCtrl = new InsVideoCtrl();
        public VideoCtrl videoCtrl = new VideoCtrl();
        public BannerCtrl bannerCtrl = new BannerCtrl();
        public SplashCtrl splashCtrl = new SplashCtrl();
        public NativeCtrl nativeCtrl = new NativeCtrl();
        /**
         * In seconds; canShowBanner converts it to milliseconds.
         */
        public int cdTimeOnClose = 0;//条幅广告CD时间

        @Nullable
        public static CtrlConfig formJson(@NonNull String json) {
            try {
                return GsonCache.get().fromJson(json, CtrlConfig.class);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
