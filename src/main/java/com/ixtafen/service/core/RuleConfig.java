/*
 * Picks values for remotely configured parameters by testing rules against facts about the device
 * and the app install. loadConfig runs four steps in order: stored AB test enrollments are read,
 * variables are rebuilt, named filters are evaluated against those variables into filterResults,
 * and each parameter then walks its conditional values against filterResults and abTests. All
 * state lives in static maps shared across calls, so a later load overwrites earlier entries of
 * the same name, and getParameter reads what the last load chose. AB enrollments and random draws
 * are saved to SharedPreferences so a device keeps the same choice across launches.
 */
package com.ixtafen.service.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.info.AppInfo;
import com.ixtafen.lib.core.tools.SharedPreferencesHelper;
import com.ixtafen.lib.log.IxtafenLog;
import com.ixtafen.service.core.info.ValueInfo;
import com.vdurmont.semver4j.Semver;
import com.vdurmont.semver4j.SemverException;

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

class RuleConfig {

  /**
   * Preferences key for the enrollment map, stored as a JSON object keyed by parameter name whose
   * entries hold name, plan and filter.
   */
  private static final String AB_TEST_HISTORY = "ixtafen_service_ab_test_history";
  /**
   * Prefix for stored random draws, so a variable "group" is kept under "com.service.value_group".
   */
  private static final String SHARE_PREFIX = "com.service.value_";

  /**
   * Read once, when the class is initialised.
   */
  private static final AppInfo appInfo = IxtafenCore.getAppInfo();
  /**
   * Variable name to current value and type; matchConditions looks every rule key up here before
   * treating it as a combinator.
   */
  private static final Map<String, VariableInfo> variables = new HashMap<>();
  /**
   * Filter name to its result from the latest loadFilters; matchFilters treats a missing name as
   * failing.
   */
  private static final Map<String, Boolean> filterResults = new HashMap<>();
  private static final Map<String, ValueInfo> parameters = new HashMap<>();
  /**
   * Parameter name to its AB enrollment, filled from preferences on the first load and by
   * chooseValue on enrollment.
   */
  private static final Map<String, ABTestInfo> abTests = new HashMap<>();

  /**
   * Returns null until a load has stored an entry for this name, or after clearParameters.
   */
  @Nullable
  public static ValueInfo getParameter(String name) {
    if (parameters.containsKey(name)) {
      return parameters.get(name);
    }
    return null;
  }

  public static void loadConfig(@NonNull JSONObject json, boolean isTest) {
    loadAbTestHistory();
    loadVariables(json, isTest);
    loadFilters(json);
    loadParameters(json);
  }

  /**
   * Preferences are read only while the map is empty, which is the first load in the process;
   * later loads keep the in-memory map, which chooseValue already updates and saves. If a stored
   * entry cannot be read, entries read before it are kept and the rest are dropped.
   */
  private static void loadAbTestHistory() {
    if (abTests.isEmpty()) {
      String history = SharedPreferencesHelper.getValue(AB_TEST_HISTORY, null);
      if (history != null) {
        try {
          JSONObject obj = new JSONObject(history);
          Iterator<String> names = obj.keys();
          while (names.hasNext()) {
            String name = names.next();
            JSONObject objTest = obj.getJSONObject(name);
            String plan = getStringOrNull(objTest, "plan");
            String filter = getStringOrNull(objTest, "filter");
            String planName = getStringOrNull(objTest, "name");
            ABTestInfo abTestInfo = new ABTestInfo();
            abTestInfo.name = planName;
            abTestInfo.plan = plan;
            abTestInfo.filter = filter;
            abTests.put(name, abTestInfo);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * A filter whose value is an object is one rule; an array is an OR over rule objects. A value of
   * any other type leaves that filter's earlier result, if any, as it was.
   */
  private static void loadFilters(JSONObject json) {
    // 加载filters
    if (json.has("filters")) {
      try {
        JSONObject filters = json.getJSONObject("filters");
        Iterator<String> filterNames = filters.keys();
        while (filterNames.hasNext()) {
          String filterName = filterNames.next();
          Object condition = filters.get(filterName);
          if (condition instanceof JSONObject) {
            boolean result = matchConditions((JSONObject) condition);
            filterResults.put(filterName, result);
          } else if (condition instanceof JSONArray) {
            JSONArray conditions = (JSONArray) condition;
            // Dropping the old result first lets the containsKey check below tell whether an
            // element matched in this load; with [{"region":"us"},{"region":"ca"}] and region
            // "ca", true is stored at the second element, and with no match false is stored.
            filterResults.remove(filterName);
            for (int i = 0; i < conditions.length(); i++) {
              JSONObject c = conditions.getJSONObject(i);
              boolean result = matchConditions(c);
              if (result) {
                filterResults.put(filterName, true);
                break;
              }
            }
            if (!filterResults.containsKey(filterName)) {
              filterResults.put(filterName, false);
            }
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    // Runs even when the config has no "filters" key.
    logFilters();
  }

  private static void loadVariables(JSONObject json, boolean isTest) {
    // 重置变量
    variables.put("version", new VariableInfo(appInfo.getNowVerName(), DataType.Version));
    variables.put("platform", new VariableInfo("android", DataType.String));
    variables.put("channel", new VariableInfo(IxtafenCore.getChannel(), DataType.String));
    // Today at local midnight in epoch milliseconds, so Date conditions compare whole days.
    variables.put("date", new VariableInfo(parseDate(getToday()), DataType.Date));
    variables.put("region", new VariableInfo(getRegion(), DataType.String));
    // Whole days since the first recorded date; an unparseable first date becomes 0L in parseDate,
    // so the count then runs from the epoch.
    variables.put("days", new VariableInfo(daysSince(parseDate(appInfo.getFirstDate())), DataType.Integer));
    variables.put("first_version", new VariableInfo(appInfo.getFirstVerName(), DataType.Version));
    variables.put("isTest", new VariableInfo(isTest, DataType.Boolean));

    // 更新variables
    if (json.has("variables")) {
      try {
        JSONObject objVariables = json.getJSONObject("variables");
        Iterator<String> varNames = objVariables.keys();
        while (varNames.hasNext()) {
          String varName = varNames.next();
          Object varObj = objVariables.get(varName);
          // 取值范围
          if (varObj instanceof JSONObject) {
            JSONObject varRange = objVariables.getJSONObject(varName);
            if (varRange.has("$random")) {
              JSONArray objRange = varRange.getJSONArray("$random");
              if (objRange.length() == 2) {
                // -1 means "not yet drawn"; once stored, the draw is reused on every later load,
                // even if the configured range changes, so each device stays in one bucket.
                int cache = getStoredInt(varName, -1);
                if (cache < 0) {
                  int start = objRange.getInt(0);
                  int end = objRange.getInt(1);
                  // The cast truncates toward zero and Math.random is below 1, so a range of [0,
                  // 100] yields 0 through 99.
                  cache = (int) (start + Math.random() * (end - start));
                  saveStoredInt(varName, cache);
                }
                variables.put(varName, new VariableInfo(cache, DataType.Integer));
              }
            }
            // 随机生成一个0-1浮点值
          } else if (varObj instanceof String) {
            String type = objVariables.getString(varName);
            if ("$rand".equals(type)) {
              // Same caching for "$rand": a float in [0, 1) drawn once and typed Double, which
              // compareValue reads through the float and double comparisons.
              float cache = getStoredFloat(varName, -1f);
              if (cache < 0) {
                cache = (float) Math.random();
                saveStoredFloat(varName, cache);
              }
              variables.put(varName, new VariableInfo(cache, DataType.Double));
            }
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    logVariables();
  }

  private static boolean hasVariable(String name) {
    return variables.containsKey(name);
  }

  /**
   * Both this flag and IxtafenCore.isDebug must be on for the log helpers below to print.
   */
  private static void logDebug(String log) {
    if (IxtafenServiceConfig.isDebug()) {
      IxtafenLog.logLibInfo("IxtafenService", log);
    }
  }

  private static void logFilters() {
    if (IxtafenCore.isDebug()) {
      StringBuilder builder = new StringBuilder();
      builder.append("【在线参数条件】").append("\n");
      for (String key : filterResults.keySet()) {
        Boolean value = filterResults.get(key);
        if (value != null) {
          builder.append("【条件】").append(key).append("=").append(value).append("\n");
        }
      }
      logDebug(builder.toString());
    }
  }

  private static void logParameters() {
    if (IxtafenCore.isDebug()) {
      StringBuilder builder = new StringBuilder();
      builder.append("【路由参数】").append("\n");
      for (String key : parameters.keySet()) {
        ValueInfo value = parameters.get(key);
        if (value != null) {
          builder.append("【参数】【").append(value.remark).append("】").append(key).append("=").append(value.getString()).append("\n");
        }
      }
      logDebug(builder.toString());
    }
  }

  private static void logVariables() {
    if (IxtafenCore.isDebug()) {
      StringBuilder builder = new StringBuilder();
      builder.append("【在线参数变量】").append("\n");
      for (String key : variables.keySet()) {
        VariableInfo value = variables.get(key);
        if (value != null) {
          builder.append("【变量】").append(key).append("=").append(value.value).append("\n");
        }
      }
      logDebug(builder.toString());
    }
  }

  private static boolean isNotMatched(JSONObject conditionObj) {
    return !matchConditions(conditionObj);
  }

  private static boolean isMatched(JSONObject conditionObj) {
    return matchConditions(conditionObj);
  }

  private static void saveAbTestHistory() {
    if (!abTests.isEmpty()) {
      JSONObject jsonObject = new JSONObject();
      Set<String> keys = abTests.keySet();
      for (String key : keys) {
        ABTestInfo obj = abTests.get(key);
        if (obj != null) {
          try {
            JSONObject objTest = new JSONObject();
            objTest.put("name", obj.name);
            objTest.put("plan", obj.plan);
            objTest.put("filter", obj.filter);
            jsonObject.put(key, objTest);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
      SharedPreferencesHelper.setValue(AB_TEST_HISTORY, jsonObject.toString());
    }
  }

  private static void saveStoredFloat(String varName, float cache) {
    SharedPreferencesHelper.setValue(SHARE_PREFIX + varName, cache);
  }

  private static void saveStoredInt(String varName, int cache) {
    SharedPreferencesHelper.setValue(SHARE_PREFIX + varName, cache);
  }

  /**
   * value_type, default_value and conditional_values are required; a missing one throws, which
   * ends the loop, so later parameters are not loaded and logParameters is skipped. remark is
   * optional and becomes an empty string when absent.
   */
  private static void loadParameters(JSONObject json) {
    if (json.has("parameters")) {
      try {
        JSONObject objParams = json.getJSONObject("parameters");
        Iterator<String> paramNames = objParams.keys();
        while (paramNames.hasNext()) {
          String paramName = paramNames.next();
          JSONObject objItem = objParams.getJSONObject(paramName);
          String remark = objItem.optString("remark");
          String value_type = objItem.getString("value_type");
          Object default_value = objItem.get("default_value");
          JSONArray objConds = objItem.getJSONArray("conditional_values");
          // chooseValue returns a ValueInfo on every path, so the fields below can be set
          // directly.
          ValueInfo valueInfo = chooseValue(paramName, objConds);
          valueInfo.remark = remark;
          valueInfo.valueType = value_type;
          valueInfo.defaultValue = default_value;
          parameters.put(paramName, valueInfo);
        }
        logParameters();
      } catch (JSONException e) {
        e.printStackTrace();
        IxtafenLog.e("解析在线参数", e);
      }
    }
  }

  /**
   * Used for "$and": every key of the nested object must pass, just as at the top level.
   */
  private static boolean matchesAll(JSONObject conditionObj) {
    return matchConditions(conditionObj);
  }

  /**
   * The bounds for $between come from a HashSet, so they follow hash order, not config order. The
   * numeric and Date branches use min and max so that order does not matter. Equal bounds collapse
   * in the set into one element, which serves as both bounds.
   */
  private static <T> boolean checkSetOperator(T value, Set<T> range, String operator, DataType type) {
    switch (operator) {
      case "$in":
        return range.contains(value);
      case "$notIn":
      case "$nin":
        return !range.contains(value);
      case "$between":
        // Bounds and value are converted through their text, so JSON numbers and numeric strings
        // both work; text that does not parse throws a NumberFormatException, which the callers in
        // this class do not catch.
        Object[] bounds = range.toArray();
        Object min = bounds[0];
        Object max = bounds.length > 1 ? bounds[1] : min;
        switch (type) {
          case Integer:
            int minInt = Integer.parseInt(String.valueOf(min));
            int maxInt = Integer.parseInt(String.valueOf(max));
            int intValue = Integer.parseInt(String.valueOf(value));
            return intValue >= Math.min(minInt, maxInt) && intValue <= Math.max(minInt, maxInt);
          case Float:
            float minFloat = Float.parseFloat(String.valueOf(min));
            float maxFloat = Float.parseFloat(String.valueOf(max));
            float floatValue = Float.parseFloat(String.valueOf(value));
            return floatValue >= Math.min(minFloat, maxFloat) && floatValue <= Math.max(minFloat, maxFloat);
          case Double:
            double minDouble = Double.parseDouble(String.valueOf(min));
            double maxDouble = Double.parseDouble(String.valueOf(max));
            double doubleValue = Double.parseDouble(String.valueOf(value));
            return doubleValue >= Math.min(minDouble, maxDouble) && doubleValue <= Math.max(minDouble, maxDouble);
          case Date:
            long minLong = Long.parseLong(String.valueOf(min));
            long maxLong = Long.parseLong(String.valueOf(max));
            long longValue = Long.parseLong(String.valueOf(value));
            return longValue >= Math.min(minLong, maxLong) && longValue <= Math.max(minLong, maxLong);
          case Version:
            Semver startVersion, endVersion, targetVersion;
            try {
              startVersion = new Semver(String.valueOf(min));
              endVersion = new Semver(String.valueOf(max));
              targetVersion = new Semver(String.valueOf(value));
            } catch (SemverException e) {
              return false;
            }
            // Checked in both directions so reversed bounds still work: bounds "2.0.0" and "1.0.0"
            // accept "1.5.0".
            return (targetVersion.isGreaterThanOrEqualTo(startVersion) && targetVersion.isLowerThanOrEqualTo(endVersion))
                || (targetVersion.isGreaterThanOrEqualTo(endVersion) && targetVersion.isLowerThanOrEqualTo(startVersion));
          default:
            return false;
        }
      default:
        return false;
    }
  }

  /**
   * Handles a bare value condition; it returns false for an unknown variable, though
   * matchConditions only calls it for known ones.
   */
  private static boolean checkVariable(String key, Object value) {
    if (variables.containsKey(key)) {
      VariableInfo condition = variables.get(key);
      if (condition != null) {
        return matchValue(condition.value, value, condition.type);
      }
    }
    return false;
  }

  /**
   * Handles an operator object such as {"$gte":3} for the named variable.
   */
  private static boolean checkVariableObject(String key, JSONObject conditionObj) {
    if (variables.containsKey(key)) {
      VariableInfo condition = variables.get(key);
      if (condition != null) {
        return checkOperators(condition.value, conditionObj, condition.type);
      }
    }
    return false;
  }

  private static boolean compareDouble(double a, double b, String op) {
    switch (op) {
      case "$eq":
        return a == b;
      case "$ne":
        return a != b;
      case "$gt":
        return a > b;
      case "$gte":
        return a >= b;
      case "$lt":
        return a < b;
      case "$lte":
        return a <= b;
      default:
        return false;
    }
  }

  /**
   * Keys are combined with AND. A variable key with an object value is an operator map, and any
   * other value means equality or membership. Keys that are neither variables nor "$and", "$or" or
   * "$not" are skipped, so a rule naming an unknown variable does not fail it, and a JSONException
   * while reading a key also lets that key pass. An empty object matches. Example:
   * {"region":["us","ca"],"days":{"$gte":3}} needs region in the set and at least three days.
   */
  private static boolean matchConditions(@NonNull JSONObject rules) {
    Iterator<String> keys = rules.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      if (hasVariable(key)) {
        Object value;
        try {
          value = rules.get(key);
          boolean result;
          if (value instanceof JSONObject) {
            result = checkVariableObject(key, (JSONObject) value);
          } else {
            result = checkVariable(key, value);
          }
          if (!result) {
            return false;
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }

      } else {
        try {
          switch (key) {
            case "$and":
              JSONObject obj = rules.getJSONObject(key);
              if (!matchesAll(obj)) {
                return false;
              }
              break;
            case "$or":
              JSONObject obj2 = rules.getJSONObject(key);
              // A matching "$or" object ends the check as true, skipping any later keys of this
              // rule.
              if (isMatched(obj2)) {
                return true;
              }
            case "$not":
              JSONObject obj3 = rules.getJSONObject(key);
              // "$not" fails the rule when its nested object matches.
              if (!isNotMatched(obj3)) {
                return false;
              }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
    return true;
  }

  /**
   * Every name in the entry's "filters" array must have a stored true result, and an unknown name
   * fails. With no "filters" key, getJSONArray throws, the catch swallows it and the entry matches
   * unconditionally; an empty array also matches.
   */
  private static boolean matchFilters(JSONObject obj) {
    // 命中原有filters
    try {
      JSONArray filters = obj.getJSONArray("filters");
      for (int i = 0; i < filters.length(); i++) {
        String filterName = filters.getString(i);
        if (!(filterResults.containsKey(filterName)) || (filterResults.get(filterName) == null) || !Boolean.TRUE.equals(filterResults.get(filterName))) {
          return false;
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return true;
  }

  private static boolean compareFloat(float a, float b, String op) {
    switch (op) {
      case "$eq":
        return a == b;
      case "$ne":
        return a != b;
      case "$gt":
        return a > b;
      case "$gte":
        return a >= b;
      case "$lt":
        return a < b;
      case "$lte":
        return a <= b;
      default:
        return false;
    }
  }

  private static boolean compareInt(int a, int b, String op) {
    switch (op) {
      case "$eq":
        return a == b;
      case "$ne":
        return a != b;
      case "$gt":
        return a > b;
      case "$gte":
        return a >= b;
      case "$lt":
        return a < b;
      case "$lte":
        return a <= b;
      default:
        return false;
    }
  }

  private static boolean compareLong(long a, long b, String op) {
    switch (op) {
      case "$eq":
        return a == b;
      case "$ne":
        return a != b;
      case "$gt":
        return a > b;
      case "$gte":
        return a >= b;
      case "$lt":
        return a < b;
      case "$lte":
        return a <= b;
      default:
        return false;
    }
  }

  /**
   * The casts follow the variable types built in loadVariables: Integer needs an Integer operand,
   * Version and String need strings, Date holds epoch-millis Long and accepts "yyyy-MM-dd" text or
   * a Long, and Double holds the float from "$rand". An operand of another JSON type fails its
   * cast with a ClassCastException.
   */
  private static boolean compareValue(Object x, Object y, String op, DataType type) {
    switch (type) {
      case Integer:
        return compareInt((Integer) x, (Integer) y, op);
      case Version:
        return compareVersion((String) x, (String) y, op);
      case String:
        return compareString((String) x, (String) y, op);
      case Date:
        if (y instanceof String) {
          long longTime = RuleConfig.parseDate(y.toString());
          return compareLong((Long) x, longTime, op);
        } else if (y instanceof Long) {
          return compareLong((Long) x, (Long) y, op);
        }
        return false;
      case Float:
        float fTarget = Float.parseFloat(String.valueOf(y));
        return compareFloat((Float) x, fTarget, op);
      case Double:
        if (y instanceof Integer) {
          // An Integer or Double operand is widened, so {"$lt":0.5} with a stored draw of 0.3 is
          // true.
          return compareDouble((Float) x, Double.parseDouble(String.valueOf(y)), op);
        } else if (y instanceof Double) {
          return compareDouble((Float) x, Double.parseDouble(String.valueOf(y)), op);
        } else if (y instanceof Float) {
          float fTarget2 = Float.parseFloat(String.valueOf(y));
          return compareFloat((Float) x, fTarget2, op);
        }
        return x == y;
      case Boolean:
        return x == y;
    }
    return true;
  }

  /**
   * Every operator in the object must pass, e.g. {"$gte":"1.2.0","$lt":"2.0.0"} for a Version
   * variable. Array operands go to the set check, and an operator whose value cannot be read is
   * skipped.
   */
  private static boolean checkOperators(Object x, JSONObject operatorObj, DataType type) {
    Iterator<String> operatorsKeys = operatorObj.keys();
    while (operatorsKeys.hasNext()) {
      String op = operatorsKeys.next();
      try {
        Object y = operatorObj.get(op);
        if (y instanceof JSONArray) {
          if (!checkInArray(x, (JSONArray) y, op, type)) {
            return false;
          }
        } else {
          if (!compareValue(x, y, op, type)) {
            return false;
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
        IxtafenLog.e("checkOperator", e);
      }
    }
    return true;
  }

  /**
   * Duplicates collapse in the HashSet, and membership uses equals, so elements must have the
   * boxed type of the variable value: Integer 3 does not equal Long 3. Unlike $eq, $in on strings
   * is case-sensitive.
   */
  private static boolean checkInArray(Object x, JSONArray rangeArray, String op, DataType type) {
    int len = rangeArray.length();
    try {
      Set<Object> range = new HashSet<>();
      for (int j = 0; j < len; j++) {
        range.add(rangeArray.get(j));
      }
      return checkSetOperator(x, range, op, type);
    } catch (JSONException e) {
      e.printStackTrace();
      IxtafenLog.e("checkOperatorArray", e);
    }
    return false;
  }

  /**
   * A bare array means "$in" and any other bare value means "$eq"; e.g. "platform":"ANDROID"
   * matches because string $eq ignores case.
   */
  private static boolean matchValue(Object x, Object y, DataType type) {
    if (y instanceof JSONArray) {
      return checkInArray(x, (JSONArray) y, "$in", type);
    } else {
      return compareValue(x, y, "$eq", type);
    }
  }

  /**
   * $regex uses String.matches, which must cover the whole string: "a.*" matches "abc", but "b"
   * does not.
   */
  private static boolean compareString(String a, String b, String op) {
    switch (op) {
      case "$eq":
        return a.equalsIgnoreCase(b);
      case "$ne":
        return !a.equalsIgnoreCase(b);
      case "$gt":
        return a.compareToIgnoreCase(b) > 0;
      case "$gte":
        return a.compareToIgnoreCase(b) >= 0;
      case "$lt":
        return a.compareToIgnoreCase(b) < 0;
      case "$lte":
        return a.compareToIgnoreCase(b) <= 0;
      case "$regex":
        return a.matches(b);
      default:
        return false;
    }
  }

  /**
   * Both strings are parsed as Semver before the switch, so even $eq and $regex need version
   * strings that Semver accepts; a string that Semver rejects makes every operator false. $eq and
   * $ne compare the text, ignoring case, not the parsed versions.
   */
  private static boolean compareVersion(String a, String b, String op) {
    Semver x, y;
    try {
      x = new Semver(a);
      y = new Semver(b);
    } catch (SemverException e) {
      return false;
    }
    switch (op) {
      case "$eq":
        return a.equalsIgnoreCase(b);
      case "$ne":
        return !a.equalsIgnoreCase(b);
      case "$gt":
        return x.isGreaterThan(y);
      case "$gte":
        return x.isGreaterThanOrEqualTo(y);
      case "$lt":
        return x.isLowerThan(y);
      case "$lte":
        return x.isLowerThanOrEqualTo(y);
      case "$regex":
        return a.matches(b);
      default:
        return false;
    }
  }

  /**
   * Entries are tried in order and the first that passes wins. An "abtesting" entry forms its plan
   * as name + "_" + variant, so "exp1" and "b" give "exp1_b". Without an enrollment for this
   * parameter, a passing entry enrolls it and saves at once. Once enrolled, only the entry with
   * the same plan is returned, without re-checking its filters; other AB entries are skipped,
   * while plain entries are still tried. If nothing passes, or an entry cannot be read, an empty
   * ValueInfo is returned.
   */
  private static ValueInfo chooseValue(String paramName, JSONArray values) {
    try {
      int len = values.length();
      logDebug("开始遍历所有value：数量" + len);
      for (int i = 0; i < len; i++) {
        JSONObject objTarget = values.getJSONObject(i);
        String title = String.valueOf(i);
        // "value" is required; an entry without it throws and ends the walk with the empty result.
        Object assignValue = objTarget.get("value");
        String type = objTarget.optString("type");
        // eyewind实验组处理
        if ("abtesting".equals(type)) {
          String exp = objTarget.getString("name");
          String variant = objTarget.getString("variant");
          String abTestPlan = exp + "_" + variant;
          ABTestInfo history = getAbTest(paramName);
          // 判断是否已经参与AB测试
          if (history == null) {
            if (matchFilters(objTarget)) {
              logDebug("第" + i + "个value，条件检查通过，参与ABTest:" + abTestPlan);
              // 保存AB测试实验信息：参与计划abTestPlan，参数名paramName
              ABTestInfo testInfo = new ABTestInfo();
              testInfo.plan = abTestPlan;
              testInfo.name = paramName;
              // Enrollment is keyed by parameter name, so one parameter holds at most one plan;
              // filter stays null here.
              abTests.put(paramName, testInfo);
              // Saved before returning so the enrollment survives a restart.
              saveAbTestHistory();
              ValueInfo param = new ValueInfo();
              param.valueTitle = title;
              param.exp = exp;
              param.name = exp;
              param.variant = variant;
              param.isABTest = true;
              param.abTestName = abTestPlan;
              param.value = assignValue;
              return param;
            } else {
              logDebug("第" + i + "个value，条件检查不通过，继续判断下个:" + abTestPlan);
            }
          } else {
            // 已经参与的实验，若为当前实验计划，则返回当前实验组的值
            if (history.plan.equals(abTestPlan)) {
              logDebug("已参与ABTest:" + abTestPlan);
              ValueInfo param = new ValueInfo();
              param.isABTest = true;
              param.valueTitle = title;
              param.exp = exp;
              param.name = exp;
              param.variant = variant;
              param.abTestName = abTestPlan;
              param.value = assignValue;
              return param;
            }
            // 若为其他实验计划，则这里不判断条件
            else {
              logDebug("拒绝参与ABTest:" + abTestPlan + "，因为已参与ABTest:" + history.plan);
            }
          }
        }
        // 普通条件处理
        else {
          // 条件通过
          if (matchFilters(objTarget)) {
            logDebug("第" + i + "个value，条件检查通过");
            ValueInfo param = new ValueInfo();
            param.isABTest = false;
            param.valueTitle = title;
            param.value = assignValue;
            return param;
          }
          // 条件不通过，继续判断下个value
          else {
            logDebug("第" + i + "个value，条件检查不通过，继续判断下个value");
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
      IxtafenLog.e("chooseFilter", e);
    }
    return new ValueInfo();
  }

  /**
   * Leaves variables, filterResults and abTests untouched.
   */
  public static void clearParameters() {
    parameters.clear();
  }

  /**
   * Parses in the default time zone, to midnight of that day; any ParseException yields 0L.
   */
  private static long parseDate(String date) {
    SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH);
    sdf.applyPattern("yyyy-MM-dd");
    Date d = null;
    try {
      d = sdf.parse(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    if (d != null) {
      return d.getTime();
    }
    return 0L;
  }

  @Nullable
  private static ABTestInfo getAbTest(String paramName) {
    if (abTests.containsKey(paramName)) {
      return abTests.get(paramName);
    }
    return null;
  }

  private static String getRegion() {
    return Locale.getDefault().getCountry().toLowerCase();
  }

  private static String getToday() {
    Date now = new Date();
    SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH);
    sdf.applyPattern("yyyy-MM-dd");
    return sdf.format(now);
  }

  @Nullable
  private static String getStringOrNull(JSONObject objTest, String fieldName) {
    if (objTest.has(fieldName)) {
      try {
        return objTest.getString(fieldName);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Integer division truncates, so 47 hours counts as 1 day, and a timestamp in the future gives a
   * negative count.
   */
  private static int daysSince(long timestamp) {
    long now = System.currentTimeMillis();
    return (int) ((now - timestamp) / 1000 / 60 / 60 / 24);
  }

  private static float getStoredFloat(String varName, float defaultValue) {
    return SharedPreferencesHelper.getValue(SHARE_PREFIX + varName, defaultValue);
  }

  /**
   * loadVariables passes -1 as the default to detect a missing stored draw.
   */
  private static int getStoredInt(String varName, int defaultValue) {
    return SharedPreferencesHelper.getValue(SHARE_PREFIX + varName, defaultValue);
  }

  @Keep
  private static class VariableInfo {
    DataType type;
    Object value;

    VariableInfo(Object value, DataType type) {
      this.value = value;
      this.type = type;
    }
  }

  /**
   * In chooseValue, name holds the parameter name and plan holds the name_variant string that
   * later loads compare against.
   */
  @Keep
  private static class ABTestInfo {
    public String name;
    public String plan;
    public String filter;
  }

  /**
   * Selects how compareValue and checkSetOperator read both sides of a condition.
   */
  private enum DataType {
    String, // 字符串
    Integer, // 整数
    Date, // 日期
    Float, // 浮点数
    Boolean, // 布尔值
    Double, // 双精度浮点数
    Version, // 语义化版本
  }
}
