/*
 * Static entry point for a native ad card: it loads a JSON configuration, decides whether an ad
 * may be shown, opens the card dialog and reports analytics events. init runs one-time setup and
 * asks the service config for a remote config URL. The downloaded JSON goes through initConfig
 * into mConfigInfo; when there is no URL, the download ends in state -1 or parsing fails, the
 * bundled asset config is read instead. hasAd and the show overloads read mConfigInfo. Until a
 * remote config succeeds, the callback form reads the asset on a pool thread, answers on the main
 * thread, then calls init again. showOnResume calls must also pass canShow's page, cooldown and
 * count limits, and every dialog callback goes through ListenerWrapper, so its event is logged
 * before the caller's listener runs.
 */
package com.ixtafen.ad.card;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.ad.card.dialog.NativeAdCardDialog;
import com.ixtafen.ad.card.info.AdInfo;
import com.ixtafen.ad.card.info.ConfigInfo;
import com.ixtafen.ad.card.listener.OnNativeAdCardListener;
import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.tools.GsonCache;
import com.ixtafen.lib.core.tools.SdkThreadPool;
import com.ixtafen.lib.log.IxtafenLog;
import com.ixtafen.lib.message.IxtafenMessage;
import com.ixtafen.lib.message.Message;
import com.ixtafen.service.core.IxtafenServiceConfig;
import com.ixtafen.service.core.FileDownloader;
import com.ixtafen.service.core.FileUtil;
import com.ixtafen.service.core.LogUtil;
import com.ixtafen.service.core.TranslateUtil;
import com.ixtafen.service.core.YFEventHelper;
import com.ixtafen.service.core.CachePathResolver;
import com.ixtafen.service.core.info.ValueInfo;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class IxtafenAdCard {
    private static final String TAG = "IxtafenAdCard";
    /**广告id：原生卡片*/
    private static final String AD_ID_CARD = "ew_card";
    /**
     * Parsed configuration, replaced as a whole by initConfig on success; it stays null until some
     * parse succeeds.
     */
    private static ConfigInfo mConfigInfo;
    /**
     * Shared downloader that prefetches media for the two heaviest ads after each successful
     * parse.
     */
    private static final FileDownloader mFileDownloader = new FileDownloader();
    /**
     * Extra event parameters set through setGlobalVariable; eventAd copies them first, so the
     * fixed keys it adds afterwards overwrite entries with the same names.
     */
    private static final Map<String, Object> globalVariableMap = new HashMap<>();
    /**
     * A/B test name from the remote parameter; it is attached to events only when non-empty.
     */
    private static String abTest;

    /**
     * Set only after a remote config parses. Once true, hasAd answers synchronously and init stops
     * requesting the parameter.
     */
    public static boolean isConfigSuccess = false;
    /**
     * Wall-clock time of the last dialog shown by either show path; 0 means none yet, which
     * canShow treats as no cooldown.
     */
    private static long lastShowTime;
    /**
     * In-memory count of dialogs from every show call, but only showOnResume checks it against
     * maxShow.
     */
    private static int allShowNum;
    private static int showNum;
    /**
     * Guards init's one-time setup; getAndSet lets exactly one caller run it, even when calls
     * race.
     */
    private static final AtomicBoolean isInit = new AtomicBoolean(false);
    /**
     * Main-looper handler, so hasAd results computed on a pool thread reach the caller on the UI
     * thread, where the dialog is built.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static boolean canShow(int index) {
        // Only showOnResume reaches this gate; index is the page number. cdTime is in seconds,
        // widened to long before the multiply (cdTime 30 gives 30000 ms). maxShow 3 admits three
        // displays: at counts 0, 1 and 2.
        return (index >= mConfigInfo.offset) && (lastShowTime == 0 || System.currentTimeMillis() - lastShowTime > mConfigInfo.cdTime * 1000L) &&(allShowNum < mConfigInfo.maxShow);
    }

    /**
     * Reports whether a class can be loaded by name, turning ClassNotFoundException into false.
     */
    private static boolean containsClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**释放资源*/
    public static void destroy() {
        // Release is only requested through a message. Nothing in this class is reset here, so the
        // config and counters keep their values.
        IxtafenMessage.sendMessage(new Message("IxtafenAdCard", "destroy"));
    }

    /**
     * Builds one event's parameter map and sends it. ad_call gets flags has_ad or no_ad. ad_show
     * and ad_click get the ad's ids, or ad_id card when no AdInfo is given, as from onShow. Other
     * keys, such as ad_cancel, carry only the common fields.
     */
    private static void eventAd(@NonNull Context context, String key, boolean isCall, @Nullable AdInfo mAdInfo) {
        Map<String, Object> map;
        synchronized (globalVariableMap) {
            // Copying under the lock lets the map be extended without touching or racing the
            // shared map.
            map = new HashMap<>(globalVariableMap);
        }
        map.put("ad_type", AD_ID_CARD);
        map.put("app_id", IxtafenCore.getIxtafenAppId());
        if (abTest != null && !abTest.isEmpty()) {
            map.put("abtest", abTest);
        }
        if (key.equals("ad_call")) {
            map.put("flags", isCall ? "has_ad" : "no_ad");
        } else if (key.equals("ad_show") || key.equals("ad_click")) {
            if (mAdInfo != null) {
                map.put("ad_id", mAdInfo.adId);
                map.put("ad_material_type", mAdInfo.ad_material_type);
                // Materials whose type contains local report the material id as local instead of
                // the configured file_id.
                if (mAdInfo.ad_material_type.contains("local")) {
                    map.put("ad_material_id", "local");
                } else {
                    map.put("ad_material_id", mAdInfo.ad_material_id);
                }
                map.put("ad_group_id", mAdInfo.ad_group_id);
            } else {
                map.put("ad_id", "card");
            }
        }
        YFEventHelper.event(key, map);
    }

    /**
     * Exposes the dialog's static saved-instance flag.
     */
    public static boolean getSaveInstanceShowing() {
        return NativeAdCardDialog.mSaveInstanceShowing;
    }

    /**判断是否有广告*/
    public static boolean hasAd(Context context) {
        // Answers from the config only after a remote config succeeded. Otherwise it starts init
        // and returns false, even if an asset config is already loaded.
        if (isConfigSuccess && mConfigInfo != null) {
            return mConfigInfo.canShow(context);
        }
        init(context);
        return false;
    }

    /**初始化 IxtafenAdCard*/
    public static void init(Context context, String ixtafenAppId, String channel) {
        // Stores the app id and channel in the core local config, then runs the shared init.
        IxtafenCore.getSdkLocalConfig()
                .setIxtafenAppId(ixtafenAppId)
                .setChannel(channel);
        init(context);
    }

    /**
     * Builds a fresh ConfigInfo and publishes it only at the end, so a failure leaves the previous
     * mConfigInfo untouched. Null json, a missing required key or a wrong type (JSONException,
     * caught below) all return false.
     */
    private static boolean initConfig(Context context, @Nullable String json) {
        if (json == null) {
            IxtafenLog.logLibError(TAG, "配置为null");
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            final String title = TranslateUtil.translateToString(jsonObject.getJSONObject("title"));
            final String button = TranslateUtil.translateToString(jsonObject.getJSONObject("button"));
            final int cdTime = jsonObject.getInt("cdTime");
            final boolean isOpen = jsonObject.getBoolean("isOpen");
            final int offset = jsonObject.getInt("offset");
            final int maxShow = jsonObject.getInt("maxShow");
            final int loopCount = jsonObject.getInt("loopCount");
            final int closeStartDelay = jsonObject.getInt("closeStartDelay");
            // The top-level button text is not stored on ConfigInfo; it only serves as each ad's
            // fallback.
            ConfigInfo configInfo = new ConfigInfo();
            configInfo.isOpen = isOpen;
            configInfo.title = title;
            configInfo.cdTime = cdTime;
            configInfo.offset = offset;
            configInfo.maxShow = maxShow;
            configInfo.loopCount = loopCount;
            configInfo.closeStartDelay = closeStartDelay;

            JSONArray adList = jsonObject.getJSONArray("configs");
            int length = adList.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = adList.getJSONObject(i);
                int weight = item.getInt("weight");
                String adId = item.getString("ad_id");
                String link = null;
                if (item.has("link")) {
                    link = item.getString("link");
                    String nowChannel = IxtafenCore.getAppInfo().getNowChannel();
                    // Links beginning with this tracking host that already have a query string get
                    // the current channel and app id appended as creative and campaign. A link
                    // without ? is left alone, since & would have no query to join.
                    if (nowChannel != null && !nowChannel.isEmpty() && link.startsWith("https://app.adjust.com") && link.contains("?")) {
                        link += "&creative=" + nowChannel + "&campaign=" + IxtafenCore.getIxtafenAppId();
                    }
                }
                String pkg = null;
                if (item.has("pkg")) {
                    pkg = item.getString("pkg");
                }
                // Entries without a package name are skipped entirely.
                if (pkg == null || pkg.isEmpty()) {
                    continue;
                }
                JSONObject locals = item.getJSONObject("locales");
                // defObj is the default-locale block, used only for defHash. obj is the translated
                // block, and a null obj drops the entry.
                JSONObject defObj = TranslateUtil.getDefObj(locals);
                JSONObject obj = TranslateUtil.translateToJsonObj(locals);
                if (obj != null) {
                    String caption = obj.getString("caption");
                    String desc = obj.getString("alternativeText");
                    String mime = obj.getString("mime");
                    String url = obj.getString("url");
                    AdInfo info = new AdInfo();
                    info.adId = adId;
                    info.url = url;
                    info.ad_group_id = item.getString("adgroup_id");
                    // file_id is optional (optString); caption, alternativeText, mime, url and
                    // hash are required and throw if absent.
                    info.ad_material_id = obj.optString("file_id");
                    info.adType = item.getString("ad_type");
                    info.caption = caption;
                    info.desc = desc;
                    info.pkg = pkg;
                    info.link = link;
                    info.weight = weight;
                    info.mime = mime;
                    info.hash = obj.getString("hash");
                    if (defObj != null) {
                        info.defHash = defObj.getString("hash");
                    }
                    if (item.has("localFirst")) {
                        info.localFirst = item.getBoolean("localFirst");
                    }
                    // A mime containing image makes a type 1 image ad. Anything else is a type 0
                    // video whose image is previewUrl, else thumbnail, and stays unset if neither
                    // exists.
                    if (mime.contains("image")) {
                        info.img = url;
                        info.type = 1;
                    } else {
                        info.video = url;
                        info.type = 0;
                        if (obj.has("previewUrl")) {
                            info.img = obj.getString("previewUrl");
                        } else if (obj.has("thumbnail")) {
                            info.img = obj.getString("thumbnail");
                        }
                    }
                    // Per-locale button and title override the top-level defaults.
                    String btn = obj.has("button") ? obj.getString("button") : button;
                    String title1 = obj.has("title") ? obj.getString("title") : title;
                    info.button = btn;
                    info.title = title1;
                    configInfo.addAdInfo(context, info);
                }
            }
            // Sorts by weight, descending; weights 5, 20, 10 become 20, 10, 5, so index 0 is the
            // heaviest ad.
            Collections.sort(configInfo.adList, new Comparator<AdInfo>() {
                @Override
                public int compare(AdInfo o1, AdInfo o2) {
                    return Integer.compare(o2.weight, o1.weight);
                }
            });
            mFileDownloader.setCacheFactory(new FileDownloader.DefCacheFactory());
            // Prefetches at most the first two sorted ads: with one ad only index 0 is downloaded,
            // and with none nothing is.
            for (int i = 0; i < 2; i++) {
                if (i < configInfo.adList.size()) {
                    mFileDownloader.download(configInfo.adList.get(i).url, null);
                }
            }
            // Assigned last, after sorting and prefetch, so readers never see a partly built
            // config.
            mConfigInfo = configInfo;
            if (IxtafenCore.isDebug()) {
                LogUtil.i(TAG, "解析配置成功:" + GsonCache.get().toJson(mConfigInfo));
            }
            return true;
        } catch (Exception e) {
            IxtafenLog.logLibError(TAG, "解析配置失败", e);
        }
        return false;
    }

    public static void initYFDataAgent() {
        YFEventHelper.init();
    }

    private static void readLocalConfig(Context context) {
        try {
            // A config already in memory, remote or local, is never replaced by the asset file.
            if (mConfigInfo != null) {
                return;
            }
            // An IOException, such as a missing asset, is only printed, and mConfigInfo stays
            // null.
            String json = FileUtil.Reader.readToText(context.getAssets().open("ixtafen_ad_card_config.json"));
            initConfig(context, json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**设置log模式*/
    public static void setDebug(boolean debug) {
        IxtafenServiceConfig.setDebug(debug);
    }

    /**
     * A null value removes the key, so later events no longer carry it.
     */
    public static synchronized void setGlobalVariable(@NonNull String key, @Nullable Object obj) {
        synchronized (globalVariableMap) {
            if (obj == null) {
                globalVariableMap.remove(key);
            } else {
                globalVariableMap.put(key, obj);
            }
        }
    }

    /**设置为测试模式*/
    public static void setTest(boolean test) {
        IxtafenServiceConfig.setTest(test);
    }

    /**显示广告，是否有广告由 {@link #hasAd(Context)} 决定*/
    public static boolean show(Context context) {
       // Click-driven show: it bypasses canShow, so page -1 is never checked.
       return show(context, true, -1, null);
    }

    /**显示广告，是否有广告由 {@link #hasAd(Context)} 决定，并受间隔与次数限制*/
    public static boolean showOnResume(Context context, int page) {
        // page is compared with the configured offset in canShow.
        return show(context, false, page, null);
    }

    /**显示广告，是否有广告由 {@link #hasAd(Context)} 决定*/
    public static boolean show(Context context, OnNativeAdCardListener listener) {
        return show(context, true, -1, listener);
    }

    /**显示广告，是否有广告由 {@link #hasAd(Context)} 决定，并受间隔与次数限制*/
    public static boolean showOnResume(Context context, int page, OnNativeAdCardListener listener) {
        return show(context, false, page, listener);
    }

    /**
     * Always returns true at once. Whether a dialog appears is decided in the callback, which runs
     * synchronously or later on the main thread.
     */
    private static boolean show(Context context, boolean isClick, int page, OnNativeAdCardListener listener) {
        hasAd(context, callback -> {
            IxtafenLog.logLibInfo(TAG, "hasAd=" + callback);
            // isClick short-circuits canShow. Counters and lastShowTime also advance for click
            // shows, which starts a cooldown and uses up maxShow for later resume shows.
            if (callback && (isClick || canShow(page))) {
                eventAd(context, "ad_call", true, null);
                NativeAdCardDialog dialog = new NativeAdCardDialog(context, mConfigInfo);
                dialog.setOnNativeAdCardListener(new ListenerWrapper(context, listener));
                dialog.show();
                lastShowTime = System.currentTimeMillis();
                showNum++;
                allShowNum++;
            } else {
                eventAd(context, "ad_call", false, null);
            }
        });
        return true;
    }

    public static void hasAd(Context context, HasAdCallback callback) {
        if (isConfigSuccess) {
            // With a remote config loaded, the callback runs on the caller's thread.
            callback.callback(mConfigInfo.canShow(context));
        } else {
            // Otherwise the asset is read off the main thread and the answer posted to the main
            // looper. init then runs so the remote config is still requested.
            SdkThreadPool.run(() -> {
                readLocalConfig(context);
                handler.post(() -> {
                    if (mConfigInfo != null) {
                        callback.callback(mConfigInfo.canShow(context));
                    } else {
                        callback.callback(false);
                    }
                    init(context);
                });
            });
        }
    }

    public static void init(Context context) {
        // First call only: warns on an empty app id or channel, enables events and initializes the
        // service config. Later calls skip this but still request the parameter while no remote
        // config has succeeded.
        if (!isInit.getAndSet(true)) {
            String appId = IxtafenCore.getIxtafenAppId();
            String channel = IxtafenCore.getChannel();
            if (appId == null || appId.isEmpty() || channel == null || channel.isEmpty()) {
                IxtafenLog.e("【警告】ixtafenAppId或channel不能为空！！！");
            }
            IxtafenCore.getSdkLocalConfig()
                    .getPluginConfig()
                    .setYFEvent(true);
            IxtafenServiceConfig.init(context);
        }
        if (!isConfigSuccess) {
            // Requests the ad_card_url parameter; a null info falls back to the asset config.
            IxtafenServiceConfig.getParam("ad_card_url", new IxtafenServiceConfig.Callback() {
                @Override
                public void onCallback(@Nullable ValueInfo info) {
                    if (info != null) {
                        // abTest is cleared when the parameter is not part of an A/B test.
                        abTest = info.isABTest ? info.abTestName : null;
                        FileDownloader fileDownloader = new FileDownloader();
                        fileDownloader.setCacheFactory(new FileDownloader.CacheFactory() {
                            @Override
                            public File onGetPath(String key) {
                                return CachePathResolver.getDefaultPath(this, key);
                            }

                            @Override
                            public boolean onInvalid(@NonNull String key, @NonNull File file) {
                                // A cached config counts as invalid once its modification time is
                                // more than this many milliseconds old, so it is downloaded again.
                                return System.currentTimeMillis() - file.lastModified() > 460800000L;
                            }
                        });
                        fileDownloader.download(info.getString(), new FileDownloader.OnDownloadCallback() {
                            @Override
                            public void onDownload(@NonNull FileDownloader.FileInfo info, @NonNull FileDownloader.Result result) {
                                // State 2 reads the downloaded file and state -1 falls back to the
                                // asset config; any other state does nothing.
                                if (result.state == 2) {
                                    String json = FileUtil.Reader.readToText(info.path);
                                    if (json == null) {
                                        // An unreadable file is deleted so a later call fetches it
                                        // again; the null json then fails initConfig, and the
                                        // asset is used.
                                        FileUtil.delFileIfExists(info.path);
                                    }
                                    if (initConfig(context, json)) {
                                        // isConfigSuccess becomes true only here, so an asset
                                        // config never stops later remote attempts.
                                        isConfigSuccess = true;
                                    } else {
                                        readLocalConfig(context);
                                    }
                                } else if (result.state == -1) {
                                    readLocalConfig(context);
                                }
                            }
                        });
                    } else {
                        readLocalConfig(context);
                    }
                }
            });
        }
    }

    /**
     * Receives hasAd's answer, on the caller's thread or on the main thread.
     */
    public interface HasAdCallback {
        void callback(boolean hasAd);
    }

    /**
     * Wraps the caller's optional listener so that each dialog callback logs its event first:
     * click as ad_click, select and show as ad_show, close as ad_cancel.
     */
    private static class ListenerWrapper implements OnNativeAdCardListener {
        private final Context context;
        @Nullable
        private final OnNativeAdCardListener listener;

        @Override
        public void onAdClick(AdInfo info) {
            eventAd(context, "ad_click", true, info);
            if (listener != null) {
                listener.onAdClick(info);
            }
        }

        @Override
        public void onAdSelect(AdInfo info) {
            // Selecting an ad logs ad_show with that ad's ids, unlike onShow, which logs it
            // without ad details.
            eventAd(context, "ad_show", true, info);
            if (listener != null) {
                listener.onAdSelect(info);
            }
        }

        @Override
        public void onClose() {
            eventAd(context, "ad_cancel", true, null);
            if (listener != null) {
                listener.onClose();
            }
        }

        @Override
        public void onShow() {
            eventAd(context, "ad_show", true, null);
            if (listener != null) {
                listener.onShow();
            }
        }

        private ListenerWrapper(Context context, @Nullable OnNativeAdCardListener listener) {
            this.context = context;
            this.listener = listener;
        }
    }
}
