/*
 * Evaluates a remote JSON configuration into ad parameter values. init first restores stored AB
 * test enrolments, then fills built-in and random variables, evaluates each named filter rule
 * against those variables, and finally picks a value for each parameter from its ordered
 * conditional values, using the filter results and AB test history. All state lives in static maps
 * shared by these steps, so the call order inside init matters, and getParameter only returns data
 * after init has run. AB test enrolment is saved to preferences so a parameter keeps the same plan
 * across runs.
 */
package com.ixtafen.ad.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.ad.core.info.ValueInfo;
import com.ixtafen.lib.log.IxtafenLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.SdkCore;
import settings.AppSettings;
import storage.PrefsUtil;

/**
 * RuleConfig
 * 解析变量、条件与在线参数（含 AB 测试）
 */
class RuleConfig {

    /**
     * Supplies the version, first version and first date used for the built-in variables.
     */
    private static final AppSettings settings = SdkCore.getSettings();
    /**
     * Variable name to value and type, filled by initVariables and read by every rule check. Rule
     * keys that name an entry here are compared against it, and other keys are treated as
     * operators.
     */
    private static final Map<String, VariableInfo> variables = new HashMap<>();
    /**
     * Filter name to its evaluated result, written by loadFilters and read by checkFilters.
     */
    private static final Map<String, Boolean> filterResults = new HashMap<>();
    /**
     * Parameter name to its chosen value, as returned by getParameter.
     */
    private static final Map<String, ValueInfo> parameters = new HashMap<>();
    /**
     * Parameter name to the AB test plan it is enrolled in, mirrored in preferences so a parameter
     * stays in one plan.
     */
    private static final Map<String, ABTestInfo> abTestHistory = new HashMap<>();

    /**
     * Registers the built-in variables, then any custom "$random" variables from the "variables"
     * object. A custom name equal to a built-in one replaces it, because put overwrites.
     */
    private static void initVariables(JSONObject jsonObject, boolean isTest) {
        variables.put("version", new VariableInfo(settings.getVersion(), ValueType.String));
        variables.put("platform", new VariableInfo("android", ValueType.String));
        variables.put("channel", new VariableInfo(SdkCore.getChannel(), ValueType.String));
        // Start of today in the default time zone, in milliseconds, because todayDate and
        // toTimestamp share the yyyy-MM-dd pattern.
        variables.put("date", new VariableInfo(toTimestamp(todayDate()), ValueType.Date));
        variables.put("region", new VariableInfo(currentRegion(), ValueType.String));
        // Whole days since the stored first date; if that date does not parse, toTimestamp returns
        // 0 and the count runs from the epoch.
        variables.put("days", new VariableInfo(daysSince(toTimestamp(settings.getFirstDate())), ValueType.Integer));
        variables.put("first_version", new VariableInfo(settings.getFirstVersion(), ValueType.String));
        variables.put("isTest", new VariableInfo(isTest, ValueType.Boolean));

        if (jsonObject.has("variables")) {
            try {
                JSONObject variableJson = jsonObject.getJSONObject("variables");
                Iterator<String> keys = variableJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each entry must be an object; a non-object value throws and stops reading
                    // the remaining variables.
                    JSONObject values = variableJson.getJSONObject(key);
                    if (values.has("$random")) {
                        JSONArray array = values.getJSONArray("$random");
                        // Entries without "$random", or whose array does not hold exactly two
                        // bounds, add no variable.
                        if (array.length() == 2) {
                            int min = array.getInt(0);
                            int max = array.getInt(1);
                            // With min 0 and max 100 the result is 0 to 99, since Math.random is
                            // below 1 and the cast truncates.
                            int rand = (int) (min + (max - min) * Math.random());
                            variables.put(key, new VariableInfo(rand, ValueType.Integer));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Logged after the random variables are added, so the dump shows the final set.
        logVariables();
    }

    private static boolean hasVariable(String key) {
        return variables.containsKey(key);
    }

    /**
     * Prints only when the config debug flag is set; the log helpers below also require SdkCore
     * logging, so both must be on for output.
     */
    private static void logInfo(String s) {
        if (IxtafenAdConfig.isDebug()) {
            IxtafenLog.logLibInfo("IxtafenAd", s);
        }
    }

    private static void logFilterResults() {
        if (SdkCore.isLogEnabled()) {
            StringBuilder s = new StringBuilder();
            s.append("【内推广告条件】\n");
            Set<String> keys = filterResults.keySet();
            for (String key : keys) {
                Boolean value = filterResults.get(key);
                if (value == null) {
                    continue;
                }
                s.append("【条件】");
                s.append(key);
                s.append("=");
                s.append(value);
                s.append("\n");
            }
            logInfo(s.toString());
        }
    }

    private static void logParameters() {
        if (SdkCore.isLogEnabled()) {
            StringBuilder s = new StringBuilder();
            s.append("【内推广告参数】\n");
            Set<String> keys = parameters.keySet();
            for (String key : keys) {
                ValueInfo info = parameters.get(key);
                if (info == null) {
                    continue;
                }
                s.append("【参数】");
                // valueTitle is null when no conditional value matched, which appends as the text
                // "null".
                s.append("【").append(info.valueTitle).append("】");
                s.append(key);
                s.append("=");
                s.append(info.getString());
                s.append("\n");
            }
            logInfo(s.toString());
        }
    }

    private static void logVariables() {
        if (SdkCore.isLogEnabled()) {
            StringBuilder s = new StringBuilder();
            s.append("【内推广告变量】\n");
            Set<String> keys = variables.keySet();
            for (String key : keys) {
                VariableInfo info = variables.get(key);
                if (info == null) {
                    continue;
                }
                s.append("【变量】");
                s.append(key);
                s.append("=");
                s.append(info.value);
                s.append("\n");
            }
            logInfo(s.toString());
        }
    }

    /**
     * These three helpers all evaluate the nested object with matchesRule, so each requires every
     * key inside that object to pass.
     */
    private static boolean failsRule(JSONObject rule) {
        return !matchesRule(rule);
    }

    private static boolean passesAnyRule(JSONObject rule) {
        return matchesRule(rule);
    }

    private static boolean passesAllRules(JSONObject rule) {
        return matchesRule(rule);
    }

    /**
     * For $between, the order of the bounds comes from a HashSet, so min/max decides the range. If
     * both bounds are equal, the set holds one element, which serves as both bounds.
     */
    private static <T> boolean matchSet(T value, Set<T> rule, String op, ValueType valueType) {
        // Any operator other than $in, $notIn and $between yields false.
        switch (op) {
            case "$in":
                return rule.contains(value);
            case "$notIn":
                return !rule.contains(value);
            case "$between":
                // Only the first two elements are used. Example: rule [5, 10] with Integer value 7
                // gives min 5 and max 10, so it matches; 11 does not. Elements are parsed from
                // their string form, so the boxed type of the JSON numbers does not matter here.
                Object[] ints = rule.toArray();
                Object first = ints[0];
                Object second = ints.length > 1 ? ints[1] : first;
                switch (valueType) {
                    case Date:
                        long firstLong = Long.parseLong(String.valueOf(first));
                        long secondLong = Long.parseLong(String.valueOf(second));
                        long valueLong = Long.parseLong(String.valueOf(value));
                        return valueLong >= Math.min(firstLong, secondLong) && valueLong <= Math.max(firstLong, secondLong);
                    case Float:
                        float firstFloat = Float.parseFloat(String.valueOf(first));
                        float secondFloat = Float.parseFloat(String.valueOf(second));
                        float valueFloat = Float.parseFloat(String.valueOf(value));
                        return valueFloat >= Math.min(firstFloat, secondFloat) && valueFloat <= Math.max(firstFloat, secondFloat);
                    case Integer:
                        int firstInt = Integer.parseInt(String.valueOf(first));
                        int secondInt = Integer.parseInt(String.valueOf(second));
                        int valueInt = Integer.parseInt(String.valueOf(value));
                        return valueInt >= Math.min(firstInt, secondInt) && valueInt <= Math.max(firstInt, secondInt);
                }
                // String and Boolean variables have no range, so $between on them is false.
                return false;
        }
        return false;
    }

    /**
     * A plain expected value means $eq and an array means $in; an unknown variable name gives
     * false.
     */
    private static boolean matchVariable(String variableName, Object value) {
        boolean matches = false;
        if (variables.containsKey(variableName)) {
            VariableInfo info = variables.get(variableName);
            if (info != null) {
                matches = matchValueOrArray(info.value, value, info.type);
            }
        }
        return matches;
    }

    /**
     * Applies each operator in the nested object to the variable's value; an unknown variable name
     * gives false.
     */
    private static boolean matchVariableObject(String variableName, JSONObject rule) {
        if (variables.containsKey(variableName)) {
            VariableInfo info = variables.get(variableName);
            if (info != null) {
                return matchOperators(info.value, rule, info.type);
            }
        }
        return false;
    }

    /**
     * A rule is an object whose keys are variable names or logical operators, and every key must
     * pass for the rule to match.
     */
    private static boolean matchesRule(@NonNull JSONObject rule) {
        // Without an "isTest" key the rule expects false, so such rules match only outside test
        // mode.
        Object isTest = false;
        if (rule.has("isTest")) {
            try {
                isTest = rule.get("isTest");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!matchVariable("isTest", isTest)) {
            return false;
        }
        Iterator<String> keys = rule.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (hasVariable(key)) {
                try {
                    Object value = rule.get(key);
                    if (value instanceof JSONObject) {
                        if (!matchVariableObject(key, (JSONObject) value)) {
                            return false;
                        }
                    } else if (!matchVariable(key, value)) {
                        return false;
                    }
                } catch (JSONException e) {
                    // A JSON error on one key is printed and that key is skipped, counting as
                    // passed.
                    e.printStackTrace();
                }
            } else {
                // Keys that are neither variables nor $and/$or/$not reach default and are ignored,
                // so an unknown variable name does not block the rule.
                try {
                    // $or 与 $not 之间没有 break，会依次向下执行
                    switch (key) {
                        // Because the cases fall through, $or also runs the $not check on the
                        // same object when it fails.
                        case "$and":
                            if (!passesAllRules(rule.getJSONObject(key))) {
                                return false;
                            }
                            break;
                        // If the nested object matches, true is returned for the whole rule at
                        // once and later keys are not checked. If it does not match, the $not case
                        // sees failsRule true and does not return, so this key adds no
                        // restriction. Example: {"$or": {"region": "us"}} in region "de" leaves
                        // the other keys to decide.
                        case "$or":
                            if (passesAnyRule(rule.getJSONObject(key))) {
                                return true;
                            }
                        case "$not":
                            // $not fails the rule when the nested object matches in full.
                            if (!failsRule(rule.getJSONObject(key))) {
                                return false;
                            }
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Every key passed, or the object was empty.
        return true;
    }

    /**
     * Each name in the entry's "filters" array must have a stored true result; a name never
     * computed counts as false.
     */
    private static boolean checkFilters(JSONObject filterRule) {
        try {
            JSONArray array = filterRule.getJSONArray("filters");
            for (int i = 0; i < array.length(); i++) {
                String filter = array.getString(i);
                boolean isReach = false;
                if (filterResults.containsKey(filter)) {
                    Boolean b = filterResults.get(filter);
                    isReach = b != null && b;
                }
                if (!isReach) {
                    return false;
                }
            }
        } catch (JSONException e) {
            // A missing "filters" array throws on the first read and the method returns true, so
            // an entry without filters qualifies; an error part-way also ends in true.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Operators other than the six listed yield false; compareInt and compareLong follow the same
     * scheme.
     */
    private static boolean compareFloat(float a, float b, String op) {
        boolean r = false;
        switch (op) {
            case "$eq":
                r = (a == b);
                break;
            case "$ne":
                r = (a != b);
                break;
            case "$gt":
                r = (a > b);
                break;
            case "$lt":
                r = (a < b);
                break;
            case "$gte":
                r = (a >= b);
                break;
            case "$lte":
                r = (a <= b);
                break;
            default:
                break;
        }
        return r;
    }

    private static boolean compareInt(int a, int b, String op) {
        boolean r = false;
        switch (op) {
            case "$eq":
                r = (a == b);
                break;
            case "$ne":
                r = (a != b);
                break;
            case "$gt":
                r = (a > b);
                break;
            case "$lt":
                r = (a < b);
                break;
            case "$gte":
                r = (a >= b);
                break;
            case "$lte":
                r = (a <= b);
                break;
            default:
                break;
        }
        return r;
    }

    private static boolean compareLong(long a, long b, String op) {
        boolean r = false;
        switch (op) {
            case "$eq":
                r = (a == b);
                break;
            case "$ne":
                r = (a != b);
                break;
            case "$gt":
                r = (a > b);
                break;
            case "$lt":
                r = (a < b);
                break;
            case "$gte":
                r = (a >= b);
                break;
            case "$lte":
                r = (a <= b);
                break;
            default:
                break;
        }
        return r;
    }

    /**
     * expected is cast to the variable's boxed type (Long for Date), so the JSON value must
     * already be that type; a ClassCastException is not caught by the JSONException handlers of
     * the callers.
     */
    private static boolean compareValue(Object value, Object expected, String op,
                                        ValueType valueType) {
        switch (valueType) {
            case Integer:
                return compareInt((Integer) value, (Integer) expected, op);
            case Float:
                return compareFloat((Float) value, (Float) expected, op);
            case String:
                return compareString((String) value,
                        (String) expected, op);
            case Date:
                return compareLong((Long) value, (Long) expected, op);
            case Boolean:
                 return value == expected;
            default:
                return true;
        }
    }

    /**
     * Every operator in the object must pass. Array operands go through matchArray ($in, $notIn,
     * $between) and others through compareValue. An operator whose value cannot be read is logged
     * and skipped, and an empty object yields true.
     */
    private static boolean matchOperators(Object value, JSONObject rule,
                                          ValueType valueType) {
        Iterator<String> keys = rule.keys();
        while (keys.hasNext()) {
            String operator = keys.next();
            try {
                Object expected = rule.get(operator);
                if (expected instanceof JSONArray) {
                    if (!matchArray(value, (JSONArray) expected, operator, valueType)) {
                        return false;
                    }
                } else {
                    if (!compareValue(value, expected, operator, valueType)) {
                        return false;
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                IxtafenLog.e("checkOperator", ex);
            }
        }
        return true;
    }

    private static boolean matchArray(Object value, JSONArray array, String op,
                                      ValueType valueType) {
        boolean matches = false;
        int len = array.length();
        try {
            // Duplicate array values collapse here, so $between with equal bounds sees a single
            // element.
            Set<Object> set = new HashSet<>();
            for (int i = 0; i < len; i++) {
                set.add(array.get(i));
            }
            matches = matchSet(value, set, op, valueType);
        } catch (JSONException ex) {
            // A read error leaves matches false, so the operator fails.
            ex.printStackTrace();
            IxtafenLog.e("checkOperatorArray", ex);
        }
        return matches;
    }

    private static boolean matchValueOrArray(Object value, Object expected, ValueType valueType) {
        boolean matches;
        if (expected instanceof JSONArray) {
            matches = matchArray(value, (JSONArray) expected, "$in", valueType);
        } else {
            matches = compareValue(value, expected, "$eq", valueType);
        }
        return matches;
    }

    /**
     * Strings support only equality; ordering operators such as $gt give false.
     */
    private static boolean compareString(String value, String expected, String op) {
        switch (op) {
            case "$eq":
                return value.equals(expected);
            case "$ne":
                return !value.equals(expected);
            default:
                return false;
        }
    }

    /**
     * Walks the conditional values in order and returns the first that qualifies, or an empty
     * ValueInfo if none does, so loadParameters gets a non-null result.
     */
    private static ValueInfo chooseValue(String valueName, JSONArray matchArray) {
        try {
            int len = matchArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject filterJson = matchArray.getJSONObject(i);
                String title = getStringOrNull(filterJson, "title");
                Object value = filterJson.get("value");
                boolean isABTest = false;
                if (filterJson.has("abtest")) {
                    isABTest = filterJson.getBoolean("abtest");
                }
                if (isABTest) {
                    String exp = filterJson.getString("exp");
                    String variant = filterJson.getString("variant");
                    // Example: exp "e1" with variant "b" gives plan "e1_b"; history is keyed by
                    // parameter name, so a parameter holds one plan.
                    String plan = exp + "_" + variant;
                    ABTestInfo abTest = getABTest(valueName);
                    if (abTest == null) {
                        // Not yet enrolled for this parameter: join the first AB entry whose
                        // filters pass and persist the choice at once.
                        if (checkFilters(filterJson)) {
                            logInfo("条件检查通过，参与ABTest:" + plan);
                            ABTestInfo abTestInfo = new ABTestInfo();
                            abTestInfo.plan = plan;
                            abTestInfo.name = valueName;
                            abTestHistory.put(valueName, abTestInfo);
                            saveABTestHistory();
                            ValueInfo info = new ValueInfo();
                            info.valueTitle = title;
                            info.exp = exp;
                            info.variant = variant;
                            info.isABTest = true;
                            info.abTestName = plan;
                            info.value = value;
                            return info;
                        } else {
                            logInfo("条件检查不通过，继续判断下个ABTest:" + plan);
                        }
                    } else {
                        // Already enrolled: only the entry carrying the recorded plan is returned,
                        // and its filters are not checked again, so enrolment outlasts changed
                        // conditions. Other AB entries for this parameter are skipped.
                        if (abTest.plan.equals(plan)) {
                            logInfo("已参与的ABTest:" + plan);
                            ValueInfo info = new ValueInfo();
                            info.isABTest = true;
                            info.valueTitle = title;
                            info.exp = exp;
                            info.variant = variant;
                            info.abTestName = plan;
                            info.value = value;
                            return info;
                        } else {
                            logInfo("拒绝参与ABTest:" + plan + "，因为已参与ABTest:"
                                    + abTest.plan);
                        }
                    }
                } else {
                    // Plain entries need their filters to pass and carry only title and value.
                    if (checkFilters(filterJson)) {
                        logInfo("条件检查通过:" + title);
                        ValueInfo info = new ValueInfo();
                        info.isABTest = false;
                        info.valueTitle = title;
                        info.value = value;
                        return info;
                    } else {
                        logInfo("条件检查不通过，继续判断下个条件:" + title);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed entry aborts the walk, and the empty ValueInfo is returned.
            IxtafenLog.e("chooseFilter", e);
        }
        return new ValueInfo();
    }

    /**
     * Parses a yyyy-MM-dd string in the default time zone to milliseconds at that day's start;
     * unparseable text gives 0.
     */
    private static long toTimestamp(String strDate) {
        SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat
                .getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH);
        dateFormat.applyPattern("yyyy-MM-dd");
        try {
            Date date = dateFormat.parse(strDate);
            if (date != null) {
                return date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Nullable
    private static ABTestInfo getABTest(String name) {
        if (abTestHistory.containsKey(name)) {
            return abTestHistory.get(name);
        }
        return null;
    }

    private static String currentRegion() {
        Locale locale = Locale.getDefault();
        // A locale with country "US" gives "us"; a locale without a country gives an empty string.
        return locale.getCountry().toLowerCase();
    }

    private static String todayDate() {
        Date today = new Date();
        SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat
                .getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH);
        dateFormat.applyPattern("yyyy-MM-dd");
        return dateFormat.format(today);
    }

    @Nullable
    private static String getStringOrNull(JSONObject jsonObject, String key) {
        if (jsonObject.has(key)) {
            try {
                return jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static int daysSince(long time) {
        // Integer division drops partial days, so 36 hours gives 1; 1000 * 3600 * 24 is 86,400,000
        // and fits in an int.
        return (int) ((System.currentTimeMillis() - time) / (1000 * 3600 * 24));
    }

    @Nullable
    public static ValueInfo getParameter(String key) {
        // Unknown keys, and every key before init, give null.
        if (parameters.containsKey(key)) {
            return parameters.get(key);
        }
        return null;
    }

    /**
     * History loads before parameters because chooseValue reads it; variables before filters
     * because rules read them; filters before parameters because checkFilters reads their results.
     * The maps are not cleared, so a later call overwrites entries by name and keeps the rest.
     */
    public static void init(@NonNull JSONObject json, boolean isTest) {
        loadABTestHistory();
        initVariables(json, isTest);
        loadFilters(json);
        loadParameters(json);
    }

    /**
     * Pairs a value with its type so comparisons know which cast and operators apply.
     */
    @Keep
    private static class VariableInfo {

        Object value;
        ValueType type;

        VariableInfo(Object value, ValueType type) {
            this.value = value;
            this.type = type;
        }
    }

    /**
     * Only Date, Float and Integer support $between; String supports only $eq and $ne.
     */
    private enum ValueType {
        String, Integer, Date, Float, Boolean
    }

    /**
     * Each parameter needs valueType, defaultValue and conditionalValues; a missing one throws,
     * stops the remaining parameters and skips the log. A missing remark becomes an empty string.
     */
    private static void loadParameters(JSONObject jsonObject) {
        if (jsonObject.has("parameters")) {
            try {
                JSONObject parametersJson = jsonObject.getJSONObject("parameters");
                Iterator<String> keys = parametersJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject parameterJson = parametersJson.getJSONObject(key);
                    String remark = parameterJson.optString("remark");
                    String valueType = parameterJson.getString("valueType");
                    Object defaultValue = parameterJson.get("defaultValue");
                    JSONArray conArray = parameterJson.getJSONArray("conditionalValues");
                    ValueInfo selectFilter = chooseValue(key, conArray);
                    // The chosen info is completed with the parameter's metadata, including
                    // defaultValue even when no conditional value matched.
                    selectFilter.remark = remark;
                    selectFilter.valueType = valueType;
                    selectFilter.defaultValue = defaultValue;
                    parameters.put(key, selectFilter);
                }
                logParameters();
            } catch (JSONException e) {
                e.printStackTrace();
                IxtafenLog.e("解析在线参数", e);
            }
        }
    }

    /**
     * Each named filter is evaluated once with matchesRule; filters cannot refer to one another
     * because matchesRule does not read filterResults.
     */
    private static void loadFilters(JSONObject jsonObject) {
        if (jsonObject.has("filters")) {
            try {
                JSONObject filtersJson = jsonObject.getJSONObject("filters");
                Iterator<String> keys = filtersJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject filterJson = filtersJson.getJSONObject(key);
                    boolean isMatch = matchesRule(filterJson);
                    filterResults.put(key, isMatch);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        logFilterResults();
    }

    /**
     * Loads only while the map is empty, so later init calls keep in-memory enrolments instead of
     * rereading preferences.
     */
    private static void loadABTestHistory() {
        if (!abTestHistory.isEmpty()) {
            return;
        }
        String abTestStr = PrefsUtil.getString("ixtafen_ad_ab_test_history", null);
        if (abTestStr == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(abTestStr);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject jsonObject = json.getJSONObject(key);
                String name = getStringOrNull(jsonObject, "name");
                String plan = getStringOrNull(jsonObject, "plan");
                String filter = getStringOrNull(jsonObject, "filter");
                ABTestInfo abTestInfo = new ABTestInfo();
                abTestInfo.name = name;
                abTestInfo.plan = plan;
                abTestInfo.filter = filter;

                abTestHistory.put(key, abTestInfo);
            }
        } catch (JSONException e) {
            // A parse error stops loading; entries read before it stay in the map.
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the whole history on each enrolment; with an empty map nothing is written, so the
     * stored value is left unchanged.
     */
    private static void saveABTestHistory() {
        if (abTestHistory.isEmpty()) {
            return;
        }
        JSONObject json = new JSONObject();
        Set<String> keys = abTestHistory.keySet();
        for (String key : keys) {
            ABTestInfo abTestInfo = abTestHistory.get(key);
            if (abTestInfo == null) {
                continue;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", abTestInfo.name);
                jsonObject.put("plan", abTestInfo.plan);
                jsonObject.put("filter", abTestInfo.filter);
                json.put(key, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        PrefsUtil.putString("ixtafen_ad_ab_test_history", json.toString());
    }

    @Keep
    private static class ABTestInfo {
        public String name;
        public String plan;
        public String filter;
    }
}
