/*
 * Holds one native ad's payload for display: a source type string plus slots for an AdMob content
 * ad, an AdMob app-install ad and a Facebook native ad, each with a plain getter and setter.
 */
package com.ew.sdk.ads.model;

import com.ew.sdk.ads.common.AdDataManager;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.List;

public class CustomAdData{

    /** 数据来源广告类型 */
    private String adtype;

    /** 封装数据 admob */
    private NativeContentAd contentAd;
    /** 封装数据 admob */
    private NativeAppInstallAd installAd;
    /** 封装数据 fb */
    private NativeAd nativeAd;

    /**
     * Makes dataCount separate requests to AdDataManager for a native ad at adPositionName and
     * keeps only the non-null results, so the list can be shorter than asked. For example, 3
     * requests with one null answer return 2 items, and a zero or negative dataCount returns an
     * empty list.
     */
    public static List<CustomAdData> getNativeData(String adPositionName, int dataCount) {
        List<CustomAdData> list = new ArrayList<>();
        for (int i = 0; i < dataCount; i++) {
            CustomAdData customAd = AdDataManager.getInstance().getCustomAdData("native", adPositionName, null);
            if(customAd != null) list.add(customAd);
        }
        return list;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public NativeContentAd getContentAd() {
        return contentAd;
    }

    public void setContentAd(NativeContentAd contentAd) {
        this.contentAd = contentAd;
    }

    public NativeAppInstallAd getInstallAd() {
        return installAd;
    }

    public void setInstallAd(NativeAppInstallAd installAd) {
        this.installAd = installAd;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
