/*
 * Builds the AdMob AdRequest from SDK settings: an optional test device, a child-directed tag, and
 * an extras bundle for family content, non-personalized ads and the maximum content rating.
 * getAdRequest builds it once and reuses that instance.
 */
package com.ew.sdk.nads.ad.admob;

import android.os.Bundle;
import android.text.TextUtils;

import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.utils.ConditionUtils;
import com.common.utils.DLog;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class AdRequestHelper {

    private static AdRequest cachedAdRequest;

    public static AdRequest createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (!TextUtils.isEmpty(Constant.admobTestId)) {
            builder.addTestDevice(Constant.admobTestId);
        }
        if(DLog.isDebug()){
            DLog.d("admob_childDirected: " + Constant.childDirected);
        }
        if (Constant.childDirected) {
            builder.tagForChildDirectedTreatment(true);
        }
        // The bundle is created only when some extra applies; otherwise the request carries no
        // extras bundle.
        Bundle bundle = null;
        if (ConditionUtils.adAddfamily()) {
            bundle = new Bundle();
            bundle.putBoolean("is_designed_for_families", true);
        }
        // Without policy agreement, "npa" set to "1" asks for non-personalized ads.
        if (!com.ew.sdk.plugin.Constant.agreePolicy) {
            if (bundle == null) bundle = new Bundle();
            bundle.putString("npa", "1");
        }

        // 设置最大等级：
        if (DLog.isDebug()) DLog.d("admob_max_rating: " + Constant.admobMaxRating);
        // The rating is upper-cased, so "g" becomes "G", and the request is also tagged as under
        // the age of consent.
        if (!TextUtils.isEmpty(Constant.admobMaxRating)) {
            if (bundle == null) bundle = new Bundle();
            bundle.putBoolean("tag_for_under_age_of_consent", true);
            bundle.putString("max_ad_content_rating", Constant.admobMaxRating.toUpperCase());
        }

        AdRequest request;
        if (bundle != null) {
            request = builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                    .build();
        } else {
            request = builder.build();
        }

        return request;
    }

    /**
     * Lazy initialization with a second check inside the lock. Settings changed after the first
     * call do not reach the cached request.
     */
    public static AdRequest getAdRequest() {
        if (cachedAdRequest == null) {
            synchronized (AdRequestHelper.class) {
                if (cachedAdRequest == null) cachedAdRequest = createAdRequest();
            }
        }
        return cachedAdRequest;
    }

}
