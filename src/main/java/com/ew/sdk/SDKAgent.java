/*
 * Static facade a game calls for ads, in-house promotion, consent and analytics, relaying each
 * call to BaseAgent, NGAdsAgent, SelfAgent or DataAgent, mostly after logging the arguments when
 * DLog debugging is on. Startup runs through an onCreate overload: it fires InitCallback.onStart,
 * gives BaseAgent an update callback that loads SelfAgent data, fires onEnd and sets the static
 * initialized flag, and then starts the other modules. Network ads are gated separately by
 * onLoadAds, which uses a manifest entry and cached config to choose between the age dialog and
 * NGAdsAgent.initData. Shared state is the static callback and flags plus AppStart.mApp and
 * AppStart.cache.
 */
package com.ew.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ew.sdk.adboost.SelfAgent;
import com.ew.sdk.adboost.model.NativeAdData;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.nads.NGAdsAgent;
import com.ew.sdk.data.DataAgent;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.plugin.InfoUpdateCallback;
import com.common.utils.DLog;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SDKAgent {

    //show type
    public static final int SHOW_NONE = 0;
    public static final int SHOW_BEFORE = 1;
    public static final int SHOW_AFTER = 2;

    //广告类型
    public static final String TYPE_DEFAULT="default";//默认
    public static final String TYPE_INTERSTITIAL="interstitial";//插屏
    public static final String TYPE_BANNER="banner";//banner
    public static final String TYPE_NATIVE="native";//native
    public static final String TYPE_VIDEO="video";//视频
    public static final String TYPE_ICON="icon";//icon
    public static final String TYPE_TASK="task";//任务
    public static final String TYPE_OFFER="offer";//offer墙
    public static final String TYPE_MORE="more";//更多游戏
    public static final String TYPE_GIFT="gift";//礼包
    public static final String TYPE_PUSH="push";//推荐相关
    public static final String TYPE_SELFNATIVE="selfnative";//公司自有native
    public static final String TYPE_PLAYICON="playicon";
    public static final String TYPE_AUTODOWN="autodown";

    //场景
    public static final String PAGE_MAIN="main";//首页
    public static final String PAGE_PAUSE="pause";//暂停
    public static final String PAGE_HOME="home";//进入后台
    public static final String PAGE_EXIT="exit";//退出
    public static final String PAGE_SWITCHIN="switchin";//场景切换进入
    public static final String PAGE_LOADING="loading";//loading阶段
    /**
     * PAGE_GIFT holds the same string as TYPE_GIFT, so "gift" on its own does not show which of
     * the two sets a value came from.
     */
    public static final String PAGE_GIFT="gift";//礼包
    public static final String PAGE_APPOUT="appout";//退出游戏
    public static final String PAGE_SUCCESS="success";//成功
    public static final String PAGE_FAIL="failed";//失败

    /**
     * 初始化回调
     */
    static InitCallback initCallback;

    /**
     * @return 返回sdk初始化状态
     */
    public static boolean isInitialized() {
        // Reads the static flag that only the BaseAgent update callback in the onCreate overloads
        // sets to true; nothing in this class resets it, so it stays true even after onDestroy.
        return initialized;
    }

    /**
     * Checked before onStart and before onEnd and set to true right after the onEnd check, so each
     * start/end pair fires only while startup has not yet completed once.
     */
    static boolean initialized;

    /**
     * Task-type codes passed unchanged to SelfAgent by hasOffer and showOffer; the no-argument
     * forms of both use TASK_ALL, that is 0.
     */
    public static final int TASK_ALL = 0;
    public static final int TASK_INSTALL = 1;
    public static final int TASK_FOLLOW = 2;

    /**
     * Set to true only by onCreate(activity, 2); the other onCreate overloads leave it as it is.
     */
    static boolean initRequested;


    /**
     * 检查入口是否开关，过审使用（是否可以为null）
     *
     * @param entry
     * @return
     */
    public static boolean getCheckCtrl(String entry){
        // The debug guard keeps the log strings from being built when DLog debugging is off; the
        // result comes from SelfAgent either way, unchanged.
        if(DLog.isDebug()) {
            DLog.fc("getCheckCtrl");
            DLog.d("getCheckCtrl key==>" + entry);
        }
        return SelfAgent.getCheckCtrl(entry);
    }

    /**
     * 检查入口是否开关，过审使用
     *
     * @return
     */
    public static boolean getCheckCtrl(){
        if(DLog.isDebug()) {
            DLog.fc("getCheckCtrl");
        }
        // No-argument form; it asks SelfAgent for the overall switch rather than for one entry, so
        // the two overloads can answer differently.
        return SelfAgent.getCheckCtrl();
    }

    /**
     * 检查入口是否开关，过审使用
     *
     * @return
     */
    public static boolean getCheckResult(){
        if(DLog.isDebug()) {
            DLog.fc("getCheckResult");
        }
        return SelfAgent.getCheckResult();
    }

    /**
     * 获取在线参数
     */
    public static String getOnlineParam(String key){
        if(DLog.isDebug()){
            DLog.fc("getOnlineParam");
            DLog.d("getOnlineParam key==>"+key);
        }
        // Returns whatever SelfAgent holds for the key; nothing is cached, defaulted or parsed in
        // this class, so a missing key gives SelfAgent's answer as is.
        return SelfAgent.getOnlineParam(key);
    }

    /**
     * 请求一个来自公司的本地native广告
     * @param page
     * @return
     */
    public static NativeAdData getNativeAdData(String page){
        if(DLog.isDebug()) {
            DLog.fc("getNativeAdData");
            DLog.d("getNativeAdData page==>"+page);
        }
        // Scene-specific lookup; the no-argument overload below calls a different SelfAgent method
        // and logs its call tag even when debugging is off.
        return SelfAgent.getNativeAdData(page);
    }
    /**
     * 通过接口获取native对象数据
     *
     * @return
     */
    public static NativeAdData getNativeAdData() {
        DLog.fc("getNativeAdData");
        return SelfAgent.getNativeAdData();
    }

    /**
     * 获取公司自有native广告列表
     * @param entry
     * @param size
     * @return
     */
    public static List<NativeAdData> getSelfNativeAdData(String entry, int size) {
        if(DLog.isDebug()) {
            DLog.fc("getSelfNativeAdData");
            DLog.d("getSelfNativeAdData entry==>"+entry+",size==>"+size);
        }
        // entry and size are passed through unchecked, so any bound on size and what comes back
        // for an unknown entry are decided by SelfAgent.
        return SelfAgent.getSelfNativeAdData(entry, size);
    }
    /**
     * 调用激活任务方法
     * @param feature
     * @param coinNum
     */
    public static void clickTask(String feature,int coinNum){
        if(DLog.isDebug()){
            DLog.fc("clickTask");
            DLog.d("clickTask feature==>"+feature+",coins==>"+coinNum);
        }
        // feature and coinNum reach SelfAgent exactly as given; no range or sign check on the coin
        // count happens here.
        SelfAgent.clickTask(feature,coinNum);
    }
    /**
     * 主动发放活动积分
     */
    public static void exeActiveTaskReward(){
        if(DLog.isDebug()){
            DLog.fc("exeActiveTaskReward");
        }
        SelfAgent.exeActiveTaskReward();
    }
    public static void setTaskActivedListener(TaskActiveListener listener){
        if(DLog.isDebug()){
            DLog.fc("setTaskActivedListener");
        }
        // Assigns the static SelfAgent field directly, so each call replaces the previous listener
        // rather than adding one, and passing null overwrites it too.
        SelfAgent.activeListener = listener;
    }
    /**
     * 设置游戏币换算比例
     *
     * @param exchange 游戏币和美元换算比例（0-1）
     */
    public static void setCoinCurrency(float exchange) {
        if(DLog.isDebug()){
            DLog.fc("setCoinCurrency");
            DLog.d("setCoinCurrency exchange==>"+exchange);
        }
        // No clamp to the documented 0-1 range happens here; a value such as 1.5 or -1 reaches
        // SelfAgent as is.
        SelfAgent.setCoinCurrency(exchange);
    }

    public static float getCoinCurrency(){
        DLog.fc("getCoinCurrency");

        return SelfAgent.getCoinCurrency();
    }
    /**
     * 设置游戏币单位
     *
     * @param pos 游戏币单位
     */
    public static void setCoinUnit(String pos) {
        if(DLog.isDebug()){
            DLog.fc("setCoinUnit");
            DLog.d("setCoinUnit currencyUnit==>"+pos);
        }
        SelfAgent.setCoinUnit(pos);
    }
    /**
     * 空实现
     *
     * @param link
     */
    public static void setRewardsIcon(String link){
    }

    /**
     * 空实现
     * @param count
     */
    public static void setRewardsCount(int count){
    }

    /**
     * 空实现
     * @param link
     */
    public static void setTaskFinished(String link,boolean complete){
    }

    /**
     * 空实现
     */
    public static void isOpenTaskRemindDialog(boolean isOpen){
    }

    /**
     * 空实现
     *
     * @param offerId
     * @param name
     * @param desc
     * @param coin
     * @param reward
     */
    public static void setRewards(String offerId, String name, String desc, int coin, float reward) {
    }

    /**
     * 空实现
     * @param title
     * @param button
     * @param img
     */
    public static void setTaskListHead(String title,String button,String img){
    }

    public static void statisticalWindowEvent(String s){
    }

    /**
     * 设置初始化回调
     */
    public static void setInitCallback(InitCallback callback) {
        // Stored statically and read by onCreate(activity) and by onCreate(activity, int) for
        // values other than 2; the overload that takes its own InitCallback never reads this
        // field.
        SDKAgent.initCallback = callback;
    }

    /**
     * 建议在Activity创建的时候初始化EW SDK<br>
     * 1、初始化EW SDK<br>
     * 2、{@link InitCallback}回调此SDK已初始化<br>
     * 3、初始化EW SDK 以及各渠道广告
     *
     * @param activity
     */
    public static void onCreate(Activity activity) {
        DLog.fc("onCreate");
        // onStart fires only while initialized is false, so re-creating an activity after startup
        // has finished does not restart the callback pair.
        if (!initialized && SDKAgent.initCallback != null) {
            initCallback.onStart();
        }

        // BaseAgent receives the update callback before any other module starts; when onCall runs,
        // self-ad data is loaded first, then onEnd may fire, then the flag is set.
        BaseAgent.onCreate(activity, new InfoUpdateCallback() {
            @Override
            public void onCall() {
                if (DLog.isDebug()) {
                    DLog.d("call update data");
                }
                //完成初始化
                initModulePlus();

                if (!initialized && initCallback != null) {
                    initCallback.onEnd();
                }
                // Set after the onEnd check, so a second onCall still reloads self-ad data but
                // skips onEnd.
                initialized = true;
            }
        });
        // A null activity falls back to AppStart.mApp for DataAgent.initData; the module calls
        // that follow still receive the activity as given, null included.
        Application app = activity != null ? activity.getApplication() : AppStart.mApp;
        DataAgent.initData(app);
        // Modules start in this order here: NGAdsAgent view ads, NGAdsAgent, SelfAgent, then
        // DataAgent; the other two overloads start SelfAgent before NGAdsAgent.
        NGAdsAgent.onCreateViewAd(activity);
        NGAdsAgent.onCreate(activity);
        SelfAgent.onCreate(activity);
        DataAgent.onCreate(activity);
    }

    /**
     * 建议在Activity创建的时候初始化EW SDK<br>
     * 1、初始化EW SDK<br>
     * 2、{@link InitCallback}回调此SDK已初始化<br>
     * 3、初始化EW SDK 以及各渠道广告
     *
     * @param activity
     * @param showLicenceType 为2时只标记请求，SDK已初始化时直接初始化广告
     */
    public static void onCreate(Activity activity, int showLicenceType) {
        // Value 2 only records the request: if startup has already completed it reloads self-ad
        // data and initialises network ads at once, otherwise it does nothing further, and in both
        // cases BaseAgent and the other modules are not started by this call.
        if(showLicenceType == 2){
            initRequested = true;
            if (initialized) {
                initModulePlus();
                NGAdsAgent.initData(AppStart.mApp);
            }
            return;
        }

        // Any value other than 2 runs the same startup as onCreate(activity) with the static
        // initCallback, except that SelfAgent starts before NGAdsAgent.
        if (!initialized && SDKAgent.initCallback != null) {
            initCallback.onStart();
        }

        DLog.fc("onCreate");
        BaseAgent.onCreate(activity, new InfoUpdateCallback() {
            @Override
            public void onCall() {
                if (DLog.isDebug()) {
                    DLog.d("call update data");
                }
                //完成初始化
                initModulePlus();

                if (!initialized && initCallback != null) {
                    initCallback.onEnd();
                }
                initialized = true;
            }
        });
        Application app = activity != null ? activity.getApplication() : AppStart.mApp;
        DataAgent.initData(app);
        NGAdsAgent.onCreateViewAd(activity);
        SelfAgent.onCreate(activity);
        NGAdsAgent.onCreate(activity);
        DataAgent.onCreate(activity);
    }

    /**
     * 建议在Activity创建的时候初始化EW SDK<br>
     * 1、初始化EW SDK<br>
     * 2、{@link InitCallback}回调此SDK已初始化<br>
     * 3、初始化EW SDK 以及各渠道广告
     *
     * @param activity
     */
    public static void onCreate(Activity activity, InitCallback callback) {
        // Uses the callback argument for both onStart and onEnd instead of the static initCallback
        // and does not store it, so a callback given to setInitCallback is not fired on this path.
        if (!initialized && callback != null) {
            callback.onStart();
        }

        DLog.fc("onCreate");
        BaseAgent.onCreate(activity, new InfoUpdateCallback() {
            @Override
            public void onCall() {
                if (DLog.isDebug()) {
                    DLog.d("call update data");
                }
                //完成初始化
                initModulePlus();

                if (!initialized && callback != null) {
                    callback.onEnd();
                }
                initialized = true;
            }
        });
        Application app = activity != null ? activity.getApplication() : AppStart.mApp;
        DataAgent.initData(app);
        NGAdsAgent.onCreateViewAd(activity);
        SelfAgent.onCreate(activity);
        NGAdsAgent.onCreate(activity);
        DataAgent.onCreate(activity);
    }

    /**
     * 初始化公司自有广告数据
     */
    public static void initModulePlus() {
        // Always passes AppStart.mApp as it is, whichever activity started the SDK, so the self-ad
        // data load sees whatever that static holds when the update callback runs.
        Application app = AppStart.mApp;
        SelfAgent.initData(app);
    }

    /**
     * 根据年龄政策配置，弹出年龄确认框或直接初始化广告
     *
     * @param activity
     */
    public static void onLoadAds(Activity activity){
        // A SHOW_AGE_POLICY entry in the app metadata skips the dialog and initialises network ads
        // at once; only when that entry is absent does the cached config decide.
        if (NGAdsAgent.getAppMetaData(activity, "SHOW_AGE_POLICY") != null) {//has
            if (DLog.isDebug()) {
                DLog.d("Android<amofest.xml SHOW_AGE_POLICY is not! showCoppa is false..");
            }
            NGAdsAgent.initData(AppStart.mApp);
        } else {//none
            // Without AppStart.cache neither the dialog nor ad initialisation happens; the method
            // only logs in debug and returns, so a later call is needed once the cache exists.
            if (AppStart.cache != null) {//data ok
                String policyIsShow = AppStart.cache.getString("LAST_AD_CONFIG_DATA");
                if (policyIsShow == null || policyIsShow.equals("")) {//no saved ad config yet, show the age policy dialog
                    NGAdsAgent.showAgePolicy(activity);
                } else {//saved ad config exists, decide by coppa_ctrl
                    String coppaStatu = AppStart.cache.getString("coppa_ctrl");
                    // A missing or empty coppa_ctrl value means ads start directly, without the
                    // age dialog.
                    if (coppaStatu == null || coppaStatu.equals("")) {
                        if (DLog.isDebug()) {
                            DLog.d("coppa_ctrl is null..");
                        }
                        NGAdsAgent.initData(AppStart.mApp);
                    } else {
                        // Only the value 1 shows the age dialog: "1" leads to showAgePolicy, while
                        // "0" or "2" leads to NGAdsAgent.initData. A non-numeric value makes
                        // parseInt throw NumberFormatException, which is not caught here.
                        int coppa_ctrl = Integer.parseInt(coppaStatu);
                        if (DLog.isDebug()) {
                            DLog.d("coppaCtrl value==" + coppa_ctrl);
                        }
                        if (coppa_ctrl == 1) {//show coppa Statu
                            NGAdsAgent.showAgePolicy(activity);
                            if (DLog.isDebug()) {
                                DLog.d("sdk coppa_ctrl is show coppa..");
                            }
                        } else {
                            if (DLog.isDebug()) {
                                DLog.d("coppa_ctrl is other..");
                            }
                            NGAdsAgent.initData(AppStart.mApp);
                        }
                    }
                }
            } else {
                if (DLog.isDebug()) {
                    DLog.d("sdk onLoadAds AppStart.cache is null..");
                }
            }
        }
    }

    /**
     * 页面销毁的时候调用此接口
     *
     * @param activity
     */
    public static void onDestroy(Activity activity) {
        // Destroy reaches BaseAgent, SelfAgent and NGAdsAgent in that order; the static
        // initialized flag is left true, so a later onCreate will not fire onStart again.
        BaseAgent.onDestroy(activity);
        SelfAgent.onDestroy(activity);
        NGAdsAgent.onDestroy(activity);
    }

    /**
     * 设置GDPR监听
     */
    public static void setGDPRListener(GDPRListener listener) {
        // The GDPR listener, policy display, auto-show switch and consent result below are all
        // held by BaseAgent; this class keeps no copy of them.
        BaseAgent.setGDPRListener(listener);
    }

    /**
     * 显示GDPR
     */
    public static void showPolicy() {
        BaseAgent.showPolicy();
    }

    /**
     * 启用第一次展示GDPR
     *
     * @param boo
     */
    public static void autoShowPolicy(boolean boo) {
        BaseAgent.autoShowPolicy(boo);
    }

    /**
     * 设置是否获得GDPR同意
     *
     * @param agree
     */
    public static void setPolicyResult(boolean agree) {
        BaseAgent.setPolicyResult(agree);
    }

    /**
     * 开启测试模式
     *
     * @param isDebug
     */
    public static void setDebug(boolean isDebug) {
        if(DLog.isDebug()){
            DLog.fc("setDebug");
            DLog.d("setDebug isDebug==>"+isDebug);
        }
        // The guard above reads DLog's state before the change, so this call's own log appears
        // only if debugging was already on.
        BaseAgent.setDebug(isDebug);
    }

    /**
     * 是否为欧盟地区
     *
     * @return
     */
    public static int isEu() {
        // Returned as BaseAgent's int value, not a boolean; this class attaches no meaning to the
        // individual values.
        return BaseAgent.isEu();
    }

    public static void setLevel(int value) {
        if(DLog.isDebug()){
            DLog.fc("setLevel");
            DLog.d("setLevel level==>"+value);
        }
        NGAdsAgent.setLevel(value);
    }

    /**
     * 原始国家地区
     *
     * @return
     */
    public static String getAreaCode() {
        if(DLog.isDebug()) {
            DLog.fc("getAreaCode");
        }
        return BaseAgent.getAreaCode();
    }

    /**
     * 更新地区
     */
    public static void updateGeo() {
        if(DLog.isDebug()) {
            DLog.fc("updateGeo");
        }
        // Starts BaseAgent's geo refresh; this class neither waits for it nor signals its end, so
        // a getGeo call made right after may still return the earlier value.
        BaseAgent.updateGeo();
    }

    public static String getGeo() {
        if(DLog.isDebug()) {
            DLog.fc("getGeo");
        }
        return BaseAgent.getGeo();
    }

    /**
     * 设置版本检测开关
     *
     * @param switchStatus
     */
    public static void setVersionCheckEnable(boolean switchStatus) {
        if(DLog.isDebug()) {
            DLog.fc("setVersionCheckEnable");
            DLog.d("setVersionCheckEnable versionEnable==>"+switchStatus);
        }
        NGAdsAgent.setVersionEnable(switchStatus);
    }

    /**
     * 设置推送开关
     */
    public static void setPushEnable(boolean pushEnable){
        if(DLog.isDebug()) {
            DLog.fc("setPushEnable");
            DLog.d("setPushEnable enable==>"+pushEnable);
        }
        SelfAgent.setPushEnable(pushEnable);
    }

    /**
     * 展示推送
     */
    public static void showPush(Context context) {
        DLog.fc("showPush");
        SelfAgent.showPush(context);
    }

    /**
     * 设置没按关闭键
     */
    public static void setNoActivity(boolean status){
        if(DLog.isDebug()) {
            DLog.fc("setNoActivity");
            DLog.d("setNoActivity noActivity==>"+status);
        }
        NGAdsAgent.setNoActivity(status);
    }

    public static void onResume(Activity context) {
        DLog.fc("onResume");
        // Resume reaches BaseAgent, SelfAgent, NGAdsAgent and DataAgent in that order, with the
        // call tag logged even when debugging is off.
        BaseAgent.onResume(context);
        SelfAgent.onResume(context);
        NGAdsAgent.onResume(context);
        DataAgent.onResume(context);
    }

    public static void onPause(Activity context) {
        // Pause reaches BaseAgent, NGAdsAgent and DataAgent in that order and logs nothing.
        BaseAgent.onPause(context);
        NGAdsAgent.onPause(context);
        DataAgent.onPause(context);
    }

    public static void open2SaveActiveTime(boolean open) {
        DataAgent.open2SaveActiveTime(open);
    }

    /**
     * 退出游戏方法
     */
    public static void exit(Context context) {
        DLog.fc("exit");
        // DataAgent gets its exit call before BaseApplication.exitApp runs, so anything it records
        // on exit happens before the app-exit step.
        DataAgent.onExit(context);
        BaseApplication.exitApp();
    }

    /**
     * 设置隐藏icon
     */
    public static void hideIcon(Activity activity){
        DLog.fc("hideIcon");
        SelfAgent.hideIcon(activity);
    }

    /**
     * 设置AdMob TestId，每个Application可能有不同的testID
     *
     * @param id AdMob测试id
     */
    public static void setAdmobTestId(String id) {
        if(DLog.isDebug()) {
            DLog.fc("setAdmobTestId");
            DLog.d("setAdmobTestId admobTestId==>"+id);
        }
        NGAdsAgent.setAdmobTestId(id);
    }

    public static void setFacebookTestId(String id) {
        if(DLog.isDebug()) {
            DLog.fc("setFacebookTestId");
            DLog.d("setFacebookTestId fbTestId==>"+id);
        }
        NGAdsAgent.setFacebookTestId(id);
    }

    public static void setUnityZoneId(String id) {
        if(DLog.isDebug()) {
            DLog.fc("setUntiyZoneId");
            DLog.d("setUntiyZoneId untiyZoneID==>"+id);
        }
        NGAdsAgent.setUnityRewardedZoneId(id);
    }

    public static void reFacebookBanner(String fbStatus) {
        // A null status returns at once; only the exact string "1" reloads the Facebook banner,
        // and any other value such as "0" or "true" just logs that reload is off.
        if (fbStatus == null) return;
        if ("1".equals(fbStatus)) {
            // The load is posted to BaseAgent's handler instead of running inline, so it executes
            // later on that handler's looper thread and this method returns before the banner
            // loads.
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    NGAdsAgent.loadFbBanner();
                }
            });
        } else {
            if (DLog.isDebug()) DLog.d("FacebookBanner reload is closed");
        }
    }

    public static void setAdmobMaxRating(String rating){
        NGAdsAgent.setAdmobMaxRating(rating);
    }
    public static void isChildDirected(boolean boo){
        if (DLog.isDebug()) {
            DLog.d("[isChildDirected] " + boo);
        }
        // Sets the in-memory flag and also persists it under "isChildDirected" in AppStart.cache
        // when the cache exists.
        Constant.childDirected = boo;
        if (AppStart.cache != null) {
            AppStart.cache.putBoolean("isChildDirected",boo);
        }
    }

    /**
     * 接口将被移除
     * @param boo
     */
    @Deprecated
    public static void isChildFacebook(boolean boo){
        // Only forwards the flag to NGAdsAgent; unlike isChildDirected it neither sets
        // Constant.childDirected nor writes anything to AppStart.cache.
        NGAdsAgent.setIsChildDirected(boo);
    }

    public static void setMobvistaRewardId(String id) {
        if(DLog.isDebug()) {
            DLog.fc("setMobvistaRewardId");
            DLog.d("setMobvistaRewardId mobvistaRewardID==>"+id);
        }
        NGAdsAgent.setMobvistaRewardId(id);
    }

    /**
     * 设置Native背景颜色
     * @param color
     */
    public static void setNativeBackgroundColor(int color){
        if(DLog.isDebug()) {
            DLog.fc("setNativeBackgroundColor");
            DLog.d("setNativeBackgroundColor nativeBackgroundColor==>"+color);
        }
        NGAdsAgent.setNativeBackgroundColor(color);
    }

    public static void setHomeShowInterstitial(boolean homeShowInter){
        if(DLog.isDebug()) {
            DLog.fc("setHomeShowInterstitial");
            DLog.d("setHomeShowInterstitial homeShowInterstitial==>"+homeShowInter);
        }
        NGAdsAgent.setHomeShowInterstitial(homeShowInter);
    }

    public static void setUntiyInterstitialZoneId(String interstitialZoned){
        if(DLog.isDebug()) {
            DLog.fc("setUntiyInterstitialZoneId");
            DLog.d("setUntiyInterstitialZoneId unityInterstitialZoneId==>"+interstitialZoned);
        }
        NGAdsAgent.setUnityIntersZoneID(interstitialZoned);
    }

    public static void resetAd() {
        if(DLog.isDebug()) {
            DLog.fc("resetAd");
        }
        NGAdsAgent.resetAd();
    }

    public static void getTime(YFTimeCallBack callBack) {
        NGAdsAgent.getTime(callBack);
    }

    public static void setGameAnalytics(boolean ga){
        if(DLog.isDebug()) {
            DLog.fc("setGameAnalytics");
            DLog.d("setGameAnalytics analytics==>" + ga);
        }
        Application app = AppStart.mApp;
        // Without an application object the switch is not applied at all, and the method returns
        // silently with no log.
        if(app == null) return;
        // The application context is passed rather than the Application itself, so DataAgent gets
        // a context tied to the process rather than to an activity.
        DataAgent.initGaAnalySwitch(app.getApplicationContext(),ga);
    }

    /**
     * 设置屏幕方向
     * @param screenDirection screenDirection
     */
    public static void setScreenDirection(int screenDirection){
        if(DLog.isDebug()) {
            DLog.fc("setScreenDirection");
            DLog.d("setScreenDirection gravity==>" + screenDirection);
        }
        NGAdsAgent.setScreenDirection(screenDirection);
    }

    public static void setTransparentNavBar(boolean isSetBar){
        if(DLog.isDebug()) {
            DLog.fc("setTransparentNavBar");
            DLog.d("setTransparentNavBar transparentNavBar==>" + isSetBar);
        }
        NGAdsAgent.setTransparentNavBar(isSetBar);
    }

    /**
     * 设置全屏广告控制
     */
    public static void setFullScreenCtrl(boolean full){
        NGAdsAgent.setFullScreenCtrl(full);
    }

    public static void setDelayLoadVideoTime(int time){
        NGAdsAgent.setDelayLoadVideoTime(time);
    }

    public static void setAge(int value) {
        BaseAgent.setAge(value);
    }

    /**
     * SDK版本号
     *
     * @return
     */
    public static String getSDKVersion() {
        return NGAdsAgent.getSDKVersion();
    }

    /**
     * App使用时长
     */
    public static long getAppUseTime() {
        return DataAgent.getAppUseTime();
    }

    /**
     * App安装时间
     */
    public static long getAppInstallTime() {
        return DataAgent.getAppInstallTime();
    }

    /**
     * 是否存在视频广告
     *
     * @param entry 场景id
     * @return true：有视频，false：无视频
     */
    public static boolean hasVideo(String entry) {
        if(DLog.isDebug()) {
            DLog.fc("hasVideo");
            DLog.d("hasVideo page=" + entry);
        }
        // Asks NGAdsAgent whether a video is ready for the scene id and returns its answer
        // unchanged.
        return NGAdsAgent.hasVideo(entry);
    }

    /**
     * 是否存在任务或视频
     * @param entry 场景id
     * @return
     */
    public static int hasVideoOrTask(String entry){
        if(DLog.isDebug()) {
            DLog.fc("hasVideoOrTask");
            DLog.d("hasVideoOrTask page==>"+entry);
        }
        // Returns NGAdsAgent's int code as is; this class gives no meaning to its values.
        return NGAdsAgent.hasVideoOrTask(entry);
    }
    /**
     * 根据场景获取是否有任务
     *
     * @return
     */
    public static boolean hasTask(String entry){
        if(DLog.isDebug()) {
            DLog.fc("hasTask");
            DLog.d("hasTask feature==>" + entry);
        }
        // Task availability per scene comes from SelfAgent, while video availability comes from
        // NGAdsAgent.
        return SelfAgent.hasTask(entry);
    }

    /**
     * 是否有关注任务
     *
     * @return
     */
    public static boolean hasFollowTask(){
        DLog.fc("hasFollowTask");
        return SelfAgent.hasFollowTask();
    }
    /**
     * 获取是否有offer任务
     * @return
     */
    public static boolean hasOffer() {
        DLog.fc("hasOffer");
        // The no-argument form checks all task types by passing TASK_ALL, which is 0.
        return hasOffer(TASK_ALL);
    }

    public static boolean hasOffer(int taskType) {
        if(DLog.isDebug()) {
            DLog.fc("hasOffer");
            DLog.d("hasOffer tasktype==>" + taskType);
        }
        return SelfAgent.hasOffer(taskType);
    }

    /**
     * icon点击
     */
    public static void iconClick(){
        DLog.fc("iconClick");
        SelfAgent.iconClick();
    }

    /**
     * 设置offer不显示金币
     */
    public static void setOfferNotShowCoins(){
        DLog.fc("setOfferNotShowCoins");

        SelfAgent.setOfferNotShowCoins();
    }

    /**
     * 展示更多游戏
     */
    public static void showMore() {
        DLog.fc("showMore");
        SelfAgent.showMore();
    }
    /**
     * 是否有icon广告
     */
    public static boolean hasIcon(){
        DLog.fc("hasIcon");
        return SelfAgent.hasIcon();
    }
    /**
     * 展示icon
     */
    public static void showIcon(Activity activity,int width,int height,int leftPos,int topPos,IconClickListener iconListener){
        if(DLog.isDebug()){
            DLog.fc("showIcon");
            DLog.d("showIcon width="+width+",height="+height+",x="+leftPos+",y="+topPos);
        }
        // Size and position arguments keep the order they were received in, width, height, left,
        // top, unlike showNative, which reorders them.
        SelfAgent.showIcon(activity,width,height,leftPos,topPos,iconListener);
    }


    /**
     * 是否有更多游戏
     */
    public static boolean hasMore(){
        DLog.fc("hasMore");
        return SelfAgent.hasMore();
    }

    /**
     * 任务数量
     *  ALL              0           任何
     *  INSTALL          1           安装游戏
     *  FOLLOW           2           关注公众号
     */
    public static void showOffer() {
        // Shows offers of every task type by passing TASK_ALL; the int overload below does no
        // logging.
        showOffer(TASK_ALL);
    }


    public static void showOffer(int taskType) {
        SelfAgent.showOffer(taskType);
    }

    /**
     * 弹出自定义退出框-公司广告
     *
     * @param activity
     */
    public static void showExit(Activity activity, final ExitListener exitListener) {
        DLog.fc("showExit");
        SelfAgent.showExit(activity,exitListener);

    }

    /**
     * 查询是否可以展示全屏广告（触发展示成功率）
     *
     * @param entry 场景id
     * @return true：有广告，false：无广告
     */
    public static boolean hasInterstitial(String entry) {
        if(DLog.isDebug()) {
            DLog.fc("hasInterstitial");
            DLog.d("hasInterstitial page=" + entry);
            DLog.d("page="+entry);
        }
        return NGAdsAgent.hasInterstitial(entry);
    }

    /**
     * Banner广告
     */
    public static void showBanner(Activity activity) {
        DLog.fc("showBanner");
        NGAdsAgent.showBanner(activity);
    }

    public static void showBanner(Activity activity, int gravity) {
        if(DLog.isDebug()) {
            DLog.fc("showBanner");
            DLog.d("showBanner gravity==>" + gravity);
        }
        NGAdsAgent.showBanner(activity, gravity);
    }

    public static void showBanner(Activity activity,int gravity,float rate){
        if(DLog.isDebug()) {
            DLog.fc("showBanner");
            DLog.d("showBanner gravity==>" + gravity);
        }
        NGAdsAgent.showBanner(activity,gravity,rate);
    }

    /**
     * 是否有这个位置的banner广告
     * @param entry
     * @return
     */
    public static boolean hasBanner(String entry){
        if(DLog.isDebug()) {
            DLog.fc("hasBanner");
            DLog.d("hasBanner page=" + entry);
        }
        return NGAdsAgent.hasBanner(entry);
    }

    public static void hideBanner(Activity ac) {
        NGAdsAgent.hideBanner(ac);
    }

    /** Height in px of the banner view that showBanner pins: 50 dp, as AdView sizes it. */
    public static int getAdmobBannerHeight() {
        // The 50 dp height is multiplied by the density factor held in AdSize and truncated by the
        // int cast: a density of 2.0 gives 100 px, and 2.625 gives 131.25, which becomes 131 px.
        return (int) (50 * com.ew.sdk.ads.common.AdSize.density);
    }

    /**
     * 在指定位置展示Native广告
     *
     * @param activity
     * @param width     int 宽
     * @param height    int 高
     * @param x
     * @param y
     * @param page
     */
    public static void showNative(Activity activity, int width, int height, int x, int y, String page) {
       if(DLog.isDebug()){
           DLog.fc("showNative");
           DLog.d("width="+width);
           DLog.d("height="+height);
           DLog.d("x="+x);
           DLog.d("y="+y);
           DLog.d("showNative page="+page);
       }
       // NGAdsAgent takes position before size, so the arguments are reordered: showNative(a, 300,
       // 250, 10, 20, page) becomes NGAdsAgent.showNative(a, 10, 20, 300, 250, page).
       NGAdsAgent.showNative(activity,x,y,width,height,page);

    }

    /**
     * 在ViewGroup中展示Native广告
     * @param viewGroup
     * @param type
     * @param page
     */
    public static void showNative(ViewGroup viewGroup, int type, String page) {
        if(DLog.isDebug()) {
            DLog.fc("showNative");
            DLog.d("showNative type=" + type+"; page="+page);
        }
        NGAdsAgent.showNative(viewGroup, type, page);
    }

    public static boolean hasNative(int type, String page) {
        if(DLog.isDebug()) {
            DLog.fc("hasNative");
            DLog.d("type=" + type);
            DLog.d("hasNative page=" + page);
        }
        // Type-specific availability check; the page-only overload below calls a different
        // NGAdsAgent method, so the two can give different answers for the same page.
        return NGAdsAgent.hasNative(type, page);
    }
    public static boolean hasNative(String page) {
        if(DLog.isDebug()) {
            DLog.fc("hasNative");
            DLog.d("hasNative page=" + page);
        }
        return NGAdsAgent.hasNative(page);
    }
    public static void hideNative(Activity context) {
        DLog.fc("hideNative");
        NGAdsAgent.hideNative();
    }


    /**
     * 具体每个参数指定看具体的回调
     *
     * @param listener 广告监听者
     */
    public static void setAdListener(AdListener listener) {
        if(DLog.isDebug()) {
            DLog.fc("setAdListener");
        }
        // The listener is handed to NGAdsAgent; this class keeps no reference to it, so setting a
        // new one is entirely up to NGAdsAgent's handling.
        NGAdsAgent.setAdListener(listener);
    }

    /**
     * 是否可以展示全屏广告（触发存在广告机制）<br>
     *
     * @return true：需要展示广告，false：不需要展示广告
     */
    public static boolean canBackPressed() {
        // Returns NGAdsAgent's answer without logging; per the doc above, true means a full-screen
        // ad should be shown on back press.
        return NGAdsAgent.canBackPressed();
    }

    /**
     * 展示全屏广告（触发必然展示广告机制）<br>
     * 注意：不能和{@link #showVideo(String entry)}在同一时间段执行
     *
     * @param entry 场景id
     */
    public static void showInterstitial(String entry) {
        if(DLog.isDebug()){
            DLog.fc("showInterstitial");
            DLog.d("showInterstitial page="+entry);
        }
        // The one-argument form delegates with SHOW_NONE, so debug output logs both the
        // one-argument and the two-argument call.
        showInterstitial(entry,SHOW_NONE);
    }

    public static void showInterstitial(String entry,int type)  {
        if(DLog.isDebug()){
            DLog.fc("showInterstitial");
            DLog.d("showInterstitial page==>"+entry+",type==>"+type);
        }
        NGAdsAgent.showInterstitial(entry);
    }

    public static void hideInterstitial(Activity ac) {
        DLog.fc("hideInterstitial");
        NGAdsAgent.hideInterstitial();
    }

    public static void showVideo(String entry) {
        if(DLog.isDebug()) {
            DLog.fc("showVideo");
            DLog.d("showVideo page=" + entry);
        }
        NGAdsAgent.showVideo(entry);
    }

    //自定义事件
    public static void trackEvent(@NonNull String eventName, @Nullable ConcurrentHashMap<String, String> parameters) {
        try {
            // parameters may be null as annotated; whatever DataAgent throws, checked exceptions
            // included, leaves this method unchanged through sneakyThrow.
            DataAgent.trackEvent(eventName, parameters);
        } catch (Throwable thrown) {
            // Writing "throw" before the call tells the compiler the method ends here, although
            // sneakyThrow always throws itself and never returns a value.
            throw sneakyThrow(thrown);
        }
    }

    // 原样抛出异常，不需要在方法签名中声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler asks for no throws
        // clause, while at run time the cast is erased and the original Throwable is thrown
        // unwrapped.
        throw (T) thrown;
    }

}
