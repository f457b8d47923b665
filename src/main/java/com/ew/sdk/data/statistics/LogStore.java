/*
 * Store names passed to the logging calls; for example, APPSTART is used as the store for
 * app-launch events.
 */
package com.ew.sdk.data.statistics;

//阿里云日志仓库
public class LogStore {

    public static final String SELF ="adb_info";//自身属性仓库
    public static final String AD_EFFECT ="ad_effect_analyze"; //广告效果数据采集仓库

    public static final String ACTIVE_TIME ="active_time"; //用户在线时长

    public static final String APPSTART ="app_launch"; //app启动或者热启动

    public static final String GOOGLE = "google_source"; //google来源数据

}
