/*
 * Decides, per ad format and per scene, whether an ad may be shown, using a CtrlConfig parsed
 * lazily from a JSON string or, failing that, a default supplied by the subclass. Each can-show
 * check first honours the scene's must-be flag. It then resolves the scene's control entry and
 * applies that entry's switch; the two interstitial kinds also apply a skip counter, a minimum
 * level and a cooldown. The onAdShow and onAdClose callbacks feed back into that state: a show
 * re-arms skip counters, a close restarts cooldowns, and a rewarded video caps the interstitial
 * cooldowns of its scene. All runtime state lives in the cached config, so show and close events
 * must reach the same controller instance whose checks are asked.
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

import java.util.HashMap;
import java.util.Map;

/**
 * 多场景独立控制广告逻辑。
 */
public abstract class AdControllerB implements IAdController{

    /**
     * Set only after a JSON config parses and initializes without throwing; while false, each
     * initConfig call asks onGetConfigJson again.
     */
    private boolean isInit = false;
    /**
     * Config handed to every check: the parsed JSON config, or the default once that has been
     * adopted.
     */
    private CtrlConfig mConfig;
    /**
     * Result of onGetDefConfig, fetched once as long as it is non-null, and reused whenever no
     * parsed config exists.
     */
    private CtrlConfig mDefConfig;

    /**
     * A banner is refused while its switch is off or while the close cooldown runs; with no config
     * at all it is allowed. Example: cdTimeOnClose 60 and a close 20 s ago give calcCdTime 40000
     * ms, logged as 40 s left.
     */
    @Override
    public boolean canShowBanner(@NonNull SceneInfo info) {
        //固定场景
        if(info.isMustBe()){
            return true;
        }

        CtrlConfig config = initConfig();
        if(config != null) {
            CtrlConfig.BannerCtrl bannerCtrl = config.getBannerCtrl(info);
            //开关
            if(!bannerCtrl.mSwitch){
                IxtafenLog.logAdInfo("【canShowBanner】该广告位已被关闭");
                return false;
            }

            //关闭后CD
            long cdTime = config.cdTimeOnClose * 1000L;
            long curTime = System.currentTimeMillis();
            // A _firstTimeBanner of 0 means no close was recorded; the check below then skips the
            // cooldown even though calcCdTime would be positive.
            long calcCdTime = cdTime - (curTime - bannerCtrl._firstTimeBanner);
            if (bannerCtrl._firstTimeBanner > 0 && calcCdTime > 0) {
                IxtafenLog.logAdInfo("【canShowBanner】banner前面被关闭，如今CD剩余"+(calcCdTime / 1000)+"秒");
                return false;
            }
        }

        return true;
    }

    /**
     * Checks run in this order: must-be scene, missing config (allow), switch, skip counter, level
     * minimum, cooldown. The first failing check decides, so a request refused by the skip counter
     * still consumes one skip.
     */
    @Override
    public boolean canShowInterstitial(@NonNull SceneInfo info) {
        //固定场景
        if(info.isMustBe()){
            return true;
        }

        CtrlConfig config = initConfig();

        if(config == null){
            return true;
        }

        CtrlConfig.InsCtrl insCtrl = config.getInsCtrl(info);

        //开关
        if(!insCtrl.mSwitch){
            IxtafenLog.logAdInfo("【canShowInterstitial】【"+info.getSceneId()+"】该广告位已被关闭");
            return false;
        }

        //免广告次数
        if(insCtrl._insStep > 0) {
            // Each refused request uses up one skip. When the entry is the shared "_default" one,
            // all scenes without their own entry draw on this one counter.
            insCtrl._insStep--;
            IxtafenLog.logAdInfo("【canShowInterstitial】【"+info.getSceneId()+"】剩余免广告次数:" + insCtrl._insStep);
            return false;
        }

        // A negative level disables the level limit. Example: offset 3 refuses levels 0, 1 and 2
        // and allows level 3.
        int levelNum = onGetLevelNum(info);

        //关卡数限制
        if (levelNum > -1 && levelNum < insCtrl.offset) {
            IxtafenLog.logAdInfo("【canShowInterstitial】【"+info.getSceneId()+"】关卡数限制:" + levelNum + "/" + insCtrl.offset);
            return false;
        }

        // Whole seconds since the cooldown start, truncated. While the config-wide first-show flag
        // is set, firstCdTime applies instead of cdTime. Example: firstCdTime 30 and a start 29.9
        // s ago give nowTime 29, so 1 s is reported and the ad is refused.
        long nowTime = (System.currentTimeMillis() - insCtrl._firstTime) / 1000;
        long insCdTime = config._isFirstShow ? insCtrl.firstCdTime : insCtrl.cdTime;
        long calcCdTime = insCdTime - nowTime;

        //插屏CD
        if (nowTime < insCdTime) {
            IxtafenLog.logAdInfo("【canShowInterstitial】【"+info.getSceneId()+"】插屏CD剩余:" + calcCdTime + "秒");
            // Of all the refusals here, only the cooldown refusal is also reported as an ad_call
            // event flagged cd.
            IxtafenEvent.eventAd(new AdEventInfo.Builder("ad_call").setAdType("interstitial").setFlags("cd").build());
            return false;
        }

        // The first-show flag is shared by interstitial and interstitial video and is cleared by
        // the first allowed request of either kind. From then on, both kinds use cdTime.
        config._isFirstShow = false;
        return true;
    }

    /**
     * Same checks as canShowInterstitial, except that the level minimum comes before the skip
     * counter, so requests below the level do not consume skips. Its cooldown event is also tagged
     * with the interstitial ad type.
     */
    @Override
    public boolean canShowInterstitialVideo(@NonNull SceneInfo info) {
        //固定场景
        if(info.isMustBe()){
            return true;
        }

        initConfig();
        CtrlConfig config = initConfig();

        if(config == null){
            return true;
        }

        CtrlConfig.InsVideoCtrl insVideoCtrl = config.getInsVideoCtrl(info);

        //开关
        if(!insVideoCtrl.mSwitch){
            IxtafenLog.logAdInfo("【canShowInterstitialVideo】【"+info.getSceneId()+"】该广告位已被关闭");
            return false;
        }

        int levelNum = onGetLevelNum(info);

        //关卡数限制
        if (levelNum > -1 && levelNum < insVideoCtrl.offset) {
            IxtafenLog.logAdInfo("【canShowInterstitialVideo】【"+info.getSceneId()+"】关卡数限制:" + levelNum + "/" + insVideoCtrl.offset);
            return false;
        }

        if(insVideoCtrl._insStep > 0){
            insVideoCtrl._insStep--;
            IxtafenLog.logAdInfo("【canShowInterstitialVideo】【"+info.getSceneId()+"】剩余免广告次数:" + insVideoCtrl._insStep);
            return false;
        }

        long nowTime = (System.currentTimeMillis() - insVideoCtrl._firstTime) / 1000;
        long insVideoCdTime = config._isFirstShow ? insVideoCtrl.firstCdTime : insVideoCtrl.cdTime;
        long calcCdTime = insVideoCdTime - nowTime;

        //插屏视频CD
        if (nowTime < insVideoCdTime) {
            IxtafenLog.logAdInfo("【canShowInterstitialVideo】【"+info.getSceneId()+"】插屏CD剩余:" + calcCdTime + "秒");
            IxtafenEvent.eventAd(new AdEventInfo.Builder("ad_call").setAdType("interstitial").setFlags("cd").build());
            return false;
        }

        config._isFirstShow = false;
        return true;
    }

    /**
     * Native ads are governed only by the scene's switch; no counter or cooldown applies.
     */
    @Override
    public boolean canShowNative(@NonNull SceneInfo info) {
        //固定场景
        if(info.isMustBe()){
            return true;
        }

        CtrlConfig config = initConfig();
        if(config != null) {
            //开关
            if (!config.getNativeCtrl(info).mSwitch) {
                IxtafenLog.logAdInfo("【canShowNative】该广告位已被关闭");
                return false;
            }
        }

        return true;
    }

    /**
     * Unlike the other checks, splash has no must-be shortcut, so its switch can refuse even a
     * must-be scene.
     */
    @Override
    public boolean canShowSplash(@NonNull SceneInfo info) {
        CtrlConfig config = initConfig();
        if(config != null){
            if(!config.getSplashCtrl(info).mSwitch){
                IxtafenLog.logAdInfo("【canShowSplash】该广告位已被关闭");
                return false;
            }
        }

        return true;
    }

    /**
     * Rewarded video is checked only against its switch; its effect on interstitial cooldowns is
     * applied in CtrlConfig.onAdClose.
     */
    @Override
    public boolean canShowVideo(@NonNull SceneInfo info) {
        //固定场景
        if(info.isMustBe()){
            return true;
        }

        CtrlConfig config = initConfig();
        if(config != null){
            if(!config.getVideoCtrl(info).mSwitch){
                IxtafenLog.logAdInfo("【canShowVideo】该广告位已被关闭");
                return false;
            }
        }

        return true;
    }

    /**
     * Manual banner close is allowed only when a close cooldown is configured, which is also the
     * only case in which CtrlConfig.onAdClose timestamps banner closes.
     */
    @Override
    public boolean canCloseBanner() {
        CtrlConfig config = initConfig();
        return config != null && config.cdTimeOnClose > 0;
    }

    @Override
    public void onAdClose(AdInfo info) {
        // With no config the close is dropped and no cooldown state changes.
        CtrlConfig config = initConfig();
        if(config != null){
            config.onAdClose(info);
        }
    }

    @Override
    public void onAdShow(AdInfo info) {
        // With no config the show is dropped; otherwise the interstitial skip counters may be
        // re-armed.
        CtrlConfig config = initConfig();
        if(config != null){
            config.onAdShow(info);
        }
    }

    /**
     * Loads the config as a side effect and returns true regardless of the outcome.
     */
    @Override
    public boolean onCheck() {
        initConfig();

        return true;
    }

    @Nullable
    @Override
    public String onGetExplain() {
        if(onCheck()){
            CtrlConfig ctrlConfig = initConfig();
            if(ctrlConfig != null){
                return "多场景控制策略";
            }

            return null;
        } else {
            CtrlConfig ctrlConfig = initConfig();

            if(ctrlConfig != null){
                return "多场景控制策略";
            }
        }

        return null;
    }

    @Nullable
    @Override
    public String onGetConfigJson(){
        return IxtafenConfig.getString("IxtafenAdConfigB", null);
    }

    @Nullable
    private CtrlConfig initConfig(){
        if(!isInit){
            String jsonCtrlConfig = onGetConfigJson();
            if(jsonCtrlConfig != null && !jsonCtrlConfig.isEmpty()){
                try {
                    mConfig = CtrlConfig.formJson(jsonCtrlConfig);
                    mConfig.init();
                    isInit = true;
                } catch (Exception e){
                    IxtafenLog.e("initConfig", e);
                }
            }
        }

        if(mConfig == null){
            if(mDefConfig != null){
                return mDefConfig;
            }

            mDefConfig = onGetDefConfig();
            mConfig = mDefConfig;
        }

        return mConfig;
    }

    /**
     * Config used when no JSON config is available; if it returns null, it is asked again on later
     * calls.
     */
    public abstract CtrlConfig onGetDefConfig();
    /**
     * Level number for the scene. Any negative value disables the offset limit in both
     * interstitial checks.
     */
    public abstract int onGetLevelNum(@NonNull SceneInfo sceneInfo);

    /**
     * Gson model of the JSON config together with its runtime state. Each map is keyed by scene
     * id, with "_default" as the fallback entry. Fields prefixed with an underscore are runtime
     * state that the checks and callbacks change.
     */
    @Keep
    public static class CtrlConfig {

        public Map<String, InsCtrl> insCtrlMap = new HashMap<>();
        public Map<String, InsVideoCtrl> insVideoCtrlMap = new HashMap<>();
        public Map<String, VideoCtrl> videoCtrlMap = new HashMap<>();
        public Map<String, BannerCtrl> bannerCtrlMap = new HashMap<>();
        public Map<String, SplashCtrl> splashCtrlMap = new HashMap<>();
        public Map<String, NativeCtrl> nativeCtrlMap = new HashMap<>();

        /**
         * banner关闭后的Cd
         */
        public int cdTimeOnClose = 0;

        /**
         * Config-wide rather than per scene: selects firstCdTime over cdTime for both interstitial
         * kinds until the first allowed request clears it.
         */
        public boolean _isFirstShow = true;

        @Nullable
        public static CtrlConfig formJson(@NonNull String json){
            return GsonCache.get().fromJson(json, CtrlConfig.class);
        }

        /**
         * Seeds each interstitial and interstitial-video skip counter with firstStep, so the first
         * firstStep requests of each entry are refused. This is needed because the field
         * initializer of _insStep runs while step is still 0.
         */
        public void init(){
            for (InsCtrl insCtrl : insCtrlMap.values()) {
                insCtrl._insStep = insCtrl.firstStep;
            }
            for (InsVideoCtrl insCtrl : insVideoCtrlMap.values()) {
                insCtrl._insStep = insCtrl.firstStep;
            }
        }

        /**
         * Resolves the entry by scene id, then by "_default", and otherwise stores a new entry
         * under the scene id so that its counter and cooldown persist. Changes to the "_default"
         * entry affect every scene that falls back to it. The other get methods below follow the
         * same rule on their own maps.
         */
        public InsCtrl getInsCtrl(SceneInfo sceneInfo){
            String tag = sceneInfo.getSceneId();
            // Created on every call but stored only when neither key is present. Its _firstTime is
            // set at creation, so a newly seen scene waits firstCdTime (30 s by default) from this
            // moment.
            final InsCtrl emptyInsCtrl = new InsCtrl();

            InsCtrl insCtrl;
            if(!tag.isEmpty() && insCtrlMap.containsKey(tag)){
                insCtrl = insCtrlMap.get(tag);
            } else {
                if(insCtrlMap.containsKey("_default")) {
                    insCtrl = insCtrlMap.get("_default");
                } else {
                    insCtrl = emptyInsCtrl;
                    insCtrlMap.put(sceneInfo.getSceneId(), insCtrl);
                }
            }
            return insCtrl;
        }

        /**
         * Same lookup as getInsCtrl, over the interstitial-video map.
         */
        public InsVideoCtrl getInsVideoCtrl(SceneInfo sceneInfo){
            String tag = sceneInfo.getSceneId();
            final InsVideoCtrl emptyInsVideoCtrl = new InsVideoCtrl();

            InsVideoCtrl insVideoCtrl;
            if(!tag.isEmpty() && insVideoCtrlMap.containsKey(tag)){
                insVideoCtrl = insVideoCtrlMap.get(tag);
            } else {
                if(insVideoCtrlMap.containsKey("_default")) {
                    insVideoCtrl = insVideoCtrlMap.get("_default");
                } else {
                    insVideoCtrl = emptyInsVideoCtrl;
                    insVideoCtrlMap.put(sceneInfo.getSceneId(), insVideoCtrl);
                }
            }
            return insVideoCtrl;
        }

        /**
         * Same lookup as getInsCtrl, over the rewarded-video map.
         */
        public VideoCtrl getVideoCtrl(SceneInfo sceneInfo){
            String tag = sceneInfo.getSceneId();
            final VideoCtrl emptyVideoCtrl = new VideoCtrl();

            VideoCtrl videoCtrl;
            if(!tag.isEmpty() && videoCtrlMap.containsKey(tag)){
                videoCtrl = videoCtrlMap.get(tag);
            } else {
                if(videoCtrlMap.containsKey("_default")) {
                    videoCtrl = videoCtrlMap.get("_default");
                } else {
                    videoCtrl = emptyVideoCtrl;
                    videoCtrlMap.put(sceneInfo.getSceneId(), videoCtrl);
                }
            }
            return videoCtrl;
        }

        /**
         * Same lookup as getInsCtrl; a newly stored banner entry starts with no recorded close.
         */
        public BannerCtrl getBannerCtrl(SceneInfo sceneInfo){
            String tag = sceneInfo.getSceneId();
            final BannerCtrl emptyBannerCtrl = new BannerCtrl();

            BannerCtrl bannerCtrl;
            if(!tag.isEmpty() && bannerCtrlMap.containsKey(tag)){
                bannerCtrl = bannerCtrlMap.get(tag);
            } else {
                if(bannerCtrlMap.containsKey("_default")) {
                    bannerCtrl = bannerCtrlMap.get("_default");
                } else {
                    bannerCtrl = emptyBannerCtrl;
                    bannerCtrlMap.put(sceneInfo.getSceneId(), bannerCtrl);
                }
            }
            return bannerCtrl;
        }

        public SplashCtrl getSplashCtrl(SceneInfo sceneInfo){
            String tag = sceneInfo.getSceneId();
            final SplashCtrl emptySplashCtrl = new SplashCtrl();
            SplashCtrl splashCtrl;
            if(!tag.isEmpty() && splashCtrlMap.containsKey(tag)){
                splashCtrl = splashCtrlMap.get(tag);
            } else {
                if(splashCtrlMap.containsKey("_default")) {
                    splashCtrl = splashCtrlMap.get("_default");
                } else {
                    splashCtrl = emptySplashCtrl;
                    splashCtrlMap.put(sceneInfo.getSceneId(), splashCtrl);
                }
            }
            return splashCtrl;
        }

        public NativeCtrl getNativeCtrl(SceneInfo sceneInfo){
            String tag = sceneInfo.getSceneId();
            final NativeCtrl emptyNativeCtrl = new NativeCtrl();

            NativeCtrl nativeCtrl;
            if(!tag.isEmpty() && nativeCtrlMap.containsKey(tag)){
                nativeCtrl = nativeCtrlMap.get(tag);
            } else {
                if(nativeCtrlMap.containsKey("_default")) {
                    nativeCtrl = nativeCtrlMap.get("_default");
                } else {
                    nativeCtrl = emptyNativeCtrl;
                    nativeCtrlMap.put(sceneInfo.getSceneId(), nativeCtrl);
                }
            }
            return nativeCtrl;
        }

        /**
         * Dispatches on the ad type string; any other type leaves the state unchanged.
         */
        public void onAdClose(AdInfo adInfo) {
            if("interstitial".equals(adInfo.getType())) {
                // Closing an interstitial restarts the cooldown of every interstitial entry, not
                // only the entry of the scene that showed it.
                for (String tag : insCtrlMap.keySet()) {
                    InsCtrl insCtrl = insCtrlMap.get(tag);
                    if(insCtrl != null) {
                        insCtrl._firstTime = System.currentTimeMillis();
                        IxtafenLog.logAdInfo("【" + tag + "】看了插屏，CD重置为" + (_isFirstShow ? insCtrl.firstCdTime : insCtrl.cdTime) + "秒");
                    }
                }
            } else if("interstitial_video".equals(adInfo.getType())) {
                for (String tag : insVideoCtrlMap.keySet()) {
                    InsVideoCtrl insCtrl = insVideoCtrlMap.get(tag);
                    if(insCtrl != null) {
                        insCtrl._firstTime = System.currentTimeMillis();
                        IxtafenLog.logAdInfo("【" + tag + "】看了插屏视频，CD重置为" + (_isFirstShow ? insCtrl.firstCdTime : insCtrl.cdTime) + "秒");
                    }
                }
            } else if("video".equals(adInfo.getType())) {
                // A rewarded video needs its scene; without one nothing changes. The lookups below
                // may add new entries for that scene.
                SceneInfo sceneInfo = adInfo.getSceneInfo();
                if (sceneInfo == null) {
                    return;
                }

                InsVideoCtrl insVideoCtrl = getInsVideoCtrl(sceneInfo);
                if (insVideoCtrl != null) {
                    // Moves the cooldown start so that at least afVideoTime seconds remain,
                    // without shortening a longer wait. Example: cdTime 60, afVideoTime 20 and 50
                    // s elapsed give newCd = min(50000, 40000) = 40000, leaving 20 s. With 10 s
                    // elapsed, newCd stays 10000 and 50 s remain. An afVideoTime above cdTime
                    // clamps newCd to 0, restarting the full cooldown.
                    long nowCd = System.currentTimeMillis() - insVideoCtrl._firstTime;
                    long cdTime = _isFirstShow ? insVideoCtrl.firstCdTime : insVideoCtrl.cdTime;

                    long newCd = Math.min(nowCd, (cdTime - insVideoCtrl.afVideoTime) * 1000L);
                    newCd = Math.max(0, newCd);

                    insVideoCtrl._firstTime = System.currentTimeMillis() - newCd;

                    if (insVideoCtrl.afVideoTime > 0) {
                        IxtafenLog.logAdInfo("【" + sceneInfo.getSceneId() + "】看了激励视频，免插屏"+insVideoCtrl.afVideoTime+"秒");
                    }

                    if(insVideoCtrl.afVideoStep > 0){
                        // Replaces any remaining skips with afVideoStep instead of adding to them.
                        insVideoCtrl._insStep = insVideoCtrl.afVideoStep;
                        IxtafenLog.logAdInfo("【" + sceneInfo.getSceneId() + "】看了激励视频，免插屏"+insVideoCtrl.afVideoStep+"个");
                    }
                }

                InsCtrl insCtrl = getInsCtrl(sceneInfo);
                if(insCtrl != null){
                    // Same cooldown and skip adjustment, applied to the scene's interstitial
                    // entry.
                    long nowCd = System.currentTimeMillis() - insCtrl._firstTime;
                    long cdTime = _isFirstShow ? insCtrl.firstCdTime : insCtrl.cdTime;

                    long newCd = Math.min(nowCd, (cdTime - insCtrl.afVideoTime) * 1000L);
                    newCd = Math.max(0, newCd);

                    insCtrl._firstTime = System.currentTimeMillis() - newCd;

                    if (insCtrl.afVideoTime > 0) {
                        IxtafenLog.logAdInfo("【" + sceneInfo.getSceneId() + "】看了激励视频，免插屏"+insCtrl.afVideoTime+"秒");
                    }

                    if(insCtrl.afVideoStep > 0){
                        insCtrl._insStep = insCtrl.afVideoStep;
                        IxtafenLog.logAdInfo("【" + sceneInfo.getSceneId() + "】看了激励视频，免插屏"+insCtrl.afVideoStep+"个");
                    }
                }
            } else if("banner".equals(adInfo.getType())) {
                // Every banner entry is stamped, so one close starts the cooldown for all scenes;
                // nothing is stamped when cdTimeOnClose is 0.
                for (String tag : bannerCtrlMap.keySet()) {
                    BannerCtrl bannerCtrl = bannerCtrlMap.get(tag);
                    if(bannerCtrl != null && cdTimeOnClose > 0) {
                        bannerCtrl._firstTimeBanner = System.currentTimeMillis();
                    }
                }
            }
        }

        /**
         * When an interstitial or interstitial video is shown, each entry of that kind whose
         * counter has reached 0 is re-armed with step, so the next step requests are refused. A
         * counter that is still running is left alone.
         */
        public void onAdShow(AdInfo adInfo) {
            if(adInfo.getType().equals("interstitial")) {
                for (String tag : insCtrlMap.keySet()) {
                    InsCtrl insCtrl = insCtrlMap.get(tag);
                    if(insCtrl != null) {
                        if(insCtrl._insStep == 0 && insCtrl.step > 0) {
                            insCtrl._insStep = insCtrl.step;
                        }
                    }
                }
            } else if("interstitial_video".equals(adInfo.getType())) {
                for (String tag : insVideoCtrlMap.keySet()) {
                    InsVideoCtrl insCtrl = insVideoCtrlMap.get(tag);
                    if(insCtrl != null) {
                        if(insCtrl._insStep == 0 && insCtrl.step > 0) {
                            insCtrl._insStep = insCtrl.step;
                        }
                    }
                }
            }
        }

        /**
         * Times are in seconds, except _firstTime, a millisecond timestamp set at construction, so
         * the first cooldown counts from when the config was parsed or the entry was created.
         * offset is the lowest level at which the ad may show.
         */
        @Keep
        public static class InsCtrl {
            public int firstCdTime = 30;
            public int cdTime = 60;
            public int firstStep = 0;
            public int step = 0;
            public int offset = 1;
            @SerializedName("switch")
            public boolean mSwitch = true;

            public long _firstTime = System.currentTimeMillis();
            /**
             * Evaluated while step still holds 0, so the counter starts at 0; init() and the
             * callbacks give it its working value.
             */
            public int _insStep = step;

            public int afVideoTime = 0; //激励视频插屏免广告时间
            public int afVideoStep = 0; //激励视频插屏免广告次数
        }

        /**
         * Same fields and meaning as InsCtrl, held in a separate map so that interstitial-video
         * counters and cooldowns run independently of interstitial ones.
         */
        @Keep
        public static class InsVideoCtrl {
            public int firstCdTime = 30;
            public int cdTime = 60;
            public int firstStep = 0;
            public int step = 0;
            public int offset = 1;
            @SerializedName("switch")
            public boolean mSwitch = true;

            public long _firstTime = System.currentTimeMillis();
            public int _insStep = step;

            public int afVideoTime = 0; //激励视频插屏免广告时间
            public int afVideoStep = 0; //激励视频插屏免广告次数
        }

        @Keep
        public static class VideoCtrl {
            @SerializedName("switch")
            public boolean mSwitch = true;
        }

        /**
         * _firstTimeBanner holds the millisecond time of the last recorded close, and stays 0
         * until a close is recorded.
         */
        @Keep
        public static class BannerCtrl {
            @SerializedName("switch")
            public boolean mSwitch = true;
            public long _firstTimeBanner = 0;
        }

        @Keep
        public static class SplashCtrl {
            @SerializedName("switch")
            public boolean mSwitch = true;
        }

        @Keep
        public static class NativeCtrl {
            @SerializedName("switch")
            public boolean mSwitch = true;
        }
    }
}
