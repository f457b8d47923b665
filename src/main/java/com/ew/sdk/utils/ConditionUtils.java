/*
 * Evaluates control expressions carried by Condition objects against an ad request (ad type, page,
 * entry) and against app, device and user state read from Constant, AppStart and the device. An
 * expression is a set of clauses joined by "||" and treated as OR, and each clause is a set of
 * "key:value" fields joined by "$$" and treated as AND; keys end in _in (must match) or _out (must
 * not match). Every public method takes the same path: splitClauses breaks the text into clauses,
 * parseRule turns one clause into a key map, and the matches* helpers each check one field. The
 * public methods then filter a list of conditions, pick the highest-priority match, or read a "1"
 * flag from the matching rule in Constant.ctrlDatas. Checking vtime_in or vtime_out can also write
 * the stored version time into AppStart.cache.
 */
package com.ew.sdk.utils;

import android.os.Build;
import android.text.TextUtils;

import com.common.utils.AppUtils;
import com.common.utils.DLog;
import com.common.utils.DeviceUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Condition;
import com.ew.sdk.plugin.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConditionUtils {
  /**
   * 判断指定广告类型、页面和入口是否被ctrl控制
   */
  public static boolean adCtrl(String adType, String page, String from) {
    // Reads the shared global list on each call, so the answer follows whatever list is installed
    // in Constant at that moment.
    List<Condition> ctrlDatas = Constant.ctrlDatas;
    if (ctrlDatas != null && resolveCtrlResult(ctrlDatas, adType, page, from)) {
      if (DLog.isDebug()) {
        DLog.d(adType + " page==>" + page + " is ctrl");
      }
      return true;
    }
    return false;
  }


  /**
   * 返回符合条件且优先级最高的配置下标，没有则返回-1
   */
  public static int ad(List<Condition> conditions, String adType, String page, String from) {
    // Null and empty lists both give -1, the same result as a list in which nothing matches.
    if (conditions == null || conditions.size() == 0) return -1;
    int len = conditions.size();
    boolean[] isConform = new boolean[len];
    // Both start at -1, so a matching condition whose priority is -1 or lower is never chosen and
    // the method still returns -1.
    int tPriority = -1, tIndex = -1;
    //1.过滤出来符合全部条件的的配置
    for (int i = 0; i < len; i++) {
      isConform[i] = app(conditions.get(i).expression, adType, page, from);
    }
    //2.获取最高优先级id
    for (int i = 0; i < len; i++) {
      // The strict comparison keeps the earliest index on a tie: with priorities [3, 5, 5] and all
      // three matching, the result is 1.
      if (isConform[i] && tPriority < conditions.get(i).priority) {
        tPriority = conditions.get(i).priority;
        tIndex = i;
      }
    }
    return tIndex;
  }

  /**
   * Returns true if any condition's expression matches, and false if none does.
   * matchExpressionFlag only yields 0 or 1, so whenever a result is non-zero it is 1.
   */
  private static boolean resolveCtrlResult(List<Condition> conditions, String adType, String page, String from) {
    if (conditions == null || conditions.size() == 0) return false;
    int len = conditions.size();
    // One flag per condition, in list order: 1 means matched and 0 means not matched or no rule.
    int[] result = new int[len];
    int num = 0;
    for (int i = 0; i < len; i++) {
      result[i] = matchExpressionFlag(conditions.get(i).expression, adType, page, from);
      if (result[i] == 0) {
        num++;
      }
    }
    // Each condition gave 0, so none of them control this request.
    if (num == len) return false;

    //取最高优先级ctrl过滤出的结果
    int tPriority = 0;
    // Stays true when the only matches have priority 0 or below, because the priority loop then
    // never overwrites it.
    boolean isMeetCondition = true;
    for (int i = 0; i < len; i++) {
      //不等于0，说明过滤到了
      if (result[i] != 0 && tPriority < conditions.get(i).priority) {
        tPriority = conditions.get(i).priority;
        // Records the verdict of the highest-priority condition that matched. Ties keep the
        // earliest condition.
        isMeetCondition = result[i] == 1;
      }
    }
    return isMeetCondition;
  }


  /**
   * 加效率  只需要result int=0 或 1  匹配ctrl(匹配到是1  没匹配到是0)
   * <p>
   * param ctrl 控制哪些类型的广告  参数名_in或者_out py  adtype_in:6,7$$age_in:11  ||  area_out:取值$$ upid_in:取值
   */
  public static int matchExpressionFlag(String ctrl, String adtype, String page, String from) {
    // 0 is the "not matched" value, so an empty expression counts as not controlling anything.
    // This is the opposite of app(), which passes an empty expression.
    int result = 0;
    //如果配置没有控制规则  就直接通过
    if (TextUtils.isEmpty(ctrl)) return result;

    List<String> strings = splitClauses(ctrl);
    for (String s : strings) {
      HashMap<String, String> expression = parseRule(s);
      // A clause that carries any of these keys ends the scan with 0, so later clauses are not
      // checked. Clauses before it have already returned 1 if they matched.
      if (expression.containsKey("custom_ctrl") || expression.containsKey("cross_filter") || expression.containsKey("gift_template") || expression.containsKey("icon_template") || expression.containsKey("check_ctrl"))
        return result;
      // Same four checks as app(), joined with && so the first failing field ends the check of
      // this clause.
      if (matchesAdType(expression, adtype)
          && matchesPage(expression, page)
          && matchesEntry(expression, from)
          && matchesFullConditions(expression)) {
        return 1;
      }
    }
    return result;
  }


  /**
   * ctrlDatas must not be null, because size() is called on it directly; the two-argument overload
   * returns null instead. entry is passed as the page argument of app() and null as its from
   * argument, so an entry_in field never matches here and an entry_out field always passes.
   */
  public static List<Condition> adStrategyFilter(List<Condition> ctrlDatas, String ctrlType, String entry) {
    int size = ctrlDatas.size();
    List<Condition> pass = new ArrayList<>();
    // 每一条配置是否有资格作为候选
    boolean[] candidate = new boolean[size];
    //1.遍历所有配置每条规则的结果放到candidate中
    for (int i = 0; i < size; i++) {
      // Each condition is tested on its own, so the result keeps the input order and can be empty.
      candidate[i] = app(ctrlDatas.get(i).expression, ctrlType, entry, null);
    }
    //2.将符合条件的配置放到集合中
    for (int i = 0; i < size; i++) {
      if (candidate[i]) {
        pass.add(ctrlDatas.get(i));
      }
    }
    return pass;
  }

  /**
   * Like the three-argument overload, but checks only adtype and the full device conditions, so
   * page and entry fields are ignored.
   */
  public static List<Condition> adStrategyFilter(List<Condition> ctrlDatas, String ctrlType) {
    if (ctrlDatas == null) {
      return null;
    }
    int size = ctrlDatas.size();
    List<Condition> pass = new ArrayList<>();
    // 每一条配置是否有资格作为候选
    boolean[] candidate = new boolean[size];
    //1.遍历所有配置每条规则的结果放到candidate中
    for (int i = 0; i < size; i++) {
      // A condition with an empty expression passes, because appByAdType returns true for it.
      candidate[i] = appByAdType(ctrlDatas.get(i).expression, ctrlType);
    }
    //2.将符合条件的配置放到集合中
    for (int i = 0; i < size; i++) {
      if (candidate[i]) {
        pass.add(ctrlDatas.get(i));
      }
    }
    return pass;
  }


  /**
   * 判断表达式是否匹配广告类型、页面和入口，子句之间为或，子句内条件为与
   */
  public static boolean app(String ctrl, String adtype, String page, String from) {
    //如果配置没有控制规则  就直接通过
    if (TextUtils.isEmpty(ctrl)) return true;
    // Empty pieces from leading, trailing or doubled "||" are dropped, so "a||" gives one clause.
    // A clause whose fields are all dropped by parseRule passes every check and makes the whole
    // expression match.
    List<String> strings = splitClauses(ctrl);
    for (String s : strings) {
      HashMap<String, String> expression = parseRule(s);
      if (matchesAdType(expression, adtype)
          && matchesPage(expression, page)
          && matchesEntry(expression, from)
          && matchesFullConditions(expression)) {
        return true;
      }
    }
    return false;
  }

  /**
   * The second argument is matched against the adtype fields of each condition, not treated as an
   * expression. Level, age, from, page and entry fields are not checked here.
   */
  public static List<Condition> adLevelFilter(List<Condition> ctrlDatas, String expression) {
    if (ctrlDatas == null) {
      return null;
    }
    int size = ctrlDatas.size();
    List<Condition> pass = new ArrayList<>();
    // 每一条配置是否有资格作为候选
    boolean[] candidate = new boolean[size];

    //1.遍历所有配置每条规则的结果放到candidate中
    for (int i = 0; i < size; i++) {
      // An empty expression counts as a match here too.
      candidate[i] = matchesLevelExpression(ctrlDatas.get(i).expression, expression);
    }

    //2.将符合条件的配置放到集合中
    for (int i = 0; i < size; i++) {
      if (candidate[i]) {
        pass.add(ctrlDatas.get(i));
      }
    }
    return pass;
  }

  /**
   * 按广告类型及完整条件判断
   */
  public static boolean appByAdType(String ctrl, String adtype) {
    // page_in, page_out, entry_in and entry_out fields are not read, so a clause that only
    // restricts page still passes.
    if (TextUtils.isEmpty(ctrl)) return true;
    List<String> strings = splitClauses(ctrl);
    for (String s : strings) {
      HashMap<String, String> expression = parseRule(s);
      if (matchesAdType(expression, adtype)
          && matchesFullConditions(expression)) {
        return true;
      }
    }
    return false;
  }

  /**
   * 根据page过滤出匹配的规则
   */
  public static Condition getAdStragtegyByPage(List<Condition> ctrlDatas, String page) {
    // Only page_in and page_out fields are read. Conditions pass or fail on page alone, and then
    // the highest priority among those that passed wins.
    try {
      List<Condition> pass = new ArrayList<>();
      // Without a page, a condition qualifies only if no clause has a non-empty page_in. page_out
      // is not consulted in this branch.
      if (TextUtils.isEmpty(page)) {
        //没有page,只能选出所有page_in都没配的规则
        for (Condition condition : ctrlDatas) {
          String expression = condition.expression;
          if (TextUtils.isEmpty(expression)) {
            pass.add(condition);
          } else {
            List<String> strings = splitClauses(expression);
            boolean canPass = true;
            for (String s : strings) {
              HashMap<String, String> map = parseRule(s);
              // parseRule only stores values of at least one character, so this emptiness test is
              // a second guard.
              if (map.containsKey("page_in") && !TextUtils.isEmpty(map.get("page_in"))) {
                canPass = false;
              }
            }
            if (canPass) {
              pass.add(condition);
            }
          }
        }
      } else {
        // With a page, a condition can be added by the first pass (a page rule allows the page) or
        // by the second pass (it has no page rule at all). A page rule makes canPass2 false and no
        // page rule leaves canPass false, so one condition is never added by both passes.
        for (Condition condition : ctrlDatas) {
          String expression = condition.expression;
          if (TextUtils.isEmpty(expression)) {
            //全部通过
            pass.add(condition);
          } else {
            List<String> strings = splitClauses(expression);
            boolean canPass = false;
            // canPass holds the latest page verdict. The scan stops at the first page_in that
            // lists the page or the first page_out that names it; otherwise a later clause can
            // overwrite an earlier verdict.
            for (String s : strings) {
              HashMap<String, String> map = parseRule(s);
              if (map.containsKey("page_in") && !TextUtils.isEmpty(map.get("page_in"))) {
                String[] split = map.get("page_in").split(",");
                for (String s1 : split) {
                  if (page.equals(s1)) {
                    canPass = true;
                  }
                }
                if (canPass) break;
              }
              // parseRule keeps at most one of page_in and page_out per clause, so only one of
              // these two blocks acts on a given clause.
              if (map.containsKey("page_out") && !TextUtils.isEmpty(map.get("page_out"))) {
                String[] split = map.get("page_out").split(",");
                canPass = true;
                for (String s1 : split) {
                  if (page.equals(s1)) {
                    canPass = false;
                  }
                }
                if (!canPass) break;
              }
            }

            if (canPass) {
              //page过滤规则过滤过了
              pass.add(condition);
            }

            // Second pass: a condition whose clauses restrict no page applies to every page.
            boolean canPass2 = true;
            for (String s : strings) {
              HashMap<String, String> map = parseRule(s);
              if (map.containsKey("page_in") && !TextUtils.isEmpty(map.get("page_in"))) {
                canPass2 = false;
              }
              if (map.containsKey("page_out") && !TextUtils.isEmpty(map.get("page_out"))) {
                canPass2 = false;
              }
            }

            if (canPass2) {
              pass.add(condition);
            }
          }
        }

      }
      // An empty list or no qualifying condition gives null.
      if (pass.size() == 0) {
        return null;
      } else {
        //选出优先级高的
        int bestPrio = 0;
        // The first element's priority seeds the search, so negative priorities compete normally.
        // Later elements replace it only when strictly higher, and ties keep the earliest.
        int selectIndex = 0;
        for (int i = 0; i < pass.size(); i++) {
          Condition condition1 = pass.get(i);

          if (i == 0) {
            bestPrio = condition1.priority;
          } else {
            // Example: priorities [2, 4, 4] give index 1.
            if (condition1.priority > bestPrio) {
              selectIndex = i;
              bestPrio = condition1.priority;
            }
          }
        }

        Condition condition = pass.get(selectIndex);
        return condition;
      }
    } catch (Exception e) {
      // Any failure, including a null ctrlDatas that makes the loop throw, is printed and turned
      // into a null result.
      e.printStackTrace();
      return null;
    }
  }


  // ---------------分割规则、分割出每个字段----------------

  /**
   * 分割规则
   */
  private static List<String> splitClauses(String rule) {
    // The separator is escaped because split takes a regular expression and "|" means alternation
    // in one. The input must not be null.
    String[] split = rule.split("\\|\\|");
    List<String> list = new ArrayList<>();
    for (String s : split) {
      if (!TextUtils.isEmpty(s)) {
        list.add(s);
      }
    }
    return list;
  }

  /**
   * Example: "adtype_in:6,7$$age_in:11" gives {adtype_in=6,7, age_in=11}.
   */
  private static HashMap<String, String> parseRule(String rule) {
    HashMap<String, String> map = new HashMap<>();
    String[] split = rule.split("\\$\\$");
    for (String s : split) {
      if (!TextUtils.isEmpty(s)) {
        int index = s.indexOf(":");
        // Splits at the first colon, so values may contain further colons. A field with an empty
        // key or an empty value, or with no colon at all, is skipped.
        if (index > 0 && index < s.length() - 1) {
          String key = s.substring(0, index);
          String value = s.substring(index + 1);
          // A repeated key keeps its last value.
          map.put(key, value);
        }
      }
    }

    // When a clause names both, the one written first in the text wins and the other is removed.
    // The search uses substring positions in the raw clause text.
    if (rule.contains("page_in") && rule.contains("page_out")) {
      if (rule.indexOf("page_in") < rule.indexOf("page_out")) {
        map.remove("page_out");
      } else {
        map.remove("page_in");
      }
    }
    return map;
  }

  // ----------满足每个字段的匹配要求--------------
  private static boolean matchesAdType(Map<String, String> fieldMap, String adType) {
    // A clause without adtype fields accepts any ad type, including null.
    if (!fieldMap.containsKey("adtype_in") && !fieldMap.containsKey("adtype_out")) return true;
    boolean b = matchesStringField(fieldMap, "adtype", adType);

    return identity(b, "adtype", adType);
  }

  /**
   * Same OR over clauses as app(), but the clause must only match adtype and the base conditions.
   */
  private static boolean matchesLevelExpression(String expression, String adType) {
    if (TextUtils.isEmpty(expression)) return true;
    List<String> strings = splitClauses(expression);
    for (String s : strings) {
      HashMap<String, String> expr = parseRule(s);
      if (matchesAdType(expr, adType) && matchesBaseConditions(expr)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Page values are compared exactly through matchesStringField, so a null or empty page fails
   * page_in and passes page_out.
   */
  private static boolean matchesPage(Map<String, String> fieldMap, String page) {
    if (!fieldMap.containsKey("page_in") && !fieldMap.containsKey("page_out")) return true;
    boolean b = matchesStringField(fieldMap, "page", page);
    return identity(b, "page", page);
  }

  /**
   * Entry values follow the same exact-match rules as page.
   */
  private static boolean matchesEntry(Map<String, String> fieldMap, String entry) {
    if (!fieldMap.containsKey("entry_in") && !fieldMap.containsKey("entry_out")) return true;
    boolean b = matchesStringField(fieldMap, "entry", entry);
    return identity(b, "entry", entry);
  }

  //完整条件匹配，含level、age和from
  private static boolean matchesFullConditions(Map<String, String> fieldMap) {
    // Every field check returns true when its keys are absent, so a clause with none of these keys
    // passes. The && order is also the evaluation order, and checks after the first failure are
    // skipped, including the cache write in matchesVersionTime.
    return matchesVersionCode(fieldMap) &&
        matchesOsVersion(fieldMap) &&
        matchesLanguage(fieldMap) &&
        matchesDate(fieldMap) &&
        matchesTime(fieldMap) &&
        matchesSdkCode(fieldMap) &&
        matchesGeo(fieldMap) &&
        matchesAreaCode(fieldMap) &&
        matchesMemory(fieldMap) &&
        matchesNetwork(fieldMap) &&
        matchesDeviceType(fieldMap) &&
        matchesMarket(fieldMap) &&
        matchesResolution(fieldMap) &&
        matchesLevel(fieldMap) &&
        matchesAge(fieldMap) &&
        matchesFrom(fieldMap) &&
        matchesVersionTime(fieldMap) &&
        matchesDeviceModel(fieldMap) &&
        matchesIp(fieldMap) &&
        matchesIpFeature(fieldMap) &&
        matchesPackageName(fieldMap) &&
        matchesSex(fieldMap) && matchesTag(fieldMap);
  }

  //基础条件匹配，不含level、age和from
  private static boolean matchesBaseConditions(Map<String, String> fieldMap) {
    // Same chain as matchesFullConditions minus level, age and from.
    return matchesVersionCode(fieldMap) &&
        matchesOsVersion(fieldMap) &&
        matchesLanguage(fieldMap) &&
        matchesDate(fieldMap) &&
        matchesTime(fieldMap) &&
        matchesSdkCode(fieldMap) &&
        matchesGeo(fieldMap) &&
        matchesAreaCode(fieldMap) &&
        matchesMemory(fieldMap) &&
        matchesNetwork(fieldMap) &&
        matchesDeviceType(fieldMap) &&
        matchesMarket(fieldMap) &&
        matchesResolution(fieldMap) &&
        matchesVersionTime(fieldMap) &&
        matchesDeviceModel(fieldMap) &&
        matchesIp(fieldMap) &&
        matchesIpFeature(fieldMap) &&
        matchesPackageName(fieldMap) &&
        matchesSex(fieldMap) &&
        matchesTag(fieldMap);
  }

  private static boolean matchesVersionCode(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("vcode_in") && !fieldMap.containsKey("vcode_out")) return true;
    // Reads the app version code of AppStart.mApp and compares it against lists of integers and
    // ranges.
    int code = AppUtils.getVersionCode(AppStart.mApp);
    boolean b = matchesIntFieldSpec(fieldMap, "vcode", code);
    return identity(b, "vcode", code + "");
  }

  private static boolean matchesOsVersion(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("oscode_in") && !fieldMap.containsKey("oscode_out")) return true;
    // Compares the platform API level, for example "oscode_in:21-28".
    int code = Build.VERSION.SDK_INT;
    boolean b = matchesIntFieldSpec(fieldMap, "oscode", code);
    return identity(b, "oscode", code + "");
  }

  private static boolean matchesLanguage(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("language_in") && !fieldMap.containsKey("language_out")) return true;
    String language = Constant.language;
    boolean b = matchesStringField(fieldMap, "language", language);
    return identity(b, "language", language);
  }

  private static boolean matchesDate(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("date_in") && !fieldMap.containsKey("date_out")) return true;
    // Today in the default time zone as an 8-digit number. Ordering these numbers matches calendar
    // order, so a range is written as two yyyyMMdd values joined by "-".
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
    String format1 = format.format(new Date());
    int code = Integer.parseInt(format1);
    boolean b = matchesIntFieldSpec(fieldMap, "date", code);
    return identity(b, "date", format1 + "");
  }

  private static boolean matchesTime(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("time_in") && !fieldMap.containsKey("time_out")) return true;
    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    // HOUR_OF_DAY runs 0 to 23, so the compared value runs 1 to 24. "time_in:1-12" covers 00:00
    // through 11:59.
    boolean b = matchesIntFieldSpec(fieldMap, "time", hour + 1);
    return identity(b, "time", (hour + 1) + "");
  }

  private static boolean matchesSdkCode(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("sdkcode_in") && !fieldMap.containsKey("sdkcode_out")) return true;
    // Compared against the fixed value 5003.
    boolean b = matchesIntFieldSpec(fieldMap, "sdkcode", 5003);
    return identity(b, "sdkcode", "5003");
  }

  private static boolean matchesGeo(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("geo_in") && !fieldMap.containsKey("geo_out")) return true;
    String cty = Constant.cty;
    boolean b = matchesStringField(fieldMap, "geo", cty);
    return identity(b, "geo", cty);
  }

  private static boolean matchesAreaCode(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("areacode_in") && !fieldMap.containsKey("areacode_out")) return true;
    // Read from AppStart.cache and compared as an exact string, so a missing value fails
    // areacode_in.
    String areacode = AppStart.cache.getString("geo_areacode");
    boolean b = matchesStringField(fieldMap, "areacode", areacode);
    return identity(b, "areacode", areacode);
  }

  private static boolean matchesMemory(Map<String, String> fieldMap) {
    try {
      // memory_in wins when both keys are present. A value that is not a number is logged and the
      // field passes.
      if (fieldMap.containsKey("memory_in")) {
        String memory_in = fieldMap.get("memory_in");
        int mem_in = Integer.valueOf(memory_in);
        // memory_in is an upper limit: with "memory_in:2048", a Constant.memory of 2048 passes and
        // 2049 fails.
        if (Constant.memory > mem_in) {
          return false;
        }
      } else if (fieldMap.containsKey("memory_out")) {
        String memory_out = fieldMap.get("memory_out");
        int mem_out = Integer.valueOf(memory_out);
        // memory_out is the reverse: it passes only when Constant.memory is strictly above the
        // value.
        if (Constant.memory <= mem_out) {
          return false;
        }
      }
    } catch (NumberFormatException e) {
      DLog.e(e);
    }
    return true;
  }

  private static boolean matchesNetwork(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("net_in") && !fieldMap.containsKey("net_out")) return true;
    String netType = DeviceUtils.getNetType(AppStart.mApp);
    boolean b = matchesStringField(fieldMap, "net", netType);
    return identity(b, "net", netType);
  }

  private static boolean matchesDeviceType(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("devicetype_in") && !fieldMap.containsKey("devicetype_out"))
      return true;
    // Device type is encoded as 2 when DeviceUtils.isPad returns true and 1 otherwise.
    boolean pad = DeviceUtils.isPad(AppStart.mApp);
    int curDeviceType;
    if (pad) {
      curDeviceType = 2;
    } else {
      curDeviceType = 1;
    }

    if (fieldMap.containsKey("devicetype_in")) {
      // 0 in the list stands for any device: "devicetype_in:0" passes both types, and
      // "devicetype_in:2" passes only the pad case.
      boolean match = matchesIntRanges(fieldMap, curDeviceType, "devicetype_in") || matchesIntRanges(fieldMap, 0, "devicetype_in");

      return identity(match, "devicetype_in", curDeviceType + "");
    } else if (fieldMap.containsKey("devicetype_out")) {
      // The list excludes the device if it contains its type or 0, so "devicetype_out:0" fails
      // every device.
      boolean b = matchesIntRanges(fieldMap, 0, "devicetype_out") || matchesIntRanges(fieldMap, curDeviceType, "devicetype_out");

      return identity(!b, "devicetype_out", curDeviceType + "");
    }
    return true;
  }

  private static boolean matchesMarket(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("market_in") && !fieldMap.containsKey("market_out")) return true;
    // market_in passes if CommonUtils.marketIsInstall is true for at least one listed id, and is
    // checked before market_out.
    if (fieldMap.containsKey("market_in")) {
      //所有要求的market都没有安装时不通过
      String s = fieldMap.get("market_in");
      String[] split = s.split(",");
      for (String marketId : split) {
        if (CommonUtils.marketIsInstall(marketId)) {
          return true;
        }
      }
      if (DLog.isDebug()) {
        DLog.d("market_in of " + s + " return false!");
      }
      return false;
    }
    if (fieldMap.containsKey("market_out")) {
      String s = fieldMap.get("market_out");
      String[] split = s.split(",");
      // The first listed id reported as installed fails the clause.
      for (String marketId : split) {
        if (CommonUtils.marketIsInstall(marketId)) {
          if (DLog.isDebug()) {
            DLog.d("market_out of " + s + " return false!");
          }
          return false;
        }
      }
      return true;
    }
    return true;
  }

  private static boolean matchesResolution(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("resolution_in") && !fieldMap.containsKey("resolution_out"))
      return true;
    // Screen size is read only when a resolution field is present.
    int screenWidthPixels = DeviceUtils.getWidthPixels(AppStart.mApp);
    int screenHeightPixels = DeviceUtils.getHeightPixels(AppStart.mApp);
    if (fieldMap.containsKey("resolution_in")) {
      //所有要求的分辨率都不匹配
      String s = fieldMap.get("resolution_in");
      String[] split = s.split(",");
      if (split.length > 0) {
        for (String str : split) {
          String[] split1 = str.split("x");
          if (split1.length == 2) {
            int width = Integer.parseInt(split1[0]);
            int height = Integer.parseInt(split1[1]);
            // Each side must be within 99 pixels. A listed 1080x1920 matches a 1080x2000 screen
            // (difference 80) but not a 1080x2020 one (difference 100). Entries without exactly
            // one "x" are skipped, and a non-numeric side throws NumberFormatException, which this
            // method does not catch.
            if (screenWidthPixels + 100 > width && screenWidthPixels - 100 < width && screenHeightPixels + 100 > height && screenHeightPixels - 100 < height) {
              return true;//匹配就直接返回true
            }
          }
        }
        if (DLog.isDebug()) {
          DLog.d("resolution_in of " + s + " return false!");
        }
        return false; //全部没有命中 返回false
      }
    }
    if (fieldMap.containsKey("resolution_out")) {
      String s = fieldMap.get("resolution_out");
      String[] split = s.split(",");
      if (split.length > 0) {
        for (String str : split) {
          // Same tolerance test as resolution_in, with the result inverted.
          String[] split1 = str.split("x");
          if (split1.length == 2) {
            int width = Integer.parseInt(split1[0]);
            int height = Integer.parseInt(split1[1]);
            if (screenWidthPixels + 100 > width && screenWidthPixels - 100 < width && screenHeightPixels + 100 > height && screenHeightPixels - 100 < height) {
              if (DLog.isDebug()) {
                DLog.d("resolution_out of " + s + " return false!");
              }
              return false;
            }
          }
        }
      }

      return true;
    }
    return true;
  }


  /**
   * Both sides are lowercased and split on commas, and the test is substring containment. A
   * configured "abc" matches an actual "XABC1". An empty item between two commas in the configured
   * list is contained in any non-empty actual part.
   */
  private static boolean matchesContainsField(Map<String, String> fieldMap, String value, String key) {
    String huozhe = fieldMap.get(key).toLowerCase();
    String fanghui = value.toLowerCase();
    String[] huo = huozhe.split(",");
    String[] fan = fanghui.split(",");
    //只要实际值有一项包含所要求的某个值即表示通过
    boolean flag = false;
    // The label lets the inner loop stop both loops at the first hit.
    out:
    for (String str1 : huo) {

      for (String str2 : fan) {
        // Empty actual parts are skipped, so an actual value made only of commas never matches.
        if (!TextUtils.isEmpty(str2) && str2.contains(str1)) {
          flag = true;
          break out;
        }
      }
    }
    return flag;
  }

  private static boolean matchesLevel(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("level_in") && !fieldMap.containsKey("level_out")) return true;
    // Compared as integers and ranges through matchesIntFieldSpec.
    int gameLevel = Constant.gameLevel;
    boolean b = matchesIntFieldSpec(fieldMap, "level", gameLevel);
    return identity(b, "level", gameLevel + "");
  }

  private static boolean matchesAge(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("age_in") && !fieldMap.containsKey("age_out")) return true;
    // Uses the same integer list and range rules as level.
    int agreeChildren = Constant.agreeChildren;
    boolean b = matchesIntFieldSpec(fieldMap, "age", agreeChildren);
    return identity(b, "age", agreeChildren + "");
  }

  private static boolean matchesFrom(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("from_in") && !fieldMap.containsKey("from_out")) return true;
    // Exact string match, so an empty Constant.from fails from_in and passes from_out.
    String from1 = Constant.from;
    boolean b = matchesStringField(fieldMap, "from", from1);
    return identity(b, "from", from1);
  }

  //最后版本时间
  private static boolean matchesVersionTime(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("vtime_in") && !fieldMap.containsKey("vtime_out")) return true;
    //第一次记录时间  版本变更记录时间
    long lastVersionTime = getLastVersionTime();
    long curTime = System.currentTimeMillis();
    // Seconds elapsed since that mark, cast to int.
    int disTime = (int) (curTime / 1000 - lastVersionTime);
    boolean b = matchesIntField(fieldMap, "vtime", disTime);
    return identity(b, "vtime", disTime + "");
  }

  private static boolean matchesDeviceModel(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("devicemodel_in") && !fieldMap.containsKey("devicemodel_out"))
      return true;
    // Uses containment rather than equality, so a configured fragment matches any model that
    // includes it, ignoring case.
    String model = Build.MODEL;
    boolean b = matchesStringKeyField(fieldMap, "devicemodel", model);
    return identity(b, "devicemodel", model);
  }

  private static boolean matchesIp(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("ip_in") && !fieldMap.containsKey("ip_out")) return true;
    // An empty ip still passes ip_in (see matchesStringKeyField).
    String ip = AppStart.cache.getString("ip");
    boolean b = matchesStringKeyField(fieldMap, "ip", ip);
    return identity(b, "ip", ip);
  }

  private static boolean matchesIpFeature(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("ipfeature_in") && !fieldMap.containsKey("ipfeature_out"))
      return true;
    String ipfeature = AppStart.cache.getString("ipfeature");
    boolean b = matchesStringKeyField(fieldMap, "ipfeature", ipfeature);
    return identity(b, "ipfeature", ipfeature);
  }

  //性别为空时通过
  private static boolean matchesSex(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("sex_in") && !fieldMap.containsKey("sex_out")) return true;
    String sex = Constant.sex;
    // No known sex means the field is not applied.
    if (TextUtils.isEmpty(sex)) return true;
    boolean b = matchesStringField(fieldMap, "sex", sex);
    return identity(b, "sex", sex);
  }

  //标签为空时通过
  private static boolean matchesTag(Map<String, String> fieldMap) {
    if (!fieldMap.containsKey("tag_in") && !fieldMap.containsKey("tag_out")) return true;
    String tags = Constant.tags;
    if (TextUtils.isEmpty(tags)) return true;
    // Tags can be a comma list, and the clause passes if any tag contains any configured item.
    boolean b = matchesStringKeyField(fieldMap, "tag", tags);
    return identity(b, "tag", tags);
  }

  /**
   * Looks for clauses that carry custom_ctrl, a key named by ctrlType, and pass the full
   * conditions. It takes that key's value from the highest-priority such condition and returns
   * true only when that value is "1".
   */
  public static boolean checkCtrl(String ctrlType) {
    try {
      List<Condition> ctrlDatas = Constant.ctrlDatas;
      if (ctrlDatas == null || ctrlDatas.size() == 0 || TextUtils.isEmpty(ctrlType))
        return false;
      String result = null;
      int priority = 0;
      // Conditions must have priority above 0 to be chosen, because the running priority starts at
      // 0. Among equal priorities the first one wins.
      for (Condition condition : ctrlDatas) {
        List<String> strings = splitClauses(condition.expression);
        for (String s : strings) {
          HashMap<String, String> expression = parseRule(s);
          if (expression.containsKey("custom_ctrl") && expression.containsKey(ctrlType) && matchesFullConditions(expression)) {
            String map = expression.get(ctrlType);
            // A clause that matches but does not raise the priority is ignored, and the scan goes
            // on to the next clause of the same condition.
            if (condition.priority > priority) {
              priority = condition.priority;
              result = map;
              // Leaves only this condition's clause loop. Later conditions are still checked and
              // can replace the result with a higher priority.
              break;
            }
          }
        }
      }
      // Any value other than "1", or no matching rule at all, gives false.
      return "1".equals(result);
    } catch (Exception e) {
      DLog.e("checkCtrl error", e);
    }
    return false;
  }

  /**
   * 判断条件表达式是否完全符合
   */
  public static boolean conditionResult() {
    // True as soon as any clause of any condition passes the full device and user conditions.
    // adtype, page and entry fields are not checked.
    try {
      List<Condition> ctrlDatas = Constant.ctrlDatas;
      if (ctrlDatas == null || ctrlDatas.size() == 0) return false;
      for (Condition condition : ctrlDatas) {
        List<String> strings = splitClauses(condition.expression);
        for (String s : strings) {
          HashMap<String, String> expression = parseRule(s);
          // A clause with no condition fields passes here. An empty expression yields no clause
          // and cannot pass.
          if (matchesFullConditions(expression)) {
            return true;
          }
        }
      }
    } catch (Exception e) {
      DLog.e("conditionResult error", e);
    }
    return false;
  }

  /**
   * Same highest-priority "1" flag lookup as checkCtrl, on the cross_filter key, and the clause
   * must also match the given ad type.
   */
  public static boolean crossFilter(String adType) {
    List<Condition> ctrlDatas = Constant.ctrlDatas;
    if (ctrlDatas == null || ctrlDatas.size() == 0) return false;
    String cross_filter = null;
    int priority = 0;
    for (Condition condition : ctrlDatas) {
      // Skips conditions with no expression, so they never set the flag.
      if (TextUtils.isEmpty(condition.expression)) continue;
      List<String> strings = splitClauses(condition.expression);
      for (String s : strings) {
        HashMap<String, String> expression = parseRule(s);
        // The cheap key test comes first, so the device checks run only for clauses that carry
        // cross_filter.
        if (expression.containsKey("cross_filter") && matchesFullConditions(expression) && matchesAdType(expression, adType)) {
          String map = expression.get("cross_filter");
          if (condition.priority > priority) {
            priority = condition.priority;
            cross_filter = map;
            break;
          }
        }
      }
    }

    return "1".equals(cross_filter);
  }

  /**
   * Highest-priority "1" flag lookup on the ad_family key, with the same priority and break rules
   * as checkCtrl.
   */
  public static boolean adAddfamily() {
    List<Condition> ctrlDatas = Constant.ctrlDatas;
    if (ctrlDatas == null || ctrlDatas.size() == 0) return false;
    String ad_family = null;
    int priority = 0;
    for (Condition condition : ctrlDatas) {
      List<String> strings = splitClauses(condition.expression);
      for (String s : strings) {
        HashMap<String, String> expression = parseRule(s);
        if (expression.containsKey("ad_family") && matchesFullConditions(expression)) {
          String map = expression.get("ad_family");
          if (condition.priority > priority) {
            priority = condition.priority;
            ad_family = map;
            break;
          }
        }
      }
    }
    return "1".equals(ad_family);
  }

  /**
   * Highest-priority "1" flag lookup on the gift_template key. Those clauses also stop
   * matchExpressionFlag.
   */
  public static boolean giftCtrl() {
    List<Condition> ctrlDatas = Constant.ctrlDatas;
    if (ctrlDatas == null || ctrlDatas.size() == 0) return false;
    String gift_template = null;
    int priority = 0;
    for (Condition condition : ctrlDatas) {
      List<String> strings = splitClauses(condition.expression);
      for (String s : strings) {
        HashMap<String, String> expression = parseRule(s);
        if (expression.containsKey("gift_template") && matchesFullConditions(expression)) {
          String result = expression.get("gift_template");
          if (condition.priority > priority) {
            priority = condition.priority;
            gift_template = result;
            break;
          }
        }
      }
    }
    return "1".equals(gift_template);
  }

  /**
   * Highest-priority "1" flag lookup on the icon_template key.
   */
  public static boolean iconTemplate() {
    List<Condition> ctrlDatas = Constant.ctrlDatas;
    if (ctrlDatas == null || ctrlDatas.size() == 0) return false;
    String icon_template = null;
    int priority = 0;
    for (Condition condition : ctrlDatas) {
      List<String> strings = splitClauses(condition.expression);
      for (String s : strings) {
        HashMap<String, String> expression = parseRule(s);
        if (expression.containsKey("icon_template") && matchesFullConditions(expression)) {
          String map = expression.get("icon_template");
          if (condition.priority > priority) {
            priority = condition.priority;
            icon_template = map;
            break;
          }
        }
      }
    }
    return "1".equals(icon_template);
  }

  //包含
  private static boolean matchesStringKeyField(Map<String, String> fieldMap, String key, String value) {
    // Containment matching for fields whose actual value may be missing. The _in key wins when
    // both keys are present.
    if (fieldMap.containsKey(key + "_in")) {
      // With an empty actual value, ip_in still passes, while devicemodel_in, ipfeature_in and
      // tag_in fail.
      if (TextUtils.isEmpty(value)) {
        // 值为空时仅ip通过
        return "ip".equals(key);
      } else {
        // 配置规则为空通过
        return TextUtils.isEmpty(fieldMap.get(key + "_in")) || matchesContainsField(fieldMap, value, key + "_in");
      }
    } else if (fieldMap.containsKey(key + "_out")) {
      if (TextUtils.isEmpty(value)) {
        // 值为空通过
        return true;
      } else {
        return TextUtils.isEmpty(fieldMap.get(key + "_out")) || !matchesContainsField(fieldMap, value, key + "_out");
      }
    }
    return true;
  }


  /**
   * Checks installed packages against Constant.INSTALL_PACKAGE_NAMES.
   */
  private static boolean matchesPackageName(Map<String, String> fieldMap) {
    return matchesPackageField(fieldMap, "pkgname");
  }

  /**
   * pkgname_in requires a listed package group to be installed, and pkgname_out requires that no
   * listed group is fully installed.
   */
  private static boolean matchesPackageField(Map<String, String> fieldMap, String key) {
    if (fieldMap.containsKey(key + "_in")) {
      // 配置表达式为空，通过
      return TextUtils.isEmpty(fieldMap.get(key + "_in")) || matchesInstalledPackage(fieldMap, key + "_in");
    } else if (fieldMap.containsKey(key + "_out")) {
      // 配置表达式为空，通过
      return TextUtils.isEmpty(fieldMap.get(key + "_out")) || !matchesInstalledPackage(fieldMap, key + "_out");

    }
    return true;
  }

  /**
   * Commas separate alternatives and "&" joins packages that must all be present: "a&b,c" passes
   * when both a and b are installed, or when c is.
   */
  private static boolean matchesInstalledPackage(Map<String, String> fieldMap, String key) {
    String packageRule = fieldMap.get(key);
    String[] aOrBPackageNames = packageRule.toLowerCase().split(",");
    for (String aOrBPackageName : aOrBPackageNames) {
      boolean match = true;
      // The rule is lowercased before splitting, so lookups use lowercase names.
      String[] aAndBPackageNames = aOrBPackageName.split("\\&");
      for (String aAndBPackageName : aAndBPackageNames) {
        if (!Constant.INSTALL_PACKAGE_NAMES.contains(aAndBPackageName)) {
          match = false;
          break;
        }
      }
      if (match) return true;
    }
    return false;
  }

  /**
   * 根据key找到fieldMap中的目标值，然后与其中的每一项进行比较
   */
  private static boolean matchesNetworkField(Map<String, String> fieldMap, String value, String key) {
    // Exact, case-sensitive comparison against each comma-separated item, used for every
    // equality-based string field.
    String huozhe = fieldMap.get(key);
    String[] split = huozhe.split(",");
    boolean flag = false;
    // An item equal to "4G" counts as a match whatever the actual value is: "net_in:wifi,4G"
    // passes any non-empty value.
    for (String str : split) {
      //配置项为4G时直接通过
      if (value.equals(str) || "4G".equals(str)) {
        flag = true;
        break;
      }
    }
    return flag;
  }

  /**
   * The stored value has the form "<versionCode>&&<seconds>".
   */
  private static long getLastVersionTime() {
    String versionTime = AppStart.cache.getString("last_version_time");
    int vcode = AppUtils.getVersionCode(AppStart.mApp);
    long curTime = System.currentTimeMillis();
    long curSec = curTime / 1000;
    // First call: record the current version and time, so the elapsed time starts at 0.
    if (TextUtils.isEmpty(versionTime)) {
      //第一次进
      AppStart.cache.putString("last_version_time", vcode + "&&" + curSec);
      return curSec;
    } else {
      //老用户进 判断版本是不是发生了变化
      String[] split = versionTime.split("&&");
      // When the version code changed, the clock restarts from now. A stored code that is not a
      // number throws NumberFormatException.
      if (split.length == 2) {
        int lastVcode = Integer.parseInt(split[0]);
        if (vcode != lastVcode) {
          //版本号变了
          AppStart.cache.putString("last_version_time", vcode + "&&" + curSec);
          return curSec;
        } else {
          return Long.parseLong(split[1]);
        }
      } else {
        // A stored value that does not split into two parts gives now without being rewritten, so
        // the elapsed time stays near 0.
        return curSec;
      }
    }
  }

  /**
   * Items are either "a-b", an inclusive range, or a single number "n", meaning below n. With
   * "vtime_in:86400", the field passes for elapsed times up to 86399 seconds.
   */
  private static boolean matchesIntBound(Map<String, String> fieldMap, int fieldValue, String key) {
    String value = fieldMap.get(key);

    String[] split = value.split(",");
    for (String str : split) {
      // Any item containing "-" is read as a range, so a negative single value also goes down this
      // path.
      if (str.contains("-")) {
        String[] split1 = str.split("-");
        try {
          int v1 = Integer.parseInt(split1[0]);
          int v2 = Integer.parseInt(split1[1]);
          if (v1 <= fieldValue && v2 >= fieldValue) {
            return true;
          }
        } catch (Exception e) {
          // An item that cannot be parsed counts as a match here and in the single-value branch,
          // so a malformed vtime_in passes and a malformed vtime_out fails.
          return true;
        }
      } else {
        try {
          int v1 = Integer.parseInt(str);
          // A single value is an exclusive upper bound, not an equality test.
          if (fieldValue < v1) {
            return true;
          }
        } catch (Exception e) {
          return true;
        }
      }
    }
    return false;

  }

  //整型字段匹配，且只有一种格式： 5,10-100,200
  private static boolean matchesIntFieldSpec(Map<String, String> fieldMap, String key, int fieldValue) {
    // Only one direction is checked: _in wins over _out when both are present.
    if (fieldMap.containsKey(key + "_in")) {
      return matchesIntRanges(fieldMap, fieldValue, key + "_in");
    } else if (fieldMap.containsKey(key + "_out")) {
      return !matchesIntRanges(fieldMap, fieldValue, key + "_out");
    }
    return true;
  }

  //判断key对应的取值范围是否匹配fieldValue  :5,10-100,200
  private static boolean matchesIntRanges(Map<String, String> fieldMap, int fieldValue, String key) {
    // Ranges are inclusive and single values must be equal. With "5,10-100,200", 50 and 200 match
    // and 7 does not.
    String rangesStr = fieldMap.get(key);
    String[] ranges = rangesStr.split(",");
    for (String str : ranges) {
      //包含- 则格式为 10-100
      if (str.contains("-")) {
        String[] split1 = str.split("-");
        try {
          int v1 = Integer.parseInt(split1[0]);
          int v2 = Integer.parseInt(split1[1]);
          if (fieldValue >= v1 && fieldValue <= v2) {
            return true;
          }
        } catch (Exception e) {
          // Unparsable items, such as "a-b" or "10-", count as a match, which turns an _out field
          // into a failure.
          return true;
        }
      } else {
        //格式为100 单个值
        try {
          int v1 = Integer.parseInt(str);
          if (fieldValue == v1) {
            return true;
          }
        } catch (Exception e) {
          return true;
        }
      }
    }
    return false;

  }

  //整型字段匹配，格式： 10-100 或单个上限值
  private static boolean matchesIntField(Map<String, String> fieldMap, String key, int fieldValue) {
    // Same _in/_out selection as matchesIntFieldSpec, but uses the bound rules of matchesIntBound.
    if (fieldMap.containsKey(key + "_in")) {
      return matchesIntBound(fieldMap, fieldValue, key + "_in");
    } else if (fieldMap.containsKey(key + "_out")) {
      return !matchesIntBound(fieldMap, fieldValue, key + "_out");
    }
    return true;
  }

  //字符串字段匹配，相等对比
  private static boolean matchesStringField(Map<String, String> fieldMap, String key, String fieldValue) {
    // An empty actual value never satisfies _in.
    if (fieldMap.containsKey(key + "_in")) {
      return !TextUtils.isEmpty(fieldValue) && matchesNetworkField(fieldMap, fieldValue, key + "_in");
    } else if (fieldMap.containsKey(key + "_out")) {
      // An empty actual value always satisfies _out, whatever is listed.
      return TextUtils.isEmpty(fieldValue) || !matchesNetworkField(fieldMap, fieldValue, key + "_out");
    }
    return true;
  }

  private static boolean identity(boolean result, String key, String value) {
    return result;
  }

}
