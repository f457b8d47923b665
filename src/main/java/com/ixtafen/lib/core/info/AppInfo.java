/*
 * Records install-time facts about the app and exposes them with the current version and channel.
 * init must run first: it reads the installed package's version, loads the first-start values from
 * SharedPreferencesHelper, and on the first start writes them. It also keeps a count of distinct
 * calendar days on which init ran. Until init runs, the getters return the field defaults, such as
 * 0 and null. getActiveDays and getNowChannel read their stores on every call rather than the
 * fields.
 */
package com.ixtafen.lib.core.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.tools.SharedPreferencesHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

public class AppInfo {
  /**
   * These strings are the names the values are stored under, so renaming any of them makes init
   * stop finding data saved under the old name and treat the next start as a first start.
   */
  private static final String KEY_FIRST_VERSION_CODE = "ixtafen_sdk_first_version_code";
  private static final String KEY_FIRST_VERSION_NAME = "ixtafen_sdk_first_version_name";
  private static final String KEY_FIRST_DATE = "ixtafen_sdk_first_date";
  private static final String KEY_FIRST_TIME = "ixtafen_sdk_first_time";
  private static final String KEY_FIRST_CHANNEL = "ixtafen_sdk_first_chennel";
  private static final String KEY_UUID = "ixtafen_sdk_uuid";
  private static final String KEY_LAST_DATE = "ixtafen_sdk_last_date";
  private static final String KEY_ACTIVE_DAYS = "ixtafen_sdk_active_days";
  /**
   * Filled only by init; they hold the shown defaults before it runs.
   */
  private String firstVerName = null;
  private int firstVerCode = 0;
  private Long firstTime = 0L;
  private String firstDate = null;
  private String firstChannel = null;
  private String uuid = null;
  private String nowVerName = null;
  private int nowVerCode = 0;
  private boolean isFirstStart = false;

  /**
   * Turns a "yyyy-MM-dd" string, as written by getDate, into epoch milliseconds at midnight in the
   * default time zone.
   */
  private static long dateToStamp(String s) {
    // The cast relies on the medium date instance being a SimpleDateFormat, and the pattern is
    // replaced, so only the yyyy-MM-dd form matters.
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH);
    SimpleDateFormat formatter = ((SimpleDateFormat) dateFormat);
    formatter.applyPattern("yyyy-MM-dd");
    Date date;
    try {
      date = formatter.parse(s);
      if (date != null) {
        return date.getTime();
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    // A string that does not parse yields 0, the epoch, which makes getDays count from then.
    return 0;
  }

  /**
   * Calendar months are zero-based, hence the +1; zero-padding gives the same yyyy-MM-dd layout
   * that dateToStamp parses and that init compares.
   */
  private static String getDate() {
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH) + 1;
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    return String.format(Locale.getDefault(), "%d-%02d-%02d", year, month, day);
  }

  /**
   * Reads the stored counter that init raises once per new date; it is 0 if init never ran.
   */
  public int getActiveDays() {
    return SharedPreferencesHelper.getValue(KEY_ACTIVE_DAYS, 0);
  }

  /**
   * Whole days between local midnight of the first date and now, truncated. For example, a
   * difference of 280800000 ms gives 280800 s, then 78 h, then 3 days.
   */
  public int getDays() {
    long first = dateToStamp(firstDate);
    long now = System.currentTimeMillis();
    return (int) ((now - first) / 1000 / 3600 / 24);
  }

  public String getFirstChannel() {
    return firstChannel;
  }

  public String getFirstDate() {
    return firstDate;
  }

  public Long getFirstTime() {
    return firstTime;
  }

  public int getFirstVerCode() {
    return firstVerCode;
  }

  public String getFirstVerName() {
    return firstVerName;
  }

  public String getNowChannel() {
    return IxtafenCore.getChannel();
  }

  public int getNowVerCode() {
    return nowVerCode;
  }

  public String getNowVerName() {
    return nowVerName;
  }

  public String getUuid() {
    return uuid;
  }

  /**
   * isFirstInit controls which version a first start records: the installed one when true, or the
   * values just read (code at most 0, name "0") when false.
   */
  public void init(Context context, boolean isFirstInit) {
    try {
      // If the package lookup fails, nowVerCode stays 0 and nowVerName keeps its prior value, so
      // later comparisons use those.
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      nowVerCode = packageInfo.versionCode;
      nowVerName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    long millis = System.currentTimeMillis();
    String nowDate = getDate();
    // Each read passes a default that is returned when nothing is stored, which is how a first
    // start shows up as a code of 0.
    int verCode = SharedPreferencesHelper.getValue(
        KEY_FIRST_VERSION_CODE, 0);
    String verName = SharedPreferencesHelper.getValue(
        KEY_FIRST_VERSION_NAME, "0");
    String date = SharedPreferencesHelper.getValue(KEY_FIRST_DATE, "");
    String channel = SharedPreferencesHelper.getValue(KEY_FIRST_CHANNEL,
        IxtafenCore.getSdkLocalConfig().getChannel()
    );
    long time = SharedPreferencesHelper.getValue(KEY_FIRST_TIME, 0L);
    // A fresh random UUID is made on every call as the default. It is persisted only in the
    // first-start branch, and later calls read the stored one.
    String uuid = SharedPreferencesHelper.getValue(KEY_UUID, UUID.randomUUID().toString());

    // A stored first version code of 0 or below marks a first start. Every first-start key is
    // written here together, so the next init finds them all.
    if (verCode <= 0) {
      isFirstStart = true;
      verCode = isFirstInit ? nowVerCode : verCode;
      verName = isFirstInit ? nowVerName : verName;
      SharedPreferencesHelper.setValue(KEY_FIRST_VERSION_CODE, verCode);
      SharedPreferencesHelper.setValue(KEY_FIRST_VERSION_NAME, verName);
      SharedPreferencesHelper.setValue(KEY_FIRST_DATE, nowDate);
      // time and date are updated along with the stored values so that the fields set below match
      // what was just saved.
      time = millis;
      SharedPreferencesHelper.setValue(KEY_FIRST_TIME, millis);
      SharedPreferencesHelper.setValue(KEY_FIRST_CHANNEL, channel);
      SharedPreferencesHelper.setValue(KEY_UUID, uuid);
      date = nowDate;
    }

    firstDate = date;
    firstVerCode = verCode;
    firstVerName = verName;
    firstTime = time;
    firstChannel = channel;
    this.uuid = uuid;

    String lastDate = SharedPreferencesHelper.getValue(KEY_LAST_DATE, "");
    int activeDays = SharedPreferencesHelper.getValue(KEY_ACTIVE_DAYS, 0);
    // The active-day counter grows only when today's date differs from the last one stored, so
    // several inits on the same date count once.
    if (!Objects.equals(lastDate, nowDate)) {
      SharedPreferencesHelper.setValue(KEY_LAST_DATE, nowDate);
      SharedPreferencesHelper.setValue(KEY_ACTIVE_DAYS, activeDays + 1);
    }
  }

  public boolean isFirstStart() {
    return isFirstStart;
  }

  /**
   * True while the first recorded version code equals the installed one, meaning no version change
   * has been seen since the first start.
   */
  public boolean isNewUser() {
    return firstVerCode == nowVerCode;
  }
}
