/*
 * Defines the string names of ad types and of the page slots where ads appear, plus precomputed
 * String.hashCode values for six of the types.
 */
package com.ew.sdk.ads.common;

/**
 * 广告自定义类型
 * <p/>
 * 包括广告类型，广告页面类型
 */
public class AdType
{
    /**
     * 广告类型 type
     */
    public static final String TYPE_BANNER = "banner";
    /**
     * Names are lower-case and both String equality and hashCode are case-sensitive, so a runtime
     * value such as "Banner" matches neither TYPE_BANNER nor TYPE_BANNER_HASH.
     */
    public static final String TYPE_INTERSTITIAL = "interstitial";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_OFFERWALL = "offerwall";
    public static final String TYPE_NATIVE = "native";
    public static final String TYPE_GIFT = "gift";
    public static final String TYPE_ICON = "icon";
    public static final String TYPE_AUTODOWN = "autodown";
    public static final String TYPE_MORE = "more";
    public static final String TYPE_TASK = "task";
    public static final String TYPE_SELFNATIVE = "selfnative";
    public static final String TYPE_PUSH = "push";
    public static final String TYPE_DEFAULT = "default";
    public static final String TYPE_OFFER = "offer";

    /**
     * 广告类型 type 的 hash
     */
    public static final int TYPE_BANNER_HASH = TYPE_BANNER.hashCode();
    /**
     * Like the banner hash above, each value is the String.hashCode of its name, which the Java
     * specification fixes, so it can be compared with type.hashCode() of a runtime string. Only
     * banner, interstitial, offerwall, video, native and gift have one.
     */
    public static final int TYPE_INTERSTITIAL_HASH = TYPE_INTERSTITIAL.hashCode();
    public static final int TYPE_OFFERWALL_HASH = TYPE_OFFERWALL.hashCode();
    public static final int TYPE_VIDEO_HASH = TYPE_VIDEO.hashCode();
    public static final int TYPE_NATIVE_HASH = TYPE_NATIVE.hashCode();
    public static final int TYPE_GIFT_HASH = TYPE_GIFT.hashCode();

    /**
     * 广告根据页面的分类 page
     */
    public static final String PAGE_HOME = "home"; // 主页面
    public static final String PAGE_APPOUT = "appout";
    /**
     * Shares the value "gift" with TYPE_GIFT, so the string alone cannot tell a page from a type.
     */
    public static final String PAGE_GIFT = "gift"; // 礼包
    public static final String PAGE_LOADING = "loading"; // 加载
    public static final String PAGE_MAIN = "main"; // 一级界面
    public static final String PAGE_PAUSE = "pause"; // 暂停
    public static final String PAGE_PASS = "pass"; // 小关通过
    public static final String PAGE_FAIL = "failed"; // 小关失败
    public static final String PAGE_SWITCHIN = "switchin";
    public static final String PAGE_EXIT = "exit"; // 退出游戏
    public static final String PAGE_SUCCESS = "success"; // 完成
    public static final String PAGE_OTHER = "other"; // 其他位置
}
