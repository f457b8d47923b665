/*
 * Runs client-side A/B tests: it assigns the user a weighted plan per test, persists that choice
 * and answers parameter lookups from it. init loads app version data and stored history from
 * AbTestStorage once, and initConfig or addTest registers tests. addTest assigns plans through
 * assignPlan and assignByWeight into abHistoryMap. getValue resolves a parameter in priority
 * order: admin edits, cached values, fixed values, test history, the first plan of tests the user
 * is not in, then ConfigResolver. Every map is static and shared, and each change to a history map
 * is written back to storage as Gson JSON.
 */
package com.ixtafen.lib.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.config.abtest.config.ABConfig;
import com.ixtafen.lib.config.abtest.config.ABCtrl;
import com.ixtafen.lib.config.abtest.config.ABFixed;
import com.ixtafen.lib.config.abtest.config.ABPlan;
import com.ixtafen.lib.config.abtest.config.ABTestConfig;
import com.ixtafen.lib.config.abtest.info.ABValueInfo;
import com.ixtafen.lib.config.abtest.info.ABValueInfoOld;
import com.ixtafen.lib.config.abtest.info.AppInfo;
import com.ixtafen.lib.config.listener.OnABTestListener;
import com.ixtafen.lib.event.IxtafenEvent;
import com.ixtafen.lib.log.IxtafenLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.safedk.android.utils.Logger;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Static-only holder for all A/B state. init must run before addTest, so it must also precede any
 * initConfig call that carries tests.
 */
public class IxtafenABTest {

    /**
     * The two *_OLD keys and the v2 history key are only read: the history key is converted into
     * the v3 format during initABHistory.
     */
    private static final String KEY_FIRST_VERSION_CODE_OLD = "ab_test_version_code";
    private static final String KEY_FIRST_VERSION_NAME_OLD = "ab_test_version_name";
    private static final String KEY_FIRST_VERSION_CODE = "ab_test_first_version_code";
    private static final String KEY_FIRST_VERSION_NAME = "ab_test_first_version_name";
    private static final String KEY_FIRST_DATE = "ab_test_first_date";
    private static final String KEY_FIRST_TIME = "ab_test_first_time";
    private static final String KEY_AB_HISTORY_OLD = "ab_test_ab_history_v2";
    private static final String KEY_AB_HISTORY = "ab_test_ab_history_v3";
    private static final String KEY_ADMIN_HISTORY = "ab_test_admin_history";
    private static final String KEY_PARAMETER_HISTORY = "ab_test_parameter_history";

    /**
     * Filled by initAppInfo. checkCtrl and isNewUser compare its first-seen and current version
     * codes.
     */
    private static final AppInfo appInfo = new AppInfo();

    // 存储AB测试数据
    private static final Map<String, ABValueInfo> abHistoryMap = new ConcurrentHashMap<>();

    /**
     * Each parameter that fell through to ConfigResolver in getValue, with its value or _NULL. A
     * recorded name blocks later tests that use the same parameter in checkHasParameterTest.
     */
    private static final Map<String, String> parameterHistoryMap = new ConcurrentHashMap<>();
    /**
     * In-memory value cache checked by getValue before the fixed and history lookups.
     * refreshParameter fills it only for absent keys, while fixed values from initConfig overwrite
     * it.
     */
    private static final Map<String, String> parameterValueMap = new ConcurrentHashMap<>();

    /**
     * Values set through editABHistory. getValue checks these before any other source.
     */
    private static final Map<String, ABValueInfo> adminHistoryMap = new ConcurrentHashMap<>();

    private static final List<OnABTestListener> mOnABTestListenerList = new ArrayList<>();

    private static final ABTestConfig abTestConfig = new ABTestConfig();

    private static final Gson mGson = new Gson();

    /**
     * Set only after initConfig(ABTestConfig) finishes, and checked only by the String overload,
     * so later JSON configs are ignored.
     */
    private static boolean isInitConfigSuccess = false;

    private static final AtomicBoolean isInit = new AtomicBoolean(false);

    /**
     * Plan labels for positions 0..15; getPlan switches to numbers from position 16 on.
     */
    private static final String[] planArray = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P"
    };

    /**
     * Today's date as yyyy-MM-dd in the Hong Kong time zone. It is recorded once as the user's
     * first date.
     */
    private static String getDate() {
        Date d = new Date();
        SimpleDateFormat h = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH);
        h.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
        h.applyPattern("yyyy-MM-dd");
        return h.format(d);
    }

    /**
     * Maps an assignment position to a label. -1 or less gives "A", 0 gives "A", 1 gives "B", 15
     * gives "P", and 16 gives "17", because it becomes position + 1 once past the letter table.
     */
    static String getPlan(int position) {
        String plan;
        if (position <= -1) {
            plan = "A";
        } else if (position < planArray.length) {
            plan = planArray[position];
        } else {
            // Past the table the label is numeric and one-based, so position 20 yields "21".
            plan = String.valueOf(position + 1);
        }
        return plan;
    }

    private static void logInfo(String msg) {
        IxtafenLog.i("【ABTest】" + msg);
    }

    private static void logError(String msg) {
        IxtafenLog.e("【ABTest】" + msg);
    }

    private static void logError(String msg, Exception e) {
        IxtafenLog.e("【ABTest】" + msg, e);
    }

    /**
     * Renders each entry on its own tab-indented line for the event log.
     */
    private static String toMapString(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        Set<String> keySet = map.keySet();
        for (String key : keySet) {
            Object value = map.get(key);
            sb.append("\t【参数】").append(key).append("=").append(value).append("\n");
        }
        return sb.toString();
    }

    private static void eventBase(String event, Map<String, Object> params) {
        logInfo("上报事件:" + event + "\n" + toMapString(params));
        IxtafenEvent.event(event, params);
    }

    /**
     * Adds one tagged copy of each event value per test the user validly takes part in. For params
     * {data=x} and test "t1" at position 1, it adds data_AB_t1 = x_B. Tests without valid history
     * are skipped, so users outside every test get no extra keys.
     */
    private static void eventInitAB(Map<String, Object> params) {
        // the event's own keys, taken before the AB keys are added to the map
        List<String> keySet = new ArrayList<>(params.keySet());
        // Iterates every registered config, including ones added to abList that the user did not
        // join.
        for (ABConfig i : abTestConfig.abList) {
            if (i == null) {
                continue;
            }
            for (String key : keySet) {
                Object value = params.get(key);
                if (value == null) {
                    continue;
                }
                // Looked up inside the key loop, so the same history check repeats for each key of
                // the event.
                ABValueInfo abValueInfo = getABHistory(i.name);
                if (abValueInfo == null || !abValueInfo.isValid()) {
                    continue;
                }
                String plan = IxtafenABTest.getPlanName(abValueInfo.name);
                // Keys already ending in _AB_ are not in keySet, so added keys are never tagged
                // again.
                params.put(key + "_AB_" + abValueInfo.name, value + "_" + plan);
            }
        }
    }

    /**
     * 上报事件,在这个事件上区分AB分组
     */
    public static void event(String event, String param) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("data", param);
        event(event, paramsMap);
    }

    /**
     * 上报事件,在这个事件上区分AB分组
     */
    public static void event(String event, Map<String, Object> params) {
        // Copies the caller's map so the added _AB_ keys never leak back into it.
        Map<String, Object> map = new HashMap<>(params);
        eventInitAB(map);
        eventBase(event, map);
    }

    /**
     * Builds a single "data" entry like event(String, String) and sends it at once through event.
     */
    public static void updateEvent(String event, String param) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("data", param);
        event(event, paramsMap);
    }

    /**
     * Unlike event, this changes the caller's map in place and sends nothing. It tags only events
     * named in listenEvent; otherwise the map is left untouched, including when listenEvent is
     * null.
     */
    public static void updateEvent(String event, Map<String, Object> params) {
        List<String> listenEvent = abTestConfig.listenEvent;
        if (listenEvent != null && listenEvent.contains(event)) {
            eventInitAB(params);
        }
    }

    public static void init(final Context context, boolean firstIsNow) {
        // getAndSet makes a second call return at once, even from another thread. The flag is set
        // before the loading below finishes.
        if (isInit.getAndSet(true)) {
            return;
        }
        // Storage must be ready before any of the reads below.
        AbTestStorage.init(context);
        initAppInfo(context, firstIsNow);
        // Test history loads before admin history. Because refreshParameter keeps the first value
        // per key, history values win in parameterValueMap when both hold a parameter.
        initABHistory();
        initAdminHistory();
        initParameterHistory();
        // Counts only valid entries, so the summary below is logged only when the user is in at
        // least one real test; its list still shows invalid entries too.
        int validABTestSize = getValidABTestSize();
        IxtafenLog.logSdkInfo("【ABTest】初始化成功:" +
                "\n\t首次版本号:" + appInfo.firstVerCode +
                "\n\t首次版本名:" + appInfo.firstVerName +
                "\n\t首次日期:" + appInfo.firstDate +
                "\n\t首次时间:" + appInfo.firstTime +
                "\n\t当前版本号:" + appInfo.nowVerCode +
                "\n\t当前版本名:" + appInfo.nowVerName);
        StringBuilder sb = new StringBuilder();
        if (validABTestSize > 0) {
            sb.append("用户ABTest参与历史:");
            sb.append("有效次数(").append(validABTestSize).append(")");
            int position = 1;
            Set<String> keySet = abHistoryMap.keySet();
            for (String key : keySet) {
                ABValueInfo abValueInfo = abHistoryMap.get(key);
                if (abValueInfo != null) {
                    String plan = getPlan(abValueInfo.position);
                    sb.append("\n\t【").append(position).append("】【").append(key).append("】");
                    sb.append("【方案").append(plan).append("】");
                    if (abValueInfo.isValid()) {
                        sb.append("【有效】");
                    } else {
                        sb.append("【无效】");
                    }
                    sb.append("\n").append(abValueInfo.toParameterString());
                    position += 1;
                }
            }
            logInfo(sb.toString());
        }
    }

    /**
     * Reads the v3 history, then converts v2 entries into ABValueInfo and rewrites the v3 key. A
     * parse failure in either block is printed and leaves whatever was already loaded.
     */
    private static void initABHistory() {
        String abHistory = AbTestStorage.getString(KEY_AB_HISTORY, null);
        if (abHistory != null && !abHistory.isEmpty()) {
            try {
                Type type = new TypeToken<Map<String, ABValueInfo>>(){}.getType();
                Map map = mGson.fromJson(abHistory, type);
                if (map != null) {
                    Set<String> strings = map.keySet();
                    for (String s : strings) {
                        ABValueInfo o = (ABValueInfo) map.get(s);
                        if (o != null) {
                            abHistoryMap.put(s, o);
                            refreshParameter(o);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Converted v2 entries are put after the v3 ones, so they replace any v3 entry with the
        // same name in abHistoryMap.
        String abHistoryOld = AbTestStorage.getString(KEY_AB_HISTORY_OLD, null);
        if (abHistoryOld != null && !abHistoryOld.isEmpty()) {
            try {
                Type type = new TypeToken<Map<String, ABValueInfoOld>>() {
                }.getType();
                Map map = mGson.fromJson(abHistoryOld, type);
                if (map != null) {
                    Set<String> strings = map.keySet();
                    for (String o : strings) {
                        ABValueInfoOld abValueInfoOld = (ABValueInfoOld) map.get(o);
                        if (abValueInfoOld == null) continue;
                        // A v2 entry held a single value, so the test name itself becomes its only
                        // parameter name.
                        ABValueInfo abValueInfo = new ABValueInfo(o, "");
                        abValueInfo.position = abValueInfoOld.position;
                        // A negative stored position marks the old entry as invalid, so it does
                        // not count toward maxABSize.
                        abValueInfo.isValid = abValueInfo.position >= 0;
                        abValueInfo.parameterMap.put(o, abValueInfoOld.value);
                        abHistoryMap.put(o, abValueInfo);
                        refreshParameter(abValueInfo);
                    }
                    // Saves the merged map, with the converted entries, under the v3 key.
                    AbTestStorage.setString(KEY_AB_HISTORY, mGson.toJson(abHistoryMap));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restores admin edits and seeds parameterValueMap from them for keys not already set.
     */
    private static void initAdminHistory() {
        String adminHistory = AbTestStorage.getString(KEY_ADMIN_HISTORY, null);
        if (adminHistory == null || adminHistory.isEmpty()) {
            return;
        }
        try {
            Type type = new TypeToken<Map<String, ABValueInfo>>(){}.getType();
            Map map = mGson.fromJson(adminHistory, type);
            if (map != null) {
                Set<String> strings = map.keySet();
                for (String s : strings) {
                    ABValueInfo o = (ABValueInfo) map.get(s);
                    if (o != null) {
                        adminHistoryMap.put(s, o);
                        refreshParameter(o);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills appInfo with the current version, then records the first-seen version, date and time
     * on the first run. On later runs it reads them back from storage.
     */
    private static void initAppInfo(Context context, boolean firstIsNow) {
        try {
            //此处拿到的packageInfo 就是AndroidManifest.xml中对应的version name了
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appInfo.nowVerCode = packageInfo.versionCode;
            appInfo.nowVerName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        long nowTime = System.currentTimeMillis();
        String nowDate = getDate();

        int firstVerCode = AbTestStorage.getInt(KEY_FIRST_VERSION_CODE, 0);
        String firstVerName = AbTestStorage.getString(KEY_FIRST_VERSION_NAME, "");
        String firstDate = AbTestStorage.getString(KEY_FIRST_DATE, "");
        long firstTime = AbTestStorage.getLong(KEY_FIRST_TIME, 0);

        // A stored code of 0 or less means nothing was recorded yet. If firstIsNow is false, code
        // 0 and an empty name are stored.
        if (firstVerCode <= 0) {
            if (firstIsNow) {
                firstVerCode = IxtafenABTest.appInfo.nowVerCode;
                firstVerName = IxtafenABTest.appInfo.nowVerName;
            }

            AbTestStorage.setInt(KEY_FIRST_VERSION_CODE, firstVerCode);
            AbTestStorage.setString(KEY_FIRST_VERSION_NAME, firstVerName);
            AbTestStorage.setString(KEY_FIRST_DATE, nowDate);
            AbTestStorage.setLong(KEY_FIRST_TIME, nowTime);
        } else {
            // On later runs the stored first time and date replace the current ones, so appInfo
            // reports when the user was first seen.
            nowTime = firstTime;
            nowDate = firstDate;
        }
        IxtafenABTest.appInfo.firstVerCode = firstVerCode;
        IxtafenABTest.appInfo.firstVerName = firstVerName;
        IxtafenABTest.appInfo.firstTime = nowTime;
        IxtafenABTest.appInfo.firstDate = nowDate;
    }

    /**
     * 初始化abtest在线配置
     *
     * @param json json格式化的ABTest配置
     */
    public static void initConfig(@Nullable String json) {
        // Once a config has loaded successfully, later JSON is ignored; empty or null JSON is also
        // ignored without changing the flag.
        if (isInitConfigSuccess) {
            return;
        }
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            // A JSON error is logged and the flag stays false, so a later call may try again.
            ABTestConfig abTestConfig = mGson.fromJson(json, ABTestConfig.class);
            if (abTestConfig != null) {
                initConfig(abTestConfig);
            }
        } catch (Exception e) {
            logError("解析ABTest在线配置失败", e);
        }
    }

    /**
     * 初始化abtest在线配置
     *
     * @param abTestConfig ABTest配置
     */
    public static void initConfig(ABTestConfig abTestConfig) {
        // maxABSize is copied unconditionally, while listenEvent is only replaced by a non-empty
        // list.
        IxtafenABTest.abTestConfig.maxABSize = abTestConfig.maxABSize;
        List<String> listenEvent = abTestConfig.listenEvent;
        if (listenEvent != null && !listenEvent.isEmpty()) {
            IxtafenABTest.abTestConfig.listenEvent = abTestConfig.listenEvent;
        }
        // Fixed values are registered by name and their parameters are written straight into
        // parameterValueMap. Unlike refreshParameter, this overwrites existing cached values.
        Set<String> keySet = abTestConfig.fixed.keySet();
        for (String key : keySet) {
            ABFixed abFixed = abTestConfig.fixed.get(key);
            if (abFixed == null) {
                continue;
            }
            IxtafenABTest.abTestConfig.fixed.put(key, abFixed);
            Set<String> paramsKeySet = abFixed.parameterMap.keySet();
            for (String paramsKey : paramsKeySet) {
                String paramsValue = abFixed.parameterMap.get(paramsKey);
                if (paramsValue != null) {
                    parameterValueMap.put(paramsKey, paramsValue);
                }
            }
        }
        // Each test goes through addTest, so every participation rule applies. Before init, every
        // test is rejected and not even added to abList.
        if (!abTestConfig.abList.isEmpty()) {
            for (ABConfig abConfig : abTestConfig.abList) {
                addTest(abConfig);
            }
        }
        logInfo("解析ABTest在线配置成功");
        // Reached even when some tests were rejected, since addTest results are not checked.
        isInitConfigSuccess = true;
    }

    /**
     * 设置最大ABTest数量限制,累计参与个数<=max
     *
     * @param max 最大ABTest参与个数
     */
    public static void setMaxABSize(int max) {
        abTestConfig.maxABSize = max;
    }

    public static void setChannel(String channel) {
        appInfo.channel = channel;
    }

    /**
     * Stores an admin override for one parameter of test name, keeping existing parameters only if
     * the user validly joined the test. A null value is stored as _NULL so getValue can return
     * null on purpose.
     */
    static void editABHistory(String name, String paramName, @Nullable String paramValue) {
        ABValueInfo abValueInfo = getABHistory(name);
        if (abValueInfo == null || !abValueInfo.isValid()) {
            abValueInfo = new ABValueInfo(name, "");
            abValueInfo.parameterMap.put(paramName, paramValue == null ? _NULL : paramValue);
        } else {
            abValueInfo.parameterMap.put(paramName, paramValue == null ? _NULL : paramValue);
        }
        // Writes the same object to both the admin and test history maps and persists both, so it
        // wins in getValue and also appears in getAllTest.
        adminHistoryMap.put(abValueInfo.name, abValueInfo);
        AbTestStorage.setString(KEY_ADMIN_HISTORY, mGson.toJson(adminHistoryMap));
        abHistoryMap.put(abValueInfo.name, abValueInfo);
        AbTestStorage.setString(KEY_AB_HISTORY, mGson.toJson(abHistoryMap));
        // refreshParameter does not overwrite existing keys, but getValue reads admin values first
        // anyway.
        refreshParameter(abValueInfo);
    }

    /**
     * Returns true when the config has plans, its ctrl check passes and the version rule matches.
     * Example: with isOnlyNew set, isOnlyEqualVer clear and appVer 10, a user first seen at 12 and
     * now on 12 qualifies, but one first seen at 11 and now on 12 does not.
     */
    private static boolean checkCtrl(ABConfig config) {
        List<ABPlan> data = config.getData();
        if (data == null) {
            return false;
        }
        ABCtrl ctrl = config.ctrl;
        if (ctrl != null && !ctrl.check()) {
            return false;
        }
        // isOnlyNew requires that the user has not updated since first use. isOnlyEqualVer then
        // demands an exact version match instead of at least appVer.
        if (config.isOnlyNew) {
            if (config.isOnlyEqualVer) {
                return appInfo.firstVerCode == appInfo.nowVerCode && appInfo.firstVerCode == config.appVer;
            } else {
                return appInfo.firstVerCode == appInfo.nowVerCode && appInfo.firstVerCode >= config.appVer;
            }
        } else {
            if (config.isOnlyEqualVer) {
                return appInfo.nowVerCode == config.appVer;
            } else {
                return appInfo.nowVerCode >= config.appVer;
            }
        }
    }

    /**
     * Returns true only when none of the plans' parameters already has a fixed value, history
     * entry or recorded read. This keeps the user from seeing a parameter value that changes after
     * it was first used.
     */
    private static boolean checkHasParameterTest(ABConfig config) {
        List<ABPlan> data = config.getData();
        if (data == null) {
            return false;
        }
        boolean isFind = false;
        Iterator<ABPlan> iterator = config.getData().iterator();
        while (iterator.hasNext()) {
            ABPlan plan = iterator.next();
            Set<String> planSet = plan.parameter.keySet();
            for (String paramName : planSet) {
                // Any single match marks the config. The loop still runs to the end, but the
                // result cannot change back.
                if (getFixedValueByParameter(paramName) != null ||
                        getABHistoryByParameter(paramName) != null ||
                        parameterHistoryMap.containsKey(paramName)) {
                    isFind = true;
                }
            }
        }
        return !isFind;
    }

    /**
     * Counts only valid entries. Fixed, unjoined or invalid entries stored in abHistoryMap do not
     * use up the maxABSize quota.
     */
    private static int getValidABTestSize() {
        int count = 0;
        Collection<ABValueInfo> values = abHistoryMap.values();
        for (ABValueInfo abValueInfo : values) {
            if (abValueInfo.isValid()) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * 添加AB测试
     */
    public static boolean addTest(ABConfig config) {
        // Checks run in a fixed order, and each rejection logs a reason and returns false. Only a
        // config that passes all of them is assigned a plan, persisted, published as a user
        // property and sent to listeners.
        if (!isInit()) {
            logError("不参与，请先调用初始化方法");
            return false;
        }
        if (config == null) {
            logError("不参与，空的ABTest配置");
            return false;
        }
        // init prepares the config before check validates it.
        config.init();
        if (!config.check()) {
            logError("不参与，空的ABTest配置");
            return false;
        }
        // A test name can be registered only once; a repeat is rejected before it reaches abList.
        if (abTestConfig.findTest(config.name) != null) {
            logError("不参与，存在的测试:" + config.name);
            return false;
        }
        // The config is added before the remaining checks. Rejected tests are still known to
        // getNotABTestByParameter and eventInitAB.
        abTestConfig.abList.add(config);
        // A fixed value or an earlier assignment for this name means no new plan is drawn.
        if (getFixedValue(config.name) != null) {
            logError("不参与，已经有固定值:" + config.name);
            return false;
        }
        if (getABHistory(config.name) != null) {
            logError("不参与，之前参与过该AB了:" + config.name);
            return false;
        }
        // Example: with maxABSize 2 and two valid entries, a third test is rejected.
        int validABTestSize = getValidABTestSize();
        if (validABTestSize >= abTestConfig.maxABSize) {
            logError("不参与，超过最大测试参与次数限制:" + config.name + "," + validABTestSize);
            return false;
        }
        if (!checkCtrl(config)) {
            logError("不参与，不满足当前ABTest条件:" + config.name);
            return false;
        }
        // ignoreGetHistory lets a test use parameters the user has already read.
        if (!config.ignoreGetHistory) {
            if (!checkHasParameterTest(config)) {
                logError("不参与，之前已经获取过相同参数的值:" + config.name);
                return false;
            }
        }
        // assignPlan persists the choice before listeners run, so they see it through
        // getABHistory.
        ABValueInfo abValueInfo = assignPlan(config);
        refreshParameter(abValueInfo);
        String plan = getPlan(abValueInfo.position);
        logInfo("参与了测试【" + config.name + "】【" + plan + "】方案\n" + abValueInfo.toParameterString());
        // The single "abtest" property is overwritten by each new assignment and shows only the
        // latest test and plan.
        IxtafenEvent.setUserProperty("abtest", getPlanFullName(config.name));
        List<OnABTestListener> listeners = mOnABTestListenerList;
        for (OnABTestListener i : listeners) {
            i.onAbTest(abValueInfo);
        }
        return true;
    }

    /**
     * 添加一个不参与的AB
     *
     * @param name       当前参与的ABTest名称
     * @param parameters ABTest参数
     * @return 分配方案
     */
    public static ABValueInfo createInvalidABTest(String name, List<String> parameters) {
        // Returns the existing entry when the name has any history, valid or not. Otherwise it
        // builds a config with one weight-1 plan per value, so each value is equally likely. For
        // ["x","y"], sumWeight is 2 and the sample 0 or 1 picks position 0 or 1.
        ABValueInfo info = getABHistory(name);
        if (info == null) {
            ABConfig config = new ABConfig();
            config.name = name;
            List<ABPlan> datas = new ArrayList<>();
            for (int i = 0; i < parameters.size(); i++) {
                ABPlan data = new ABPlan();
                Map<String, String> parameter = new HashMap<>();
                parameter.put(name, parameters.get(i));
                data.weight = 1;
                data.parameter = parameter;
                datas.add(data);
            }
            config.setData(datas);
            info = assignPlan(config);
            // assignPlan already stored the entry as valid, so the history is saved again after
            // clearing the flag.
            info.isValid = false;
            AbTestStorage.setString(KEY_AB_HISTORY, mGson.toJson(abHistoryMap));
        }
        return info;
    }

    /**
     * Draws a plan, copies its non-empty parameter values into a new ABValueInfo, and stores and
     * persists it under the test name. Any earlier entry of that name is replaced.
     */
    @NonNull
    private static ABValueInfo assignPlan(ABConfig config) {
        int index = assignByWeight(config);
        ABValueInfo abValueInfo = new ABValueInfo(config.name, config.desc);
        abValueInfo.position = index;
        abValueInfo.isValid = true;
        // The position from assignByWeight is used directly as the plan index.
        ABPlan abPlan = config.getData().get(index);
        Map<String, String> parameter = abPlan.parameter;
        Set<String> keySet = parameter.keySet();
        for (String key : keySet) {
            String value = parameter.get(key);
            // Null or empty values are left out, so getValue goes on to later sources for those
            // parameters.
            if (value == null || value.isEmpty()) {
                continue;
            }
            abValueInfo.parameterMap.put(key, value);
        }
        abHistoryMap.put(config.name, abValueInfo);
        AbTestStorage.setString(KEY_AB_HISTORY, mGson.toJson(abHistoryMap));
        return abValueInfo;
    }

    /**
     * 按权重来从AB测试中分配一个参与方案
     *
     * @return 成功参与的方案 ABConfig.ABPlan index,未分配时为-1
     */
    private static int assignByWeight(ABConfig config) {
        // 计算总权重
        int sumWeight = 0;
        // Walks the plans and returns the first index whose running weight total exceeds a random
        // sample in [0, sumWeight). Example: weights [1,3] give a sample of 0..3. Sample 0 returns
        // 0 once the total reaches 1, and samples 1..3 return 1 once it reaches 4, so plan B has a
        // 3 in 4 chance.
        List<ABPlan> data = config.getData();
        for (ABPlan i : data) {
            sumWeight += i.weight;
        }
        // 在总权重上取样
        int sample = (int) (Math.random() * sumWeight);
        int total = 0;
        int pos = 0;
        for (ABPlan i : data) {
            // A plan with weight 0 adds nothing to the total, so the sample can never fall inside
            // it.
            if (i.weight > 0) {
                total += i.weight;
            }
            // 判断分配的样本维度是否在总维度之内
            if (sample < total) {
                return pos;
            }
            pos++;
        }
        // Reached only when no plan has positive weight.
        return -1;
    }

    /**
     * AB是否还可以参与测试
     */
    public static boolean canTest(String name) {
        // True only when a valid assignment is stored, that is, the user is currently in the test.
        ABValueInfo abValueInfo = getABHistory(name);
        return abValueInfo != null && abValueInfo.isValid();
    }

    public static float getFloat(@NonNull String paramName, float def) {
        // The default is passed as text, so a missing parameter comes back as def's string and
        // parses back to def; unparsable text also returns def.
        String value = getString(paramName, String.valueOf(def));
        if (value == null || value.isEmpty()) {
            return def;
        }
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    public static int getInt(@NonNull String paramName, int def) {
        String value = getString(paramName, String.valueOf(def));
        if (value == null || value.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    public static long getLong(@NonNull String paramName, long def) {
        String value = getString(paramName, String.valueOf(def));
        if (value == null || value.isEmpty()) {
            return def;
        }
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    public static boolean getBoolean(@NonNull String paramName, boolean def) {
        String value = getString(paramName, String.valueOf(def));
        if (value == null || value.isEmpty()) {
            return def;
        }
        try {
            // parseBoolean does not throw; any text other than a case-insensitive "true" gives
            // false.
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    /**
     * Returns the resolved value. Null means the value was stored as _NULL or no source had one
     * and def was null.
     */
    @Nullable
    public static String getString(@NonNull String paramName, @Nullable String def) {
        return getValue(paramName, def);
    }

    /**
     * Parses the parameter's text as JSON; null when it is missing, empty or fails to parse.
     */
    @Nullable
    public static <T> T getFormJson(@NonNull String paramName, Class<T> cls) {
        String value = getString(paramName, null);
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return mGson.fromJson(value, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public static <T> T getFormJson(@NonNull String paramName, Type type) {
        String value = getString(paramName, null);
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return mGson.fromJson(value, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns the _NULL sentinel back into a real null for callers.
     */
    @Nullable
    private static String checkNull(String value) {
        return _NULL.equals(value) ? null : value;
    }

    /**
     * Resolves a parameter through sources in strict priority order and returns the first hit.
     * Sources 1 and 3 also save their result into abHistoryMap, so the same value is returned on
     * later calls.
     */
    @Nullable
    private static String getValue(@NonNull String paramName, @Nullable String def) {
        // 优先调用后台
        ABValueInfo adminValueInfo = getAdminValueByParameter(paramName);
        // An admin entry that holds the name wins even if its value is _NULL, which then returns
        // null.
        if (adminValueInfo != null) {
            return checkNull(adminValueInfo.parameterMap.get(paramName));
        }
        {
            // 如果存在直接返回
            if (parameterValueMap.containsKey(paramName)) {
                // Only a non-empty cached value is returned. An empty one is replaced by def, or
                // by _NULL when def is null, and def is returned.
                String s = parameterValueMap.get(paramName);
                if (s != null && !s.isEmpty()) {
                    return checkNull(s);
                }
                parameterValueMap.put(paramName, def == null ? _NULL : def);
                AbTestStorage.setString(KEY_PARAMETER_HISTORY, mGson.toJson(parameterHistoryMap));
                return def;
            }
        }
        {
            //1. 查询固定
            ABValueInfo info = getFixedValueByParameter(paramName);
            // A fixed value is stored as history, so later lookups and checkHasParameterTest treat
            // the parameter as taken.
            if (info != null) {
                abHistoryMap.put(info.name, info);
                AbTestStorage.setString(KEY_AB_HISTORY, mGson.toJson(abHistoryMap));
                refreshParameter(info);
                return checkNull(info.parameterMap.get(paramName));
            }
        }
        {
            //2. 查询测试历史
            ABValueInfo info = getABHistoryByParameter(paramName);
            if (info != null) {
                refreshParameter(info);
                return checkNull(info.parameterMap.get(paramName));
            }
        }
        {
            //3. 查询之前是否AB过
            ABValueInfo info = getNotABTestByParameter(paramName);
            // For a registered test the user is not in, the first plan's value is returned and
            // recorded, so the user keeps seeing plan A's value.
            if (info != null) {
                abHistoryMap.put(info.name, info);
                AbTestStorage.setString(KEY_AB_HISTORY, mGson.toJson(abHistoryMap));
                refreshParameter(info);
                return checkNull(info.parameterMap.get(paramName));
            }
        }
        // 4. 以上都没有时解析参数值
        String value = ConfigResolver.resolveValue(paramName, def);
        // Only values that came from ConfigResolver are recorded here. parameterValueMap is not
        // filled, so the next read runs the whole chain again.
        synchronized (parameterHistoryMap) {
            {
                //参数被读取
                parameterHistoryMap.put(paramName, value == null ? _NULL : value);
                AbTestStorage.setString(KEY_PARAMETER_HISTORY, mGson.toJson(parameterHistoryMap));
            }
        }
        return value;
    }

    /**
     * Copies an entry's parameters into parameterValueMap without replacing existing keys, so the
     * first source to supply a parameter keeps it in the cache.
     */
    private static void refreshParameter(ABValueInfo info) {
        Set<String> keySet = info.parameterMap.keySet();
        for (String key : keySet) {
            String value = info.parameterMap.get(key);
            if (value == null || parameterValueMap.containsKey(key)) {
                continue;
            }
            parameterValueMap.put(key, value);
        }
    }

    /**
     * AB由于是逻辑上赋值的,所以获取途径本地,当前无值
     */
    @Nullable
    private static ABValueInfo getNotABTestByParameter(String parameterName) {
        // Returns an invalid entry at position -1 built from the first plan of the first
        // registered test the user is not in that defines this parameter. Position -1 makes
        // getPlan report "A".
        for (ABConfig i : abTestConfig.abList) {
            if (i == null) {
                continue;
            }
            if (canTest(i.name)) {
                continue; //当前参与测试
            }
            if (i.getData() == null || i.getData().size() <= 0) {
                continue;
            }
            // Plan 0 is treated as the default plan for users outside the test.
            ABPlan abPlanA = i.getData().get(0);
            Map<String, String> parameter = abPlanA.parameter;
            if (parameter.containsKey(parameterName)) {
                // A value recorded from an earlier read replaces plan 0's value. This writes into
                // the config's own parameter map, which the returned entry then shares.
                if (parameterHistoryMap.containsKey(parameterName)) {
                    parameter.put(parameterName, parameterHistoryMap.get(parameterName));
                }
                ABValueInfo abValueInfo = new ABValueInfo(i.name, i.desc);
                abValueInfo.position = -1;
                abValueInfo.isValid = false;
                abValueInfo.parameterMap = parameter;
                return abValueInfo;
            }
        }
        return null;
    }

    /**
     * Used by addTest with a test name: a non-null result blocks participation. Unlike the
     * parameter lookup, it does not check isNewUser.
     */
    @Nullable
    private static ABValueInfo getFixedValue(String name) {
        // 获取固定值
        ABFixed abFixed = abTestConfig.getFixed(name);
        if (abFixed == null || abFixed.parameterMap.isEmpty()) {
            return null;
        }
        // For isOnlyNew fixes, any stored history for the name is returned as is, valid or not.
        if (abFixed.isOnlyNew) {
            ABValueInfo abValueInfo = getABHistory(name);
            if (abValueInfo != null) {
                return abValueInfo;
            }
        }
        // The fix is reported as an invalid entry at position -1 that shares the fix's parameter
        // map.
        ABValueInfo abValueInfo = new ABValueInfo(name, abFixed.desc);
        abValueInfo.position = -1;
        abValueInfo.isValid = false;
        abValueInfo.parameterMap = abFixed.parameterMap;
        return abValueInfo;
    }

    /**
     * Returns the first fix that defines the parameter. Fixes marked isOnlyNew are skipped for
     * users whose version changed since first use.
     */
    @Nullable
    private static ABValueInfo getFixedValueByParameter(String parameterName) {
        Set<String> keySet = abTestConfig.fixed.keySet();
        for (String key : keySet) {
            ABFixed abFixed = abTestConfig.fixed.get(key);
            if (abFixed == null || abFixed.parameterMap.isEmpty()) {
                continue;
            }
            if (abFixed.isOnlyNew && !isNewUser()) {
                continue;
            }
            if (abFixed.parameterMap.containsKey(parameterName)) {
                ABValueInfo abValueInfo = new ABValueInfo(key, abFixed.desc);
                abValueInfo.position = -1;
                abValueInfo.isValid = false;
                abValueInfo.parameterMap = abFixed.parameterMap;
                return abValueInfo;
            }
        }
        return null;
    }

    /**
     * Returns the first admin entry that defines the parameter; entries with an empty map are
     * skipped.
     */
    private static ABValueInfo getAdminValueByParameter(String parameterName) {
        Set<String> keySet = adminHistoryMap.keySet();
        for (String key : keySet) {
            ABValueInfo abValueInfo = adminHistoryMap.get(key);
            if (abValueInfo == null) {
                continue;
            }
            if (abValueInfo.parameterMap.isEmpty()) {
                continue;
            }
            if (abValueInfo.parameterMap.containsKey(parameterName)) {
                return abValueInfo;
            }
        }
        return null;
    }

    @Nullable
    private static ABValueInfo getABHistory(String name) {
        if (abHistoryMap.containsKey(name)) {
            return abHistoryMap.get(name);
        }
        return null;
    }

    /**
     * Returns the first history entry that defines the parameter. If several define it,
     * ConcurrentHashMap iteration order decides, and that order is unspecified.
     */
    @Nullable
    private static ABValueInfo getABHistoryByParameter(String parameterName) {
        Set<String> keySet = abHistoryMap.keySet();
        for (String key : keySet) {
            ABValueInfo abValueInfo = abHistoryMap.get(key);
            if (abValueInfo != null && abValueInfo.parameterMap.containsKey(parameterName)) {
                return abValueInfo;
            }
        }
        return null;
    }

    /**
     * Restores recorded parameter reads; entries with null values are dropped.
     */
    private static void initParameterHistory() {
        String history = AbTestStorage.getString(KEY_PARAMETER_HISTORY, null);
        if (history == null || history.isEmpty()) {
            return;
        }
        try {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map map = mGson.fromJson(history, type);
            if (map != null) {
                Set<String> strings = map.keySet();
                for (String s : strings) {
                    String o = (String) map.get(s);
                    if (o == null) continue;
                    parameterHistoryMap.put(s, o);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isInit() {
        return isInit.get();
    }

    public static boolean isInitConfigSuccess() {
        return isInitConfigSuccess;
    }

    public static void setListenEvent(List<String> listenEvent) {
        abTestConfig.listenEvent = listenEvent;
    }

    /**
     * Registers a fix at runtime. Unlike initConfig, it does not put the values into
     * parameterValueMap; getValue finds them through getFixedValueByParameter.
     */
    public static void fixValue(@NonNull String name, @NonNull Map<String, String> parameterMap, boolean isOnlyNew) {
        ABFixed abFixed = new ABFixed();
        abFixed.isOnlyNew = isOnlyNew;
        abFixed.parameterMap = parameterMap;
        abTestConfig.fixed.put(name, abFixed);
    }

    /**
     * Fixes added this way apply only to users still on their first-seen version.
     */
    public static void fixValue(@NonNull String name, @NonNull Map<String, String> parameterMap) {
        fixValue(name, parameterMap, true);
    }

    public static void fixValue(@NonNull String name, @NonNull ABFixed abFixed) {
        abTestConfig.fixed.put(name, abFixed);
    }

    /**
     * 获取所有的测试，无论是否有效
     *
     * @return 所有的测试
     */
    public static List<ABValueInfo> getAllTest() {
        return new ArrayList<>(abHistoryMap.values());
    }

    /**
     * Opens the test admin screen, looked up by class name inside the app's own package.
     */
    public static void showAdminActivity(Context context) {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(context.getPackageName(), "com.ixtafen.abtest.activity.ABTestActivity");
        intent.setData(Uri.parse("ew://abtest.example/main?token=ADMIN_TOKEN_PLACEHOLDER"));
        intent.setComponent(componentName);
        // NEW_TASK is needed because the context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        safeStartActivity(context, intent);
    }

    /**
     * Users without a valid assignment report plan "A", the same label as position 0.
     */
    public static String getPlanName(String name) {
        ABValueInfo info = getABHistory(name);
        if (info != null && info.isValid()) {
            return getPlan(info.position);
        }
        return getPlan(-1);
    }

    /**
     * 获取一个 AB名称_plan 的字符串
     *
     * @param name AB名称
     * @return 返回格式 AB名称_plan
     */
    public static String getPlanFullName(String name) {
        ABValueInfo info = getABHistory(name);
        if (info != null && info.isValid()) {
            return name + "_" + getPlan(info.position);
        }
        return name + "_" + getPlan(-1);
    }

    /**
     * Removing first keeps each listener in the list only once and moves a re-added one to the
     * end.
     */
    public static void addOnABTestListener(@Nullable OnABTestListener listener) {
        synchronized (mOnABTestListenerList) {
            mOnABTestListenerList.remove(listener);
            mOnABTestListenerList.add(listener);
        }
    }

    public static void removeOnABTestListener(@NonNull OnABTestListener listener) {
        synchronized (mOnABTestListenerList) {
            mOnABTestListenerList.remove(listener);
        }
    }

    @NonNull
    public static AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * True while the current version code equals the one recorded on first use, so any update
     * makes the user no longer new.
     */
    public static boolean isNewUser() {
        return appInfo.firstVerCode == appInfo.nowVerCode;
    }

    /**
     * Sentinel for a value that was deliberately null, so maps that cannot hold null, and the
     * persisted JSON, still record the entry.
     */
    private static final String _NULL = "*#null#*";

    /**
     * 记录日志后启动Activity, intent为null时不启动
     *
     * @param context context
     * @param intent intent
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is logged by the line above and then ignored.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
