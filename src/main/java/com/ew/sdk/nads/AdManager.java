/*
 * Keeps one adapter per configured ad placement, grouped by ad type, and drives loading, showing,
 * lifecycle forwarding and failure tracking for banner, interstitial, native, video and offerwall
 * ads. After initDataConfig reads the local config and the start delay passes, cache posts work to
 * BaseAgent.HANDLER, where cacheAd picks loadable entries, gets adapters through getAd and starts
 * loads. The shared adsListener receives every adapter event, updates failMap and onShowMap,
 * requests refills and forwards the event to devAdListener. For interstitial and video, the
 * adapter named fbidding is priced against the other placements in checkFBidding. Two Handlers
 * time random re-requests and 30-second re-checks, and the static canbidValueMap gates each
 * comparison. The remaining methods post shows and hides, apply banner, native and interstitial
 * mutex rules, and run an age dialog whose result sets mode and Constant.agreeChildren.
 */
package com.ew.sdk.nads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ew.sdk.R;
import com.ew.sdk.ads.AdBoostModule;
import com.ew.sdk.ads.AdListener;
import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.common.AdType;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.AdAdapter;
import com.ew.sdk.nads.ad.AdAdapterFactory;
import com.ew.sdk.nads.ad.BiddingAdapter;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.nads.ad.admob.AdMobSDK;
import com.ew.sdk.nads.ad.applovin.ApplovinSDK;
import com.ew.sdk.nads.ad.chartboost.ChartBoostSdk;
import com.ew.sdk.nads.ad.facebook.FacebookSDK;
import com.ew.sdk.nads.ad.fbidding.FbiddingSDK;
import com.ew.sdk.nads.ad.fineboost.FineBoostSDK;
import com.ew.sdk.nads.ad.inmobi.InMoBiAdSdk;
import com.ew.sdk.nads.ad.ironsource.IronSourceSDK;
import com.ew.sdk.nads.ad.self.SelfBanner;
import com.ew.sdk.nads.ad.self.SelfInterstitial;
import com.ew.sdk.nads.ad.self.SelfNative;
import com.ew.sdk.nads.ad.smaato.SmaatoSDK;
import com.ew.sdk.nads.ad.toutiao.TouTiaoSDK;
import com.ew.sdk.nads.ad.vungle.VungleSDK;
import com.ew.sdk.nads.listener.AdsListener;
import com.ew.sdk.nads.listener.TimeCallBack;
import com.ew.sdk.nads.manager.BannerManager;
import com.ew.sdk.nads.manager.NativeManager;
import com.ew.sdk.nads.model.AdMaxImpressions;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.model.BidResponseAdBean;
import com.ew.sdk.nads.service.AdCacheManager;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.nads.service.AdCtrlManager;
import com.ew.sdk.nads.service.AdMutexHelper;
import com.ew.sdk.nads.util.AdImpressionsUtil;
import com.ew.sdk.nads.util.NGLog;
import com.ew.sdk.nads.util.SparseArrayUtils;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.utils.ConditionUtils;
import com.common.utils.DLog;
import com.common.utils.MiscUtils;
import com.common.utils.http.Callback;
import com.common.utils.http.HttpUtils;
import com.common.utils.http.Request;
import com.common.utils.http.Response;
import com.ew.sdk.plugin.AppStart;

import java.io.IOException;
import com.smaato.sdk.core.SmaatoSdk;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adapters are keyed first by the hash of the ad type string and then by the hash of name_adId, or
 * of the bare name for the self ads. All callers share the single instance returned by
 * getInstance.
 */
public class AdManager {
    /**
     * Created on the first getInstance call; both Handler fields bind to the Looper of the thread
     * making that call.
     */
    private static AdManager instance = null;
    //广告实例
    public SparseArray<AdAdapter> interstitialMap = new SparseArray<>(7);
    /**
     * bannerMap, nativeMap, videoMap and OfferWallVideoMap each hold the adapters of one type. The
     * same map objects are registered in allAdApters, so an entry added through either path is
     * seen by both.
     */
    public SparseArray<AdAdapter> bannerMap = new SparseArray<>(7);
    public SparseArray<AdAdapter> nativeMap = new SparseArray<>(7);
    public SparseArray<AdAdapter> videoMap = new SparseArray<>(7);
    public SparseArray<AdAdapter> OfferWallVideoMap = new SparseArray<>(3);
    /**
     * The constructor fills this with AdType.*_HASH keys, but other methods read it with
     * type.hashCode(). A lookup such as allAdApters.get("video".hashCode()) therefore only
     * succeeds while those constants equal the hashes of the type strings.
     */
    public SparseArray<SparseArray<AdAdapter>> allAdApters = new SparseArray<>(4);
    //广告加载失败列表
    public SparseArray<CopyOnWriteArrayList<AdBase>> failMap = new SparseArray<>(4);
    /**
     * The string under_age is appended each time the date dialog's confirm ends in the under-13 or
     * incomplete branch, so repeated confirmations add repeated entries.
     */
    public ArrayList<String> ageList = new ArrayList<>();
    //正在显示的广告实例(保存为了做生命周期管理)
    public SparseArray<AdAdapter> onShowMap = new SparseArray<>(4);
    /**
     * Set by initFineAdBoost only when the self-ad platform is present; showInterstitialGift
     * checks it for null before calling it.
     */
    public AdBoostModule sAdBoostModule = null;
    //广告事件接口
    AdListener devAdListener;
    /**
     * Holds the age picked in the date dialog, or 0 for under 13 or an incomplete pick. The yes
     * button of the age dialog passes it to BaseAgent.setAge.
     */
    int mode;
    /**
     * Set by mutexShow and by mutexHide for native ads, and cleared by mutexHide for
     * interstitials. showBanner reads it to decide whether the banner mutex check must run.
     */
    public boolean nativeIsShow = false;
    /**
     * Shared between showAgePolicy and showDateDialog. The date dialog writes the picked month and
     * year into it, and the yes button reads the text back.
     */
    TextView birthdayView = null;
    private TextView privacyUrlView = null;
    private ImageButton yesButton = null;
    private ImageButton closeButton = null;
    /**
     * Picker labels are built once by showDateDialog and reused on later opens; years and months
     * each get one placeholder entry inserted.
     */
    ArrayList<String> years = new ArrayList<>();
    ArrayList<String> months = new ArrayList<>();
    /**
     * Cleared after the label lists are filled, so a second showDateDialog does not append them
     * again. The confirm handler also requires it to be false before accepting an age of 13 or
     * more.
     */
    private boolean needInitDateLists = true;


    /**
     * Makes smaatoSetAge pass the age only on its first call.
     */
    private boolean smaatoAgeSet = false;
    /**
     * Wait in seconds before the first cache pass in initDataConfig; that method clamps it to the
     * range 0 to 60.
     */
    private int delayLoadVideoTime = 10;
    //DelayLoadVideoTime 条件判断是否已经到了应该加载广告的时刻
    boolean videoDelayElapsed = false;

    /**
     * This map is static, so it is one set of flags for the whole process. checkFBidding proceeds
     * only while the flag for its type is true. Only the interstitial and video keys are seeded,
     * both false. This class only ever sets flags to false: after a comparison that sends a
     * result, or after a show.
     */
    public static HashMap<String, Boolean> canbidValueMap = new HashMap<>();

    /**
     * Runs the delayed re-check queued by startCheckBidding. Message what values 0, 1 and 2 stand
     * for banner, interstitial and video. Each one compares the bid through checkFBidding and then
     * reloads the bidding adapter through restBidding.
     */
    private Handler biddingCheckHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 0:
                    //banner
                    checkFBidding("banner");
                    restBidding("banner");
                    break;
                case 1:
                    //inter
                    checkFBidding("interstitial");
                    restBidding("interstitial");
                    break;
                case 2:
                    //video
                    checkFBidding("video");
                    restBidding("video");
                    break;
            }

        }
    };

    /**
     * Runs the re-request queued by startRandomBidding after its random delay. It reloads the
     * bidding adapter and queues the 30-second check, using the same what codes as
     * biddingCheckHandler.
     */
    private Handler randomBiddingHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 0:
                    //banner
                    isConfigurationBidding("");
                    startCheckBidding("banner");
                    break;
                case 1:
                    //inter
                    isConfigurationBidding("interstitial");
                    startCheckBidding("interstitial");
                    break;
                case 2:
                    //video
                    isConfigurationBidding("video");
                    startCheckBidding("video");
                    break;
            }

        }
    };

    /**
     * Registers the five per-type maps; failMap and onShowMap start empty and are filled by the
     * load and show callbacks.
     */
    private AdManager() {
        allAdApters.put(AdType.TYPE_INTERSTITIAL_HASH, interstitialMap);
        allAdApters.put(AdType.TYPE_VIDEO_HASH, videoMap);
        allAdApters.put(AdType.TYPE_BANNER_HASH, bannerMap);
        allAdApters.put(AdType.TYPE_NATIVE_HASH, nativeMap);
        allAdApters.put(AdType.TYPE_OFFERWALL_HASH, OfferWallVideoMap);
    }

    static {
        // Only these two keys exist at start. checkFBidding unboxes the value for its type, so it
        // relies on a key being present.
        canbidValueMap.put("interstitial", false);
        canbidValueMap.put("video", false);
    }

    /**
     * Lazily creates the instance. That first call must happen on a thread with a Looper, because
     * both Handler fields are built with Looper.myLooper().
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }

        return instance;
    }

    /**
     * Registers the self ads first, then has AdConfigService set up strategies, read the local
     * config and check for an update. Platform SDK init and the first cache pass are done
     * separately by initDataConfig.
     */
    public void initData() {
        initFineAdBoost();
        AdConfigService.getInstance().initAdStrategyConfigs();
        AdConfigService.getInstance().loadLocalConfig();
        AdConfigService.getInstance().checkUpdateData();
    }

    public void setDevAdListener(AdListener devAdListener) {
        this.devAdListener = devAdListener;
    }

    /**
     * Takes seconds. Values outside 0 to 60 are only clamped when initDataConfig runs, so the
     * value must be set before that call.
     */
    public void setDelayLoadVideoTime(int time) {
        delayLoadVideoTime = time;
    }

    /**
     * Nothing happens when loadLocalConfig returns false: dataConfigInited stays false and every
     * later cache call returns early.
     */
    public void initDataConfig() {
        try {
            AdConfigService service = AdConfigService.getInstance();
            if (service.loadLocalConfig()) {
                // Works on a copy of the platform list, so the loop keeps a fixed size while SDKs
                // initialise.
                CopyOnWriteArrayList<AdBase> adBases = new CopyOnWriteArrayList<>(AdConfigService.getInstance().getAdPlatformList());

                int count = adBases.size();

                for (int i = 0; i < count; i++) {
                    AdBase adBase = adBases.get(i);
                    // Only platforms not switched off by AdCtrlManager's init control are
                    // initialised.
                    if (AdCtrlManager.getInstance().checkInit(adBase.type, adBase.name)) {
                        initPlatformSdk(adBase);
                    }
                }

                // Failures recorded before this point are dropped, so the first cache pass tries
                // every entry.
                failMap.clear();
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager_initDataConfig, will do cache Ad: banner|interstitial|native|video");
                }
                // From here cache passes its first gate, but it still waits for videoDelayElapsed.
                dataConfigInited = true;

                // A delay of 90 becomes 60, giving a post delay of 60000 ms. A delay of -5 becomes
                // 0 and posts with no wait.
                if (delayLoadVideoTime > 60) {
                    delayLoadVideoTime = 60;
                } else if (delayLoadVideoTime < 0) {
                    delayLoadVideoTime = 0;
                }
                if (DLog.isDebug()) {
                    DLog.d("DelayLoadVideoTime 最终延迟加载时间为: " + delayLoadVideoTime + " s");
                }

                // The wait runs on BaseAgent.HANDLER, so the cache calls below run on that
                // handler, after which every ad type loads.
                BaseAgent.HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Set before the cache calls, because cache drops every request while this
                        // flag is false.
                        videoDelayElapsed = true;
                        if (DLog.isDebug()) {
                            DLog.d("delay load video elapsed!");
                        }
                        cache("banner", "initDataConfig");
                        cache("interstitial", "initDataConfig");
                        // A bidding load follows the cache request for interstitial and video; the
                        // other types get no bidding call here.
                        isConfigurationBidding("interstitial");
                        cache("video", "initDataConfig");
                        isConfigurationBidding("video");
                        cache("native", "initDataConfig");
                        cache("offerwall", "initDataConfig");
                    }
                }, delayLoadVideoTime * 1000);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Compares an SDK's reported version string with the required one. On a mismatch it only logs,
     * in debug, and prints the stack trace of a RuntimeException on BaseAgent.HANDLER; nothing is
     * thrown. A null reported version counts as a mismatch.
     */
    public static void checkVersion(String rlt, String str_v, String item) {
        if (!str_v.equals(rlt)) {
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    String ex = item + " Ad SDK need Version " + str_v + ", " +
                            "please make sure the Version is correct";
                    RuntimeException runtimeException = new RuntimeException(ex);
                    runtimeException.printStackTrace();
                }
            });
            if (DLog.isDebug()) {
                DLog.e(item + " Ad SDK Version=[" + rlt + "] is Error Version, You should use " + str_v);
            }
        }
    }

    /**
     * Gets the version from MiscUtils.getStringFieldValue using the given class and field names.
     * It then reports a mismatch the same way as the three-argument form.
     */
    public static void checkVersion(String className, String fieldName, String str_v, String item) {
        String version = MiscUtils.getStringFieldValue(className, fieldName);
        DLog.d("平台：" + item + " 版本检测：版本是否一致...Version:" + version + " ---> " + str_v);
        checkVersion(version, str_v, item);
    }

    /**
     * Matches the entry's name against each platform key whose SDK is present, initialises the
     * first match and returns. Names that match none are ignored. One platform is skipped when its
     * own initialised flag is already set.
     */
    private void initPlatformSdk(AdBase initPlatform) {

        if (AdPlatform.isPlatformSdkIn("fineboost") && "fineboost".equals(initPlatform.name)) {
            FineBoostSDK.initAd();
            return;
        }
        if (AdPlatform.isPlatformSdkIn("inmobi") && "inmobi".equals(initPlatform.name)) {
            InMoBiAdSdk.initAd();
            return;
        }
        if (AdPlatform.isPlatformSdkIn("ironsrc") && "ironsrc".equals(initPlatform.name)) {
            if (!IronSourceSDK.ironSourceInitialized) {
                IronSourceSDK.initAd();
            }
            return;
        }
        if (AdPlatform.isPlatformSdkIn("facebook") && "facebook".equals(initPlatform.name)) {
            FacebookSDK.initAd();
            return;
        }
        if (AdPlatform.isPlatformSdkIn("fbidding") && "fbidding".equals(initPlatform.name)) {
            FbiddingSDK.initAd();
            return;
        }
        if (AdPlatform.isPlatformSdkIn("toutiao") && "toutiao".equals(initPlatform.name)) {
            TouTiaoSDK.initAd();
            return;
        }
    }

    /**
     * Reads a string from the app's manifest meta-data. It returns null for a null context, an
     * empty key, an unknown package, missing meta-data or an absent key. Bundle.getString also
     * returns null when the stored value is not a String.
     */
    public static String getAppMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }


        return resultData;
    }

    /**
     * Parses yyyy-MM-dd with a new SimpleDateFormat on each call and returns null on a parse
     * error. Single-digit months also parse, so the date dialog's year-month-01 strings with a
     * month such as 5 are accepted.
     */
    public static Date converToDate(String strDate) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = df.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Takes the year difference as the age, then subtracts one when the current month and day have
     * not yet reached the birth month and day. For example, a birth in month 5 with today in month
     * 3, twenty years later, gives 20 - 1 = 19. A null date returns 0.
     */
    public static int getAgeFromBirthTime(Date birthDay) {

        if (birthDay != null) {
            int age = 0;

            Calendar cal = Calendar.getInstance();
            int yearNow = cal.get(Calendar.YEAR);  //当前年份
            int monthNow = cal.get(Calendar.MONTH) + 1;//当前月份
            int dayOfMonth = cal.get(Calendar.DATE);

            cal.setTime(birthDay);
            int yearBirth = cal.get(Calendar.YEAR);
            int monthBirth = cal.get(Calendar.MONTH) + 1;
            int dayOfMonthBirth = cal.get(Calendar.DATE);

            age = yearNow - yearBirth;//计算整岁
            int monthAge = monthNow - monthBirth;
            int dayAge = dayOfMonth - dayOfMonthBirth;

            if (age <= 0) {
                age = 0;
            }
            if (monthAge < 0 || (monthAge == 0 && dayAge < 0)) {//当前月份在生日之前，年龄减一
                age--;
            }
            return age;
        }
        return 0;
    }

    /**
     * True for the large and xlarge size classes, read from the size bits of screenLayout.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns month and year in MM/yyyy form. The month argument is 1-based and is shifted for
     * Calendar's 0-based field, so month 5 prints as 05. The day of month and the time keep their
     * current values.
     */
    public static String getTimeOfYMD(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        SimpleDateFormat format = new SimpleDateFormat("MM/yyyy");
        return format.format(cal.getTime());
    }

    /**
     * Called from onAdLoadSucceeded for every platform except the self ads. It drops the matching
     * fail entry and requests another cache pass, so loading moves on to further placements of the
     * type.
     */
    final void successCache(AdBase info) {

        try {
            int type = info.type.hashCode();
            if (SparseArrayUtils.containsKey(failMap, type)) {
                CopyOnWriteArrayList<AdBase> failList = failMap.get(type);
                AdBase temp = findFailedAd(failList, info);
                if (temp != null) {
                    failList.remove(temp);
                }
            }

            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_successCache_[cache]_name: " + info.name + "_type: " + info.type);
            }
            cache(info.type, "success");
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Removes a placement's fail entry without starting a cache pass. cacheAd calls it just before
     * reloading that placement, so a new failure can be added again by failCache.
     */
    private void clearFailRecord(AdBase info) {

        try {
            int type = info.type.hashCode();
            if (SparseArrayUtils.containsKey(failMap, type)) {
                CopyOnWriteArrayList<AdBase> failList = failMap.get(type);
                AdBase temp = findFailedAd(failList, info);
                if (temp != null) {
                    failList.remove(temp);
                }
            }
        } catch (Exception e) {
            DLog.e(e);
        }


    }

    /**
     * Does the same removal as clearFailRecord, plus a debug log. cacheAd uses it when an adapter
     * is already ready, so the placement no longer counts as failed.
     */
    private void autoSuccess(AdBase info) {
        if (DLog.isDebug()) {
            NGLog.d("NGAds_AdManager_[autoSuccess] ", info);
        }
        try {
            int type = info.type.hashCode();
            if (SparseArrayUtils.containsKey(failMap, type)) {
                CopyOnWriteArrayList<AdBase> failList = failMap.get(type);
                AdBase temp = findFailedAd(failList, info);
                if (temp != null) {
                    failList.remove(temp);
                }
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }


    /**
     * Records a failed placement once per type, creating the type's list on first use, and then
     * requests a refill. Duplicate detection goes through AdCacheManager.hasThis, not through
     * findFailedAd.
     */
    final void failCache(AdBase info) {

        try {
            int type = info.type.hashCode();
            CopyOnWriteArrayList<AdBase> failList;
            if (SparseArrayUtils.containsKey(failMap, type)) {
                failList = failMap.get(type);
            } else {
                failList = new CopyOnWriteArrayList<>();
                failMap.put(type, failList);
            }

            if (!AdCacheManager.getInstance().hasThis(failList, info)) {
                failList.add(info);
            }

            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_failCache_[cache]_name: " + info.name + "_type: " + info.type);
            }

            //失败回调后进行补充缓存
            cache(info.type, "fail");
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Runs after a close. It clears the type's on-show entry, applies mutexShow, then empties the
     * whole fail list of that type, not only this placement, so the next cache pass retries all of
     * them.
     */
    final void adClosed(AdBase info) {
        try {
            int type = info.type.hashCode();
            if (SparseArrayUtils.containsKey(onShowMap, type)) {
                onShowMap.remove(type);
            }
            mutexShow(info);
            if (SparseArrayUtils.containsKey(failMap, type)) {
                CopyOnWriteArrayList<AdBase> adDatas = failMap.get(type);
                adDatas.clear();
            }

            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_adClosed_[cache]_name: " + info.name + "_type: " + info.type);
            }
            cache(info.type, "adclosed");
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    // 在失败列表中查找同一个广告(同一对象或type、name、adId都相同)
    private AdBase findFailedAd(CopyOnWriteArrayList<AdBase> failList, AdBase info) {
        // Returns the first match in list order. Because the list is copy-on-write, callers can
        // remove the result without disturbing an iteration already in progress. A null list or
        // null info returns null.
        if (failList != null && info != null) {
            int size = failList.size();
            for (int i = 0; i < size; i++) {
                AdBase temp = failList.get(i);
                if (temp == info || temp != null && info.type.equals(temp.type) && info.name.equals(temp.name)
                        && info.adId.equals(temp.adId)) {
                    return temp;
                }
            }
        }
        return null;
    }


    /**
     * Registers the three self ads under the hash of the bare key fineadboost, not under
     * name_adId, and hands them adsListener. The interstitial is left out when Constant.noActivity
     * is set, which also keeps it out of cacheAd's self-ad step.
     */
    private void initFineAdBoost() {
        if (AdPlatform.isPlatformSdkIn("fineadboost")) {

            sAdBoostModule = AdBoostModule.getInstance();
            SelfBanner.getInstance().setAdsListener(adsListener);
            SelfInterstitial.getInstance().setAdsListener(adsListener);
            SelfNative.getInstance().setAdsListener(adsListener);
            bannerMap.put("fineadboost".hashCode(), SelfBanner.getInstance());
            if (!com.ew.sdk.ads.common.Constant.noActivity) {
                interstitialMap.put("fineadboost".hashCode(), SelfInterstitial.getInstance());
            }

            nativeMap.put("fineadboost".hashCode(), SelfNative.getInstance());
        }
    }

    /**
     * Acts as the gate for all loading. Requests are dropped, not queued, until initDataConfig has
     * finished and the start delay has elapsed. After that the work is posted to
     * BaseAgent.HANDLER, so cacheAd reached this way runs on that handler's thread.
     */
    public void cache(final String type, final String tag) {
        if (!dataConfigInited) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_[cache]_fail_hasInitDataConfig: " + dataConfigInited + ", wait for inited dataConfig!" +
                        "_type: " + type + "_tag:" + tag);
            }
            return;
        }

        if (!videoDelayElapsed) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_[cache]_fail_isDelayLoadVideoTime: " + videoDelayElapsed + ", wait for i" +
                        "isDelayLoadVideoTime is true!" +
                        "_type: " + type + "_tag:" + tag);
            }
            return;
        }
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                AdConfigService.getInstance().loadAdLoadData(type);
                cacheAd(type);
            }
        });
    }

    /**
     * Runs one load pass for a type. The type's self ad is loaded first if present and not ready.
     * Then AdCacheManager.getAbleAds picks entries, given the type's fail list. Each entry gets
     * its adapter through getAd, and either a load starts or an adapter that is already ready is
     * marked as loaded.
     */
    public void cacheAd(String type) {
        if (TextUtils.isEmpty(type)) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_[cache]_adType is empty!!!");
            }

            return;
        }
        int adTypeHashCode = type.hashCode();

        int adTypeNameFineAdboostHashCode = "fineadboost".hashCode();
        SparseArray<AdAdapter> map = allAdApters.get(adTypeHashCode);
        if(SparseArrayUtils.containsKey(map, adTypeNameFineAdboostHashCode)){
            AdAdapter fineAdboostAdAddapte = map.get(adTypeNameFineAdboostHashCode);
            if(fineAdboostAdAddapte!=null){

                fineAdboostAdAddapte.setAdsListener(adsListener);
                if(!fineAdboostAdAddapte.isReady("")){
                    fineAdboostAdAddapte.loadAd(fineAdboostAdAddapte.getAdData());
                }
            }
        }

        AdConfigService.getInstance().loadAdLoadData(type);
        List<AdsData> adsDatas = AdCacheManager.getInstance().getAbleAds(type, failMap.get(adTypeHashCode));
        if (adsDatas == null || adsDatas.isEmpty()) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_[cache]_need cache ads are null! " + type);
            }
            return;
        }


        int count = adsDatas.size();
        if (DLog.isDebug()) {
            DLog.d("NGAds_AdManager_[cache]_" + type + "_adsDatas.size:" + count);
        }

        boolean isCaching = false;
        // The LinkedHashMap keeps getAbleAds order and skips an AdsData already added, so each
        // entry starts at most one load per pass.
        LinkedHashMap<AdsData, AdAdapter> ads = new LinkedHashMap<>(count);
        for (int i = 0; i < count; i++) {
            AdsData adInfo = adsDatas.get(i);
            AdAdapter adds = getAd(adInfo);
            if (adds != null && !ads.containsKey(adInfo)) {
                if(DLog.isDebug())
                NGLog.d("NGAds_AdManager_[getAd]: ", adInfo);
                ads.put(adInfo, adds);
            }
        }
        for (Map.Entry<AdsData, AdAdapter> entry : ads.entrySet()) {
            AdBase info = entry.getKey();
            if(DLog.isDebug())
            NGLog.d("NGAds_AdManager_[cacheAd]: ", info);

            AdAdapter adds = entry.getValue();
            if (adds != null) {
                adds.setAdsListener(adsListener);
                // An adapter with no data, or not ready for this adId, is loaded again. Its fail
                // record is cleared first so that a failure during this load is recorded anew.
                if (adds.getAdData() == null || !adds.isReady(info.adId)) {
                    clearFailRecord(info);
                    adds.loadAd(info);
                } else {
                    // An already loaded adapter is rebound to this entry and stamped with the
                    // current time instead of being loaded again.
                    adds.setAdData(info);
                    info.adLoadedTime = System.currentTimeMillis();
                    autoSuccess(info);
                    isCaching = true;
                }
            }
        }
        // When any entry was already ready, another pass for the same type is posted. This repeats
        // for as long as a pass finds a ready adapter.
        if (isCaching) {
            cache(type, "AutoSuccess");
        }

    }

    // 是否已完成数据配置的初始化
    private boolean dataConfigInited = false;

    /**
     * One listener is given to every adapter. Each callback ignores null, adjusts the load
     * timestamps on the incoming object, swaps it for the result of AdConfigService.replaceAd and
     * calls the base class. It then updates this manager's state and forwards the event to
     * devAdListener.
     */
    public AdsListener adsListener = new AdsListener() {
    @Override
    public void onAdClicked(AdBase paramAdBase)
    {
      if (paramAdBase == null) {
        return;
      }
      paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
      super.onAdClicked(paramAdBase);
      if (DLog.isDebug()) {
        NGLog.d("NGAds_adsListener_[onAdClicked]: ", paramAdBase);
      }
      if (devAdListener != null) {
        devAdListener.onAdClicked(paramAdBase);
      }
    }
  
    @Override
    public void onAdClosed(AdBase paramAdBase)
    {
      if (paramAdBase == null) {
        return;
      }
      // A closed ad no longer counts as loaded and its failure time is cleared, so neither
      // timestamp carries over to the next load.
      paramAdBase.adLoadedTime = 0L;
      paramAdBase.lastLoadFailedTime = 0L;
      paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
      super.onAdClosed(paramAdBase);
      if (DLog.isDebug()) {
        NGLog.d("NGAds_adsListener_[onAdClosed]: ", paramAdBase);
      }
      adClosed(paramAdBase);
      if (devAdListener != null) {
        devAdListener.onAdClosed(paramAdBase);
      }
      // Closes on the home page stop here. For other pages, every type except offerwall, native
      // and banner reloads its bidding adapter.
      if ("home".equals(paramAdBase.page)) {
        return;
      }
      if ((!"offerwall".equals(paramAdBase.type)) && (!"native".equals(paramAdBase.type)) && (!"banner".equals(paramAdBase.type))) {
        isConfigurationBidding(paramAdBase.type);
      }
    }
  
    @Override
    public void onAdError(AdBase paramAdBase, String paramString, Exception paramException)
    {
      if (paramAdBase == null) {
        return;
      }
      paramAdBase.adLoadedTime = 0L;
      // The failure time is set and the load start time is reset before replaceAd runs.
      paramAdBase.lastLoadFailedTime = System.currentTimeMillis();
      paramAdBase.adStartLoadTime = 0L;
      paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
      super.onAdError(paramAdBase, paramString, paramException);
      if (DLog.isDebug()) {
        NGLog.d("NGAds_adsListener_[onAdError]-----------: ", paramAdBase);
      }
      // Self-ad failures are not recorded; cacheAd reloads that adapter on each pass whenever it
      // is not ready.
      if (!"fineadboost".equals(paramAdBase.name)) {
        failCache(paramAdBase);
      }
      if (devAdListener != null) {
        devAdListener.onAdError(paramAdBase, paramString, paramException);
      }
      if ("fineadboost".equals(paramAdBase.name)) {
        return;
      }
      if ((!"offerwall".equals(paramAdBase.type)) && (!"native".equals(paramAdBase.type)) && (!"banner".equals(paramAdBase.type)))
      {
        // A failure of the bidding adapter itself schedules a re-request after a random delay
        // instead of a comparison. A failure of any other placement triggers an immediate
        // comparison.
        if ("fbidding".equals(paramAdBase.name))
        {
          DLog.d("AdManager", paramAdBase.type, paramAdBase.page, "fbidding缓存失败....-> return");
          startRandomBidding(paramAdBase.type);
          return;
        }
        DLog.d("AdManager", paramAdBase.type, paramAdBase.page, "在缓存失败里面比价...onAdError");
        checkFBidding(paramAdBase.type);
      }
    }
  
    @Override
    public void onAdInit(AdBase paramAdBase)
    {
      if (paramAdBase == null) {
        return;
      }
      paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
      super.onAdInit(paramAdBase);
      if (DLog.isDebug()) {
        NGLog.d("NGAds_adsListener_[onAdInit]: ", paramAdBase);
      }
      if (devAdListener != null) {
        devAdListener.onAdInit(paramAdBase, paramAdBase.adId);
      }
    }
  
    @Override
    public void onAdLoadSucceeded(AdBase paramAdBase)
    {
      if (paramAdBase == null) {
        return;
      }
      // The load time is stamped and the fail and start times are reset, so the entry reads as
      // freshly loaded.
      paramAdBase.adLoadedTime = System.currentTimeMillis();
      paramAdBase.lastLoadFailedTime = 0L;
      paramAdBase.adStartLoadTime = 0L;
      paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
      super.onAdLoadSucceeded(paramAdBase);
      if (DLog.isDebug()) {
        NGLog.d("NGAds_adsListener_[onAdLoadSucceeded]: ", paramAdBase);
      }
      if (!"fineadboost".equals(paramAdBase.name)) {
        successCache(paramAdBase);
      }
      if (devAdListener != null) {
        devAdListener.onAdLoadSucceeded(paramAdBase);
      }
      if ("fineadboost".equals(paramAdBase.name)) {
        return;
      }
      // Each successful non-self load of a type other than offerwall, native or banner triggers a
      // bid comparison, which may send a win or a loss.
      if ((!"offerwall".equals(paramAdBase.type)) && (!"native".equals(paramAdBase.type)) && (!"banner".equals(paramAdBase.type)))
      {
        DLog.d("AdManager", paramAdBase.type, paramAdBase.page, "在缓存成功里面比价...onAdLoadSucceeded()");
        checkFBidding(paramAdBase.type);
      }
    }
  
    @Override
    public void onAdNoFound(AdBase paramAdBase)
    {
      if (paramAdBase == null) {
        return;
      }
      // Handled like onAdError for fail tracking, but with no bidding step.
      paramAdBase.adLoadedTime = 0L;
      paramAdBase.lastLoadFailedTime = System.currentTimeMillis();
      paramAdBase.adStartLoadTime = 0L;
      paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
      super.onAdNoFound(paramAdBase);
      if (DLog.isDebug()) {
        NGLog.d("NGAds_adsListener_[onAdNoFound]: ", paramAdBase);
      }
      if (!"fineadboost".equals(paramAdBase.name)) {
        failCache(paramAdBase);
      }
      if (devAdListener != null) {
        devAdListener.onAdNoFound(paramAdBase);
      }
    }
  
    @Override
    public void onAdShow(AdBase paramAdBase)
    {
      if (paramAdBase == null) {
        return;
      }
      paramAdBase.adLoadedTime = 0L;
      paramAdBase.lastLoadFailedTime = 0L;
      paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
      super.onAdShow(paramAdBase);
      if (!"fineadboost".equals(paramAdBase.name))
      {
        // Every non-self ad must be an AdsData, since this cast is unchecked. The shown count is
        // raised and saved, and checkFBidding later compares it with max_impressions.
        AdsData localAdsData = (AdsData)paramAdBase;
        localAdsData.current_impressions.had_impressions += 1;
        AdImpressionsUtil.save(localAdsData);
      }
      if (DLog.isDebug()) {
        NGLog.d("NGAds_adsListener_[onAdShow]: ", paramAdBase);
      }
      // The show frequency for the type and page is reset on each reported show.
      AdCtrlManager.getInstance().resetShowFrequency(paramAdBase.type, paramAdBase.page);
      // The map for this type must already exist in allAdApters, otherwise this line throws. The
      // self ads are stored under their bare name (initFineAdBoost), the others under name_adId.
      SparseArray<AdAdapter> shownAdapters = allAdApters.get(paramAdBase.type.hashCode());
      onShowMap.put(paramAdBase.type.hashCode(), shownAdapters.get(getAdapterSparseArrayKey(paramAdBase), shownAdapters.get(paramAdBase.name.hashCode())));
      // Shows on the home and switchin pages do not update the type's last show time.
      if ((!"home".equals(paramAdBase.page)) && (!"switchin".equals(paramAdBase.page))) {
        AdConfigService.getInstance().adLastShowTimeMap.put(paramAdBase.type, System.currentTimeMillis());
      }
      if (devAdListener != null) {
        devAdListener.onAdShow(paramAdBase);
      }
      AdConfigService.getInstance().checkUpdateData();
      if ((!"offerwall".equals(paramAdBase.type)) && (!"native".equals(paramAdBase.type)) && (!"banner".equals(paramAdBase.type)))
      {
        // Home-page shows keep canBid as it is. Every show of these types cancels both pending
        // bidding timers.
        if (!"home".equals(paramAdBase.page))
        {
          DLog.d("AdManager", "onAdShow", "fbidding", paramAdBase.type, null, "展示时不再进行bidding比价... canBid set为 false");
          AdManager.canbidValueMap.put(paramAdBase.type, false);
        }
        stopRadomBidding(paramAdBase.type);
        stopCheckBidding(paramAdBase.type);
      }
    }
  
    @Override
    public void onAdStartLoad(AdBase paramAdBase)
    {
      if (paramAdBase == null) {
        return;
      }
      paramAdBase.adLoadedTime = 0L;
      paramAdBase.lastLoadFailedTime = 0L;
      paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
      super.onAdStartLoad(paramAdBase);
      if (DLog.isDebug()) {
        NGLog.d("NGAds_adsListener_[onAdStartLoad]: ", paramAdBase);
      }
      if (devAdListener != null) {
        devAdListener.onAdStartLoad(paramAdBase);
      }
    }
  
    @Override
    public void onAdView(AdBase paramAdBase)
    {
      if (paramAdBase == null) {
        return;
      }
      paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
      super.onAdView(paramAdBase);
      if (DLog.isDebug()) {
        NGLog.d("NGAds_adsListener_[onAdView]: ", paramAdBase);
      }
      if (devAdListener != null) {
        devAdListener.onAdView(paramAdBase);
      }
    }
  
    @Override
    public void onAdViewEnd(AdBase paramAdBase)
    {
      if (paramAdBase == null) {
        return;
      }
      paramAdBase.adLoadedTime = 0L;
      paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
      super.onAdViewEnd(paramAdBase);
      if (DLog.isDebug()) {
        NGLog.d("NGAds_adsListener_[onAdViewEnd]: ", paramAdBase);
      }
      if (devAdListener != null) {
        devAdListener.onAdViewEnd(paramAdBase);
      }
    }
  
    @Override
    public void onRewarded(AdBase paramAdBase)
    {
      if (paramAdBase == null) {
        return;
      }
      paramAdBase.adLoadedTime = 0L;
      paramAdBase = AdConfigService.getInstance().replaceAd(paramAdBase);
      super.onRewarded(paramAdBase);
      if (DLog.isDebug()) {
        NGLog.d("NGAds_adsListener_[onRewarded]: ", paramAdBase);
      }
      if (devAdListener != null) {
        devAdListener.onRewarded(paramAdBase);
      }
    }
    };

    /**
     * Shows the given interstitial adapter directly on the calling thread, unlike
     * showInterstitial, which posts. The adapter must be an InterstitialAdAdapter with ad data;
     * otherwise the exception is logged after onShowMap has already been set. A null adapter only
     * triggers a cache pass.
     */
    public void showBefAftInterstitial(AdAdapter adAdapter, String page) {
        if (adAdapter != null) {
            try {
                onShowMap.put("interstitial".hashCode(), adAdapter);
                ((AdBase) adAdapter.getAdData()).page = page;
                mutexHide(adAdapter.getAdData());
                ((InterstitialAdAdapter) adAdapter).show(page);
            } catch (Exception e) {
                DLog.e(e);
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_show interstitial fail!");
            }
            cache("interstitial", "before");
        }
    }

    /**
     * Returns the adapter for the first configured entry named fbidding, creating it through getAd
     * if needed. It returns null when the type has no config or no such entry.
     */
    public AdAdapter getBiddingAdapter(String type) {
        List<AdsData> adsDatas = AdConfigService.getInstance().allAdDatas.get(type.hashCode());
        if (adsDatas != null) {
            for (AdsData adsData : adsDatas) {
                if ("fbidding".equals(adsData.name)) {
                    return getAd(adsData);
                }
            }
        }
        return null;
    }

    /**
     * Prices the bidding adapter against the other placements of an interstitial or video type and
     * reports the outcome. It stops unless canBid is true, a bidding adapter with data exists, and
     * a bid response or a price success is present. Placements that failed, reached max
     * impressions or are closed for init or load are skipped; the rest are tested for beating the
     * bid.
     */
    public void checkFBidding(String type) {

        if (type.equals("native") || "banner".equals(type)) {
            DLog.d("AdManager", "checkFBidding", null, type, null, "native、banner类型没有bidding不进行比价...");
            return;
        }
        // The map value is unboxed here, so the type needs a seeded key; banner and native have
        // already returned above.
        boolean canBid = (boolean) canbidValueMap.get(type);


        if (!canBid) {
            DLog.d("AdManager", "checkFBidding", null, type, null, "判断canBid状态... 当前状态为canBid = false, 逻辑停止返回 ->return");
            return;
        }
        AdAdapter biddingAdapter = getBiddingAdapter(type);
        if (biddingAdapter == null){
            return;
        }

        BidResponseAdBean bidResponseAdBean = ((BiddingAdapter) biddingAdapter).getMaxBidResponseAdBean();
        // Continues when either a bid response exists or the adapter reports a price success.
        if (bidResponseAdBean == null && !((BiddingAdapter) biddingAdapter).isFbidPriceSuccess()) { //没有拉取到bidding的竞价则后续操作不进行
            DLog.d("AdManager", "checkFBidding", null, type, null, "不能进行比价,检测拉到的bidding的回执 == null  -> 返回return");
            return;
        }

        ArrayList<AdsData> adDatas = AdConfigService.getInstance().allAdDatas.get(type.hashCode());

        ArrayList<AdBase> loadList = new ArrayList<>(4);
        ArrayList shouldLoadList = new ArrayList<>(4);
        ArrayList<AdBase> closeLoadList = new ArrayList<>(4);
        ArrayList<AdsData> thanBiddingList = new ArrayList<>();

        int keyExists = type.hashCode();
        CopyOnWriteArrayList<AdBase> failAdDatas = null;

        if (SparseArrayUtils.containsKey(failMap, keyExists)) {
            failAdDatas = failMap.get(keyExists);
        }

        // chooseAds fills the three lists from the config. Only loadList decides the outcome
        // below, by showing which higher entries are loadable.
        AdCacheManager.getInstance().chooseAds(type, adDatas, shouldLoadList, loadList, closeLoadList);
        ArrayList<AdsData> filterFailBiddingList = new ArrayList<>(); //过滤后的集合最后剩余的都是没有广告失败和没有到达最大展示数的,此时和bidding比较综合score和优先级来取
        AdAdapter bidding = biddingAdapter;
        AdsData biddingData = (AdsData) bidding.getAdData();
        if (biddingData == null) {
            DLog.d("AdManager", "checkFBidding", null, type, null, "bidding biddingAdapter AdsData is null -> return.... ");
            return;
        }

        DLog.d("AdManager", "checkFBidding", null, type, null, "bidding外竞排序中..... ");
        for (AdsData adsData : adDatas) {
            if (failAdDatas != null && failAdDatas.contains(adsData)) {
                if(DLog.isDebug())
                DLog.d("AdManager", "checkFBidding", adsData.name, type, null, "排除广告加载失败的平台....  score:" + adsData.score + "  优先级为：" + adsData.current_priority);
                continue;
            }

            AdMaxImpressions i = adsData.current_impressions;
            // With max_impressions 5, a had_impressions of 5 excludes the entry and a count of 4
            // keeps it.
            boolean allMaxImpressions = i.max_impressions <= i.had_impressions;

            if (allMaxImpressions) { //排除达到最大展示数的
                if (DLog.isDebug()) {
                    DLog.d("AdManager", "checkFBidding", adsData.name, type, null, "排除广告到最大展示数的平台....  score:" + adsData.score + "  优先级为：" + adsData.current_priority);
                }
                continue;
            }

            boolean isInit = false;
            boolean biddingCanLoad = false;

            // If either control check throws, the exception is printed and the entry is still
            // compared.
            try {
                isInit = AdCtrlManager.getInstance().checkInit(adsData.type, adsData.name);
                biddingCanLoad = AdCtrlManager.getInstance().checkLoad(adsData.type, adsData.name, adsData.adId);
                if (!isInit || !biddingCanLoad) { //排除受CloseInit或CloseLoad控制的平台
                    if (DLog.isDebug()) {
                        DLog.d("AdManager", "checkFBidding", adsData.name, type, null, "排除广告受CloseInit或排除广告受CloseLoad控制的平台....  score:" + adsData.score + "  优先级为：" + adsData.current_priority);
                    }
                    continue;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With the priority control set to 1, priority dominates, because the rank is
            // priority*10000 + score. For example, a bid with priority 2 and score 50 ranks 20050,
            // and a rival with priority 3 and score 10 ranks 30010, so the rival beats the bid.
            if (AdConfigService.fbddingPriorityCtrl == 1) {
                if ((biddingData.current_priority * 10000) + (biddingData.score) < (adsData.current_priority * 10000 + adsData.score)) {
                    thanBiddingList.add(adsData);
                }
            } else {

                // Otherwise a higher score beats the bid. An entry with score 0 also beats it when
                // its priority is higher.
                if (biddingData.score < adsData.score) {
                    thanBiddingList.add(adsData);
                }

                if (adsData.score == 0) {
                    if (adsData.current_priority > biddingData.current_priority) {
                        thanBiddingList.add(adsData);
                    }
                }
            }

            filterFailBiddingList.add(adsData);
        }

        if (DLog.isDebug()) {
            if (filterFailBiddingList.size() > 0) {

                Collections.sort(shouldLoadList, AdCacheManager.getInstance().adsSort);
                for (AdsData filterAdData : filterFailBiddingList) {
                    DLog.d("AdManager", "checkFBidding", filterAdData.name, type, null, "排除完加载失败以及控制条件限制后,剩余广告平台打印: 优先级: "
                            + filterAdData.current_priority
                            + " 价格为: "
                            + filterAdData.score);
                }
            }
        }

        if (DLog.isDebug()) {
            if (thanBiddingList.size() > 0) {//综合score和优先级评分比bidding高的

                Collections.sort(thanBiddingList, AdCacheManager.getInstance().adsSort);
                for (AdsData thanBiddingAdData : thanBiddingList) {
                    DLog.d("AdManager", "checkFBidding", thanBiddingAdData.name, type, null, "比bidding (综合:优先级或score)高的平台,排序结果为....优先级: " + thanBiddingAdData.current_priority + "价格为:" + thanBiddingAdData.score);
                }
            }
        }


        // A loss is sent only when at least one higher entry is also in loadList. If none is,
        // canBid stays true and nothing is sent, so the next trigger compares again.
        if (thanBiddingList.size() > 0) {
            int temCount = 0;

            for (AdsData adsData : thanBiddingList) {
                if (loadList.contains(adsData)) {
                    temCount++;
                }
            }
            if (temCount > 0) {//bidding竞价失败,另起线程发送loss
                // The win and loss reports each run on a new Thread, so the calling thread does
                // not wait for them; the captured adapter and bid response are used there.
                Thread externalCompPriceThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AdWinLossExecutor.sendLoss((BiddingAdapter) bidding, bidResponseAdBean);
                    }
                });
                externalCompPriceThread.start();
                DLog.d("AdManager", "checkFBidding", null, type, null, "bidding外竞价失败fbidding send loss ");
                DLog.d("AdManager", "checkFBidding", "fbidding", type, null, "bidding失败... canBid set false;");
                // This class never sets the flag back to true, so further comparisons for the type
                // stop here.
                canbidValueMap.put(type, false);
            } else {
                DLog.d("AdManager", "checkFBidding", null, type, null, "其它,比价未果... ");
            }

        } else {
            // With no higher entry, the bid wins: the win is reported and canBid is cleared.
            DLog.d("AdManager", "checkFBidding", "fbidding", type, null, "集合里没有比bidding高的广告平台..... ");
            DLog.d("AdManager", "checkFBidding", "fbidding", type, null, "bidding胜出...");
            Thread externalCompPriceThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    AdWinLossExecutor.sendWin((BiddingAdapter) bidding, bidResponseAdBean);
                }
            });
            externalCompPriceThread.start();
            DLog.d("AdManager", "checkFBidding", "fbidding", type, null, "bidding胜出...canBid set false;");
            canbidValueMap.put(type, false);
        }


    }

    // state: 0 onResume, 1 onPause, 2 onDestroy
    public void doAdLifeCycle(int state) {
        // Walks every adapter of every type. State codes other than 0, 1 and 2 do nothing.
        SparseArray<SparseArray<AdAdapter>> adapterMaps = this.allAdApters;
        if (adapterMaps != null) {
            int count = adapterMaps.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    SparseArray<AdAdapter> adapters = this.allAdApters.valueAt(i);
                    if (adapters != null) {
                        int size = adapters.size();
                        if (size > 0) {
                            for (int i1 = 0; i1 < size; i1++) {
                                AdAdapter adAdapter = adapters.valueAt(i1);
                                if (adAdapter != null) {
                                    if (state == 0) {
                                        adAdapter.onResume();
                                    } else if (state == 1) {
                                        adAdapter.onPause();
                                    } else if (state == 2) {
                                        adAdapter.onDestroy();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns the stored adapter for the entry, or creates one with AdAdapterFactory and stores it
     * in the type's map under the name_adId key. When the factory has no adapter for the entry,
     * null is returned and nothing is stored.
     */
    public AdAdapter getAd(AdsData info) {

        AdAdapter ads = getCreatedAdAdapter(info);

        if (ads == null) {
            ads = AdAdapterFactory.createAdAdapter(info);
            if (ads != null) {
                int type = info.type.hashCode();
                SparseArray<AdAdapter> adapters = allAdApters.get(type);
                if (adapters == null) {
                    adapters = new SparseArray<>(7);
                }
                adapters.put(getAdapterSparseArrayKey(info), ads);

            }
        }

        return ads;
    }

    /**
     * Name abc and adId 123 give the key "abc_123".hashCode(). A null name or adId is concatenated
     * as the text null, and a null info returns 0.
     */
    public int getAdapterSparseArrayKey(AdBase info) {
        if (info != null) {
            String key = info.name + "_" + info.adId;
            return key.hashCode();
        } else {
            return 0;
        }
    }

    /**
     * Returns null when info or its type is missing, when no maps exist, when the factory does not
     * know the platform, or when the type's map is empty. Otherwise it returns the stored adapter,
     * which may also be null.
     */
    public AdAdapter getCreatedAdAdapter(AdBase info) {
        if (info != null && !TextUtils.isEmpty(info.type) && !SparseArrayUtils.isEmpty(allAdApters)) {


            if (!AdAdapterFactory.hasThisPlatform(info)) {
                return null;
            }
            SparseArray<AdAdapter> adapters = allAdApters.get(info.type.hashCode());
            if (!SparseArrayUtils.isEmpty(adapters)) {
                return adapters.get(getAdapterSparseArrayKey(info));
            }
        }

        return null;
    }

    /**
     * Resets every stored adapter, forgets the shown and failed records, and requests a new pass
     * for interstitial, native, banner and video. Offerwall is not re-cached here.
     */
    public void resetAd() {
        int count = allAdApters.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                SparseArray<AdAdapter> valueAt = allAdApters.valueAt(i);
                int size = valueAt.size();
                if (size > 0) {
                    for (int i1 = 0; i1 < size; i1++) {
                        AdAdapter adAdapter = valueAt.valueAt(i1);
                        adAdapter.reset();
                    }
                }
            }
        }
        onShowMap.clear();
        failMap.clear();
        if(DLog.isDebug())
        DLog.d("NGAds_AdManager_resetAd_[cache] banner|interstitial|native|video");
        cache("interstitial", "reset");
        cache("native", "reset");
        cache("banner", "reset");
        cache("video", "reset");
    }

    /**
     * Empties the type's fail list but keeps it in failMap, so failCache reuses the same list.
     */
    public void resetFail(String type) {
        int eventType = type.hashCode();
        CopyOnWriteArrayList<AdBase> list = failMap.get(eventType);
        if (list != null) {
            list.clear();
        }
    }

    /**
     * The fail list is cleared first, so any cache pass started after a failed lookup retries
     * every placement of the type. AdCtrlManager.getAdAdapter makes the actual choice of adapter.
     */
    public AdAdapter getReadyAdAdapter(String type, String page) {
        resetFail(type);
        AdAdapter adAdapter = AdCtrlManager.getInstance().getAdAdapter(type, page);
        boolean ready = false;
        if (adAdapter != null) {
            ready = true;
        }
        if (DLog.isDebug()) {
            DLog.d("NGAds_AdManager_getReadyAdAdapter_" + type + "_isReady: " + ready);
        }
        if (ready) {
            return adAdapter;
        }
        return null;
    }

    /**
     * Requests the current time for the device's default time zone and hands the result to the
     * callback as a string of digits. For example, a body of 12:30:45 becomes 123045.
     */
    public void getTime(final TimeCallBack back) {
        TimeZone zone = TimeZone.getDefault();
        if (DLog.isDebug()) {
            DLog.d("TimeZone   " + zone.getDisplayName(false, 0) + " Timezon id :: " + zone.getID());
        }
        HttpUtils.get("http://time.sdk.example/getTime?tz=" + zone.getID(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (back != null) {
                    back.onFail(402, e != null ? e.getLocalizedMessage() : null);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String str = new String(response.responseContent, "utf-8");
                    if (!TextUtils.isEmpty(str)) {
                        // keep only the digits of the returned time
                        str = str.replaceAll("[^\\d]+", "");
                        if (DLog.isDebug()) {
                            DLog.d("TimeZone return time: " + str);
                        }
                        if (back != null) {
                            back.onSuccess(str);
                        }
                        return;
                    }
                    // Code 401 means an empty body. Code 402 means the request failed or decoding or processing threw.
                    if (back != null) {
                        back.onFail(401, "getTime cfg data is empty!!!");
                    }
                } catch (Exception e) {
                    if (back != null) {
                        back.onFail(402, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    /**
     * Returns false for the home and switchin pages without consulting AdCtrlManager. Other pages
     * use its interstitial check with the given show flag.
     */
    public boolean interstitialHasCtl(String page, boolean isShow) {

        boolean isFirstPageType = ("home".equals(page) || "switchin".equals(page));
        if (isFirstPageType) {
            return false;
        }
        return AdCtrlManager.getInstance().check("interstitial", page, true, isShow);
    }

    /**
     * Called from adClosed and showInterstitialGift. For an interstitial, a shown native is hidden
     * when native and interstitial are mutex for the page, and nativeIsShow is set. A shown banner
     * is hidden when banner and interstitial are mutex, unless nativeIsShow is set and banner and
     * native are also mutex. For a native, a shown banner is hidden under the banner-native rule.
     * Every hide is posted.
     */
    public void mutexShow(AdBase info) {
        if (info == null) {
            return;
        }
        if ("interstitial".equals(info.type)) {
            if (AdCtrlManager.getInstance().adsIsMutex("native:interstitial", "native", info.page)) {
                if (SparseArrayUtils.containsKey(onShowMap, AdType.TYPE_NATIVE_HASH)) {
                    BaseAgent.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            hideNative();
                        }
                    });
                    nativeIsShow = true;
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_AdManager_mutexShow_native:interstitial");
                    }
                }
            }
            if (AdCtrlManager.getInstance().adsIsMutex("banner:interstitial", "banner", info.page)) {
                if (SparseArrayUtils.containsKey(onShowMap, AdType.TYPE_BANNER_HASH)) {
                    // This branch sees nativeIsShow as it was just set above, when the native was
                    // hidden earlier in the same call.
                    if (nativeIsShow) {
                        if (!AdCtrlManager.getInstance().adsIsMutex("banner:native", "banner", info.page)) {
                            BaseAgent.HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideBanner();
                                }
                            });
                            if (DLog.isDebug()) {
                                DLog.d("NGAds_AdManager_mutexShow_banner:interstitial");
                            }
                        }
                    } else {
                        BaseAgent.HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                hideBanner();
                            }
                        });
                        if (DLog.isDebug()) {
                            DLog.d("NGAds_AdManager_mutexShow_banner:interstitial_oooo");
                        }
                    }
                }
            }
        } else if ("native".equals(info.type)) {
            if (AdCtrlManager.getInstance().adsIsMutex("banner:native", "banner", info.page)) {
                if (SparseArrayUtils.containsKey(onShowMap, AdType.TYPE_BANNER_HASH)) {
                    BaseAgent.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            hideBanner();
                        }
                    });
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_AdManager_mutexShow_banner:native");
                    }
                }
            }
        }
    }

    /**
     * Called before a show. An interstitial hides the banner and the native under their mutex
     * rules, and clears nativeIsShow when the native is hidden. A native sets nativeIsShow and
     * hides the banner under the banner-native rule. The hides run directly on the caller's
     * thread.
     */
    public void mutexHide(AdBase info) {

        if (info == null) {
            return;
        }

        if (DLog.isDebug()) {
            DLog.d("NGAds_AdManager_mutexHide_name: " + info.name + "_type: " + info.type + "_page: " + info.page);
        }

        if ("interstitial".equals(info.type)) {

            if (AdCtrlManager.getInstance().adsIsMutex("banner:interstitial", "banner", info.page)) {
                BannerManager.getInstance().hideBanner();
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager_mutexHide_banner:interstitial");
                }
            }
            if (AdCtrlManager.getInstance().adsIsMutex("native:interstitial", "native", info.page)) {
                NativeManager.getInstance().hideNative();
                nativeIsShow = false;
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager_mutexHide_native:interstitial");
                }
            }

        } else if ("native".equals(info.type)) {
            nativeIsShow = true;
            if (AdCtrlManager.getInstance().adsIsMutex("banner:native", "banner", info.page)) {
                BannerManager.getInstance().hideBanner();
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager_mutexHide_banner:native");
                }
            }
        }
    }

    public boolean hasInterstitial(String page) {
        return hasReadyAd("interstitial", page);
    }

    /**
     * Stops silently when the interstitial control blocks the page. The adapter goes into
     * onShowMap before the show is posted, so adClosed and hideInterstitial can find it.
     */
    public void showInterstitial(final String page) {
        if (getInstance().interstitialHasCtl(page, true)) {
            return;
        }
        AdAdapter adapter = getReadyAdAdapter("interstitial", page);

        if (adapter != null) {
            onShowMap.put("interstitial".hashCode(), adapter);
            final AdAdapter adds = adapter;
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    final AdAdapter adapter = adds;
                    if (DLog.isDebug()) {
                        Log.e("NGAds_", "Interstitial adapter show page: " + page);
                    }
                    adapter.onPause();
                    ((InterstitialAdAdapter) adapter).show(page);

                }
            });
        } else {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_show interstitial fail!");
            }
            // A miss requests a refill and restarts the interstitial bidding load.
            cache("interstitial", "show interstitial");
            restBidding("interstitial");
        }

    }

    /**
     * Unlike showInterstitial, this skips the interstitial control check. If the ready adapter is
     * the self interstitial and giftCtrl is false, the boost module's action runs instead of an
     * ad. Otherwise only an adapter stored under a bare-name key, as initFineAdBoost stores it, is
     * recorded and shown; any other ready adapter only triggers mutexShow.
     */
    public void showInterstitialGift(final String page) {

        try {
            AdAdapter adapter = getReadyAdAdapter("interstitial", page);

            if (adapter != null) {
                boolean isSelfInterstitial = false;
                if (adapter instanceof SelfInterstitial && !ConditionUtils.giftCtrl()) {
                    if (sAdBoostModule != null) {
                        sAdBoostModule.gotoAction("interstitial");
                    }
                    return;
                }
                AdBase adData = adapter.getAdData();
                if (adData != null && !TextUtils.isEmpty(adData.name)) {
                    int adTypeNameHashCode = adData.name.hashCode();
                    if (SparseArrayUtils.containsKey(interstitialMap, adTypeNameHashCode)) {
                        isSelfInterstitial = true;
                    }
                }
                if (isSelfInterstitial) {
                    onShowMap.put("interstitial".hashCode(), adapter);
                }

                final AdAdapter adds = adapter;
                final boolean finalIsSelfInterstitial = isSelfInterstitial;
                final AdBase finalAdData = adData;
                BaseAgent.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        final AdAdapter adapter = adds;
                        if (DLog.isDebug()) {
                            Log.e("NGAds_", "Interstitial Gift adapter show page: " + page);
                        }
                        mutexShow(finalAdData);
                        if (finalIsSelfInterstitial) {
                            adapter.onPause();
                            ((InterstitialAdAdapter) adapter).show(page);
                        }
                    }
                });

            } else {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager_show interstitial Gift fail!");
                }
                cache("interstitial", "gift");
            }
        } catch (Exception e) {
            if (DLog.isDebug()) {
                DLog.e("showInterstitialGift error!", e);
            }
        }
    }

    /**
     * Follows the same flow as showInterstitial but without a control check; showDiaolog is passed
     * on to the VideoAdAdapter's show.
     */
    public void showVideo(String page, boolean showDiaolog) {
        AdAdapter adapter = getReadyAdAdapter("video", page);
        if (adapter != null) {
            onShowMap.put("video".hashCode(), adapter);
            final AdAdapter adds = adapter;
            final boolean finalshowDiaolog = showDiaolog;
            final String finalPage = page;
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    final AdAdapter adapter = adds;
                    if (DLog.isDebug()) {
                        Log.e("NGAds_", "Video adapter show");
                    }
                    adapter.onPause();
                    ((VideoAdAdapter) adapter).show(finalPage, finalshowDiaolog);
                }
            });
        } else {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_showVideo fail!");
            }
            cache("video", "video");
            restBidding("video");
        }

    }

    /**
     * Shows the offerwall adapter as a VideoAdAdapter, with the second show argument fixed to
     * true. A miss refills offerwall and resets bidding for video.
     */
    public void showOfferVideo(String page) {
        AdAdapter adapter = getReadyAdAdapter("offerwall", page);
        if (adapter != null) {
            onShowMap.put("offerwall".hashCode(), adapter);
            final AdAdapter adds = adapter;
            final String finalPage = page;
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    final AdAdapter adapter = adds;
                    if (DLog.isDebug()) {
                        Log.e("NGAds_", "OfferVideo adapter show");
                    }
                    adapter.onPause();
                    ((VideoAdAdapter) adapter).show(finalPage, true);
                }
            });
        } else {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_showOfferVideo fail!");
            }
            cache("offerwall", "video");

            restBidding("video");
        }
    }

    /**
     * Starts a load of the first fbidding entry configured for the type, but only when that
     * platform's SDK is present. The entry's load data is refreshed first, and the adapter gets
     * adsListener before loadAd. No config or no such entry does nothing.
     */
    public void isConfigurationBidding(String type) {
        List<AdsData> adDatas = AdConfigService.getInstance().allAdDatas.get(type.hashCode());

        if(adDatas != null){
            for (AdsData adsData : adDatas) {
                if (AdPlatform.isPlatformSdkIn("fbidding") && "fbidding".equals(adsData.name)) {
                    AdConfigService.getInstance().loadAdLoadData(adsData.type);
                    AdAdapter bidding = getAd(adsData);
                    bidding.setAdsListener(adsListener);
                    bidding.loadAd(adsData);
                    return;
                }
            }
        }
    }

    /**
     * Queues the 30000 ms re-check on biddingCheckHandler. Any type other than interstitial and
     * video uses what 0. Calling twice queues two messages, because earlier ones are not removed
     * here.
     */
    public void startCheckBidding(String type) {
        int what = 0;
        switch (type) {
            case "interstitial":
                what = 1;
                break;
            case "video":
                what = 2;
                break;
        }
        biddingCheckHandler.sendEmptyMessageDelayed(what, 30*1000);
    }

    public void stopCheckBidding(String type) {
        int what = 0;
        switch (type) {
            case "interstitial":
                what = 1;
                break;
            case "video":
                what = 2;
                break;
        }
        if (biddingCheckHandler != null) {
            biddingCheckHandler.removeMessages(what);
        }
    }

    /**
     * Removes a pending random re-request for the type, using the same what mapping as
     * startCheckBidding.
     */
    public void stopRadomBidding(String type) {
        int what = 0;
        switch (type) {
            case "interstitial":
                what = 1;
                break;
            case "video":
                what = 2;
                break;
        }

        randomBiddingHandler.removeMessages(what);
    }

    /**
     * Cancels both pending bidding timers, then reloads the bidding adapter at once; offerwall,
     * native and banner are ignored.
     */
    public void restBidding(String type) {
        if ("offerwall".equals(type) || "native".equals(type) || "banner".equals(type)) {
            return;
        }
        stopRadomBidding(type);
        stopCheckBidding(type);
        isConfigurationBidding(type);
    }

    /**
     * Picks the delay in seconds. With a minimum of 0 it is the maximum; otherwise it is
     * Random.nextInt(max - min) + min. For example, a maximum of 60 and a minimum of 20 give 20 to
     * 59 seconds, which are multiplied by 1000 for the message delay.
     */
    public void startRandomBidding(String type) {
        int what = 0;
        switch (type) {
            case "interstitial":
                what = 1;
                break;
            case "video":
                what = 2;
                break;
        }

        int maxS = AdConfigService.bidding_request_max_time;
        int minS = AdConfigService.bidding_request_min_time;
        int cut = maxS - minS;
        int randomTime = minS == 0 ? AdConfigService.bidding_request_max_time : new Random().nextInt(cut) + AdConfigService.bidding_request_min_time;
        DLog.d("AdManager",type + "  开启随机时间去重新拉回执...random时间，注意！！！！在->: " + randomTime + " 秒后才开始 ",
                "bidding_request_max_time时间: "+ AdConfigService.bidding_request_max_time,
                "bidding_request_min_time时间: "+ AdConfigService.bidding_request_min_time);
        randomBiddingHandler.sendEmptyMessageDelayed(what, randomTime*1000);
    }

    /**
     * Defers to that SDK when it is present; otherwise back presses are allowed.
     */
    public boolean canBackPressed() {
        if (AdPlatform.isPlatformSdkIn("chartboost")) {
            return ChartBoostSdk.canBackPressed();
        }
        return true;
    }

    public boolean hasVideo(String page){
        return hasReadyAd("video", page);
    }

    public boolean hasNative(String page) {
        return hasReadyAd("native", page);
    }

    public boolean hasOfferVideo(String page) {
        return hasReadyAd("offerwall", page);
    }

    public boolean hasBanner() {
        return hasReadyAd("banner", "");
    }

    /**
     * Has side effects: the lookup clears the type's fail list, and a miss requests a cache pass
     * and resets bidding.
     */
    private boolean hasReadyAd(String type, String page) {
        boolean readyAd = getReadyAdAdapter(type, page) != null;
        if (!readyAd) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_has not " + type + "_[try cache]");
            }
            cache(type, "hasreadyad");
            restBidding(type);
        }

        return readyAd;
    }

    /**
     * Destroys the type's shown adapter and removes it from onShowMap; a null type or a missing
     * entry does nothing.
     */
    private void destroyOnShowAd(String type) {
        if (type == null) {
            return;
        }
        int key = type.hashCode();
        if (onShowMap != null) {
            AdAdapter adAdapter = onShowMap.get(key);
            if (adAdapter != null) {
                adAdapter.onDestroy();
                onShowMap.remove(key);
            }
        }
    }

    public void hideInterstitial() {
        destroyOnShowAd("interstitial");
    }

    /**
     * The hide is posted but the destroy runs now, so the native adapter is destroyed before its
     * view is hidden.
     */
    public void hideNative() {
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                NativeManager.getInstance().hideNative();
            }
        });
        destroyOnShowAd("native");
    }

    /**
     * Only posts the hide; the banner's onShowMap entry and its adapter are left as they are.
     */
    public void hideBanner() {
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                BannerManager.getInstance().hideBanner();
            }
        });
    }

    /**
     * Both showNative forms post to BaseAgent.HANDLER and leave the choice of adapter to
     * NativeManager.
     */
    public void showNative(final Activity activity, final int x, final int y, final int width, final int height,
                           final String page) {
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                NativeManager.getInstance().showNative(activity, x, y, width, height, page);
            }
        });
    }

    public void showNative(ViewGroup parentViewGroup, final int gravity, final String sizeType) {

        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                NativeManager.getInstance().showNative(parentViewGroup, gravity, sizeType);
            }
        });
    }

    public void showBanner(Activity activity) {
        showBanner(activity, Gravity.BOTTOM);
    }

    public void showBanner(Activity activity, int gravity) {
        showBanner(activity, gravity, 0.0f);
    }

    /**
     * While a native is shown, the banner is refused when AdMutexHelper reports a banner mutex.
     * The adapter lookup and the show run on BaseAgent.HANDLER, and pro is passed through to
     * BannerManager. Banner shows add no entry to onShowMap here.
     */
    public void showBanner(Activity activity, int gravity, float pro) {


        if (getInstance().nativeIsShow) {
            if (!AdMutexHelper.getInstance().checkAdMutex("banner", "")) {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager","showBanner",null,"banner",null,"show banner failed because banner_native_mutex = 1 and nativeShow = true");
                }
                return;
            }
        }

        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                AdAdapter adapter = getReadyAdAdapter("banner", "");
                if (adapter != null) {
                    BannerManager.getInstance().shwoBanner(activity, adapter, gravity, pro);

                } else {
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_AdManager_showBanner fail!");
                    }
                    cache("banner", "show banner");
                }
            }
        });
    }



    /**
     * Prepares AdSize and both view managers with the activity before any banner or native is
     * shown in it.
     */
    public void onCreateViewAd(Activity activity) {
        AdSize.init(activity);
        BannerManager.getInstance().onCreate(activity);
        NativeManager.getInstance().onCreate(activity);
    }

    public void onDestroy(Activity activity) {
        BannerManager.getInstance().onDestroy(activity);
        NativeManager.getInstance().onDestroy(activity);
    }

    /**
     * Pauses every stored adapter, then the one SDK that also takes the activity on pause.
     */
    public void onPause(Activity activity) {
        doAdLifeCycle(1);
        if (AdPlatform.isPlatformSdkIn("ironsrc")) {
            IronSourceSDK.onPause(activity);
        }

    }

    /**
     * Resumes every stored adapter and that same SDK. Once the config service has init data, each
     * resume also checks for a config update.
     */
    public void onResume(Activity activity) {
        doAdLifeCycle(0);
        if (AdPlatform.isPlatformSdkIn("ironsrc")) {
            IronSourceSDK.onResume(activity);

        }

        if (AdConfigService.getInstance().isInitData) {
            AdConfigService.getInstance().checkUpdateData();
        }

    }

    /**
     * Initialises each SDK that is present and started from the activity; each one is guarded by
     * AdPlatform.isPlatformSdkIn.
     */
    public void onCreate(Activity activity) {
        if (AdPlatform.isPlatformSdkIn("chartboost")) {
            ChartBoostSdk.initAd(activity);
        }

        if (AdPlatform.isPlatformSdkIn("admob")) {
            AdMobSDK.initAd(activity);
        }
        if (AdPlatform.isPlatformSdkIn("vungle")) {
            VungleSDK.initAd();
        }
        if (AdPlatform.isPlatformSdkIn("applovin")) {
            ApplovinSDK.initAd();
        }
        if (AdPlatform.isPlatformSdkIn("smaato")) {
            SmaatoSDK.init();
        }
    }



    /**
     * Passes Constant.agreeChildren to SmaatoSdk.setAge only once; later calls do nothing, so call
     * it after the age dialog has set the value.
     */
    public void smaatoSetAge() {
        if (!smaatoAgeSet) {
            SmaatoSdk.setAge(Constant.agreeChildren);
            smaatoAgeSet = true;
        }
    }

    public String getSDKVersion() {
        return "SDK_5025";
    }

    /**
     * Compares today's local year, month and day, in that order, with a fixed cutoff. Later years
     * return true and earlier years return false; inside the cutoff year and month, the day
     * decides. Time.month is 0-based, hence the +1. An exception, or a day past the value checked,
     * falls through to true.
     */
    public boolean isNewUserHowPolicy() {
        try {
            Time time = new Time();
            time.setToNow();
            int year = time.year;
            int month = time.month + 1;
            int monthDay = time.monthDay;

            if (DLog.isDebug()) {
                DLog.d("Coppa newUser currTime:year年: " + year + " month月: " + month + " day日: " + monthDay);
            }

            if (year > 2019) {
                return true;
            } else if (year < 2019) {
                return false;
            } else {
                if (year == 2019)
                    if (month > 8) {
                        return true;
                    } else if (month < 8) {
                        return false;
                    } else {
                        if (month == 8)
                            if (monthDay == 31) {
                                return true;
                            } else if (monthDay < 31) {
                                return false;
                            }
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Builds the age dialog. The privacy text links to the PRIVACY_POLICY_URL meta-data value,
     * with a fixed site prefix added when the value does not start with http. Without the value,
     * an error text is shown and no link is set. The birthday field opens showDateDialog, and the
     * yes button accepts only once a date has been written there.
     */
    public void showAgePolicy(final Activity activity) {
        try {
            final Dialog dialog = new Dialog(activity, R.style.fineboost_MyDialogStyle);
            View v = LayoutInflater.from(activity).inflate(R.layout.ew_dialog_age, null);


            birthdayView = (TextView) v.findViewById(R.id.ew_birthday);

            yesButton = (ImageButton) v.findViewById(R.id.ew_yes);
            closeButton = (ImageButton) v.findViewById(R.id.ew_close);
            privacyUrlView = (TextView) v.findViewById(R.id.ew_url);
            String url = AdManager.getAppMetaData(activity, "PRIVACY_POLICY_URL");
            if (url != null) {

                if (!url.startsWith("http")) {
                    url = "https://sites.google.com/site/" + url;
                }
                // Offsets count into this text. The first line is 42 characters and its newline is
                // index 42, so 《 sits at 57, Privacy Policy spans 58 to 71 and 》 is at 72. The
                // link covers 58 up to 72, and the colour covers 57 up to 73, which adds both
                // brackets.
                SpannableString ss = new SpannableString("For a better experience,please enter your \ndate of birth?《Privacy Policy》");
                final String finalUrl = url;
                ss.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_uri = Uri.parse(finalUrl);
                        intent.setData(content_uri);
                        activity.startActivity(intent);
                    }
                }, 58, 72, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0AC3BC")), 57, 73, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                privacyUrlView.setText(ss);
                privacyUrlView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                privacyUrlView.setText("For a better experience,please enter your \ndate of birth? Error:404");
            }
            privacyUrlView.setMovementMethod(LinkMovementMethod.getInstance());

            birthdayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDateDialog(activity);
                }
            });
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The placeholder, with its trailing space, means no date was picked.
                    if (!"MM/YYYY ".equals(birthdayView.getText().toString())) {
                        dialog.dismiss();
                        // Stores the cleared flag under age_policy, passes mode to
                        // BaseAgent.setAge and restarts NGAdsAgent's data init.
                        Constant.isShowAgePolicy = false;
                        AppStart.cache.putBoolean("age_policy", Constant.isShowAgePolicy);
                        BaseAgent.setAge(mode);
                        NGAdsAgent.initData(AppStart.mApp);
                    }
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Closing without a date sets needShowAgePolicy and clears isPlaceAgePolicy,
                    // the same flags the date dialog sets on a full pick.
                    Constant.needShowAgePolicy = true;
                    Constant.isPlaceAgePolicy = false;
                    dialog.dismiss();
                    if (DLog.isDebug()) {
                        DLog.d("show showAgePolicy finished ");
                    }
                }
            });


            dialog.setContentView(v);
            dialog.setCanceledOnTouchOutside(true);
            // Cancelable is false, so neither back nor outside touches dismiss the dialog. Only
            // the yes button calls cancel(). The close button resets the Constant flags and dismisses the dialog.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {

            DLog.e(e);
        }
    }

    /**
     * Shows month and year pickers and turns the pick into mode and Constant.agreeChildren.
     */
    public void showDateDialog(final Activity activity) {
        try {
            if (needInitDateLists) {
                // The years give 201 labels. The placeholder inserted at index 95 shifts the label
                // there and all labels after it up by one, making 202 labels.
                for (int i = 1900; i <= 2100; i++) {
                    years.add(String.valueOf(i));
                }
                years.add(95, "---");
                for (int i = 1; i <= 12; i++) {
                    months.add(String.valueOf(i));
                }
                // The months get the placeholder at index 5, right after label 5, giving 13
                // labels.
                months.add(5, "---");
                needInitDateLists = false;
            }


            View v = LayoutInflater.from(activity).inflate(R.layout.ew_dialog_agechoose, null);
            final NumberPicker year = (NumberPicker) v.findViewById(R.id.ew_numberPickerView);
            final NumberPicker month = (NumberPicker) v.findViewById(R.id.ew_numberPickerView2);
            final Button confim = (Button) v.findViewById(R.id.ew_confim);

            String[] yearsArr = new String[years.size()];
            String[] monthArr = new String[months.size()];
            yearsArr = years.toArray(yearsArr);
            // toArray fills monthArr in place because it has the exact size, so its return value
            // is not needed.
            months.toArray(monthArr);
            year.setDisplayedValues(yearsArr);
            month.setDisplayedValues(monthArr);
            // Picker values are 1-based, so value v shows label index v - 1. The start values 96
            // and 6 point at the placeholders, so confirming untouched pickers takes the under-13
            // branch.
            year.setMinValue(1);
            year.setMaxValue(years.size());
            month.setMinValue(1);
            month.setMaxValue(months.size());
            year.setValue(96);
            month.setValue(6);
            year.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            month.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

            final Dialog dialog = new Dialog(activity, R.style.fineboost_MyDialogStyle);
            dialog.setContentView(v);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
            dialog.show();
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();

            int screeOri = activity.getRequestedOrientation();

            // 按平板或手机以及屏幕方向设置对话框大小
            boolean isTable = isPad(activity);

            // Sizes are dp values times the density. For example, a phone in portrait uses 300 by
            // 350 dp, which is 600 by 700 pixels at density 2.0. Orientations other than fixed
            // landscape or fixed portrait use the last branch.
            if (isTable) {
                if (screeOri == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    dialog.getWindow().setLayout((int) (350 * dm.density), (int) (400 * dm.density));
                } else if (screeOri == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    dialog.getWindow().setLayout((int) (350 * dm.density), (int) (430 * dm.density));
                } else {
                    dialog.getWindow().setLayout((int) (400 * dm.density), (int) (500 * dm.density));
                }

            } else {
                if (screeOri == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    dialog.getWindow().setLayout((int) (400 * dm.density), (int) (300 * dm.density));
                } else if (screeOri == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    dialog.getWindow().setLayout((int) (300 * dm.density), (int) (350 * dm.density));
                } else {
                    dialog.getWindow().setLayout((int) (300 * dm.density), (int) (350 * dm.density));
                }

            }

            year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                }
            });
            month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                }
            });

            confim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String birthDay = "";
                    int y = -1, m = -1;
                    int yv = year.getValue();
                    int mv = month.getValue();

                    // Labels are read back by index value - 1; either placeholder sets its part to
                    // -100.
                    if (!year.getDisplayedValues()[yv - 1].equals("---")) {
                        birthDay += year.getDisplayedValues()[yv - 1];
                        y = Integer.parseInt(year.getDisplayedValues()[yv - 1]);
                    } else {
                        y = -100;
                    }
                    if (!month.getDisplayedValues()[mv - 1].equals("---")) {
                        birthDay += "-";
                        birthDay += month.getDisplayedValues()[mv - 1];
                        m = Integer.parseInt(month.getDisplayedValues()[mv - 1]);
                    } else {
                        m = -100;
                    }

                    // A full pick writes MM/yyyy into birthdayView and computes the age from the
                    // first day of that month. An age of 13 or more becomes mode and agreeChildren
                    // and closes the dialog; anything else falls through.
                    if (y != -100 && m != -100) {
                        Constant.needShowAgePolicy = true;
                        Constant.isPlaceAgePolicy = false;
                        DLog.d("show showAgePolicy finished ");
                        if (birthdayView != null) {
                            String curr = getTimeOfYMD(y, m);
                            birthdayView.setText(curr);

                            int age = getAgeFromBirthTime(converToDate(y + "-" + m + "-01"));
                            DLog.d("show showAgePolicy curr : " + curr + " age:" + age);
                            if (age >= 13 && !needInitDateLists) {
                                Constant.agreeChildren = mode = age;
                                dialog.cancel();

                                return;
                            }

                        }
                    }

                    // Incomplete picks and ages under 13 set both values to 0, add under_age to
                    // ageList and close the dialog. birthdayView still shows the date when one was
                    // fully picked, which lets the yes button accept.
                    Constant.agreeChildren = mode = 0;
                    AdManager.getInstance().ageList.add("under_age");
                    dialog.cancel();
                }
            });

        } catch (Exception e) {

            DLog.e(e);
        }
    }
}
