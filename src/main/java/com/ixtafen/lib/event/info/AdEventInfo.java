/*
 * Holds the fields of one ad event, filled through the nested Builder, and flattens them into a
 * Bundle in which only the set values appear. The mediation field starts as the ad SDK that
 * IxtafenCore reports when the object is created, and the Builder can override it.
 */
package com.ixtafen.lib.event.info;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.core.IxtafenCore;

public class AdEventInfo {
    @NonNull public final String eventName;
    @Nullable
    String adProvider, adType, adUnit, adMediation = IxtafenCore.getAdSdk(), adId, flags;
    double revenue;

    public AdEventInfo(@NonNull String eventName) {
        this.eventName = eventName;
    }

    /**
     * Null or empty strings and non-positive revenue are left out. So an object built with only an
     * event name gives an empty bundle unless the default mediation is non-empty.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (adId != null && !adId.isEmpty()) {
            bundle.putString("ad_id", adId);
        }
        if (adType != null && !adType.isEmpty()) {
            bundle.putString("ad_type", adType);
        }
        if (adProvider != null && !adProvider.isEmpty()) {
            bundle.putString("ad_provider", adProvider);
        }
        if (adUnit != null && !adUnit.isEmpty()) {
            bundle.putString("ad_unit", adUnit);
        }
        if (flags != null && !flags.isEmpty()) {
            bundle.putString("flags", flags);
        }
        if (adMediation != null && !adMediation.isEmpty()) {
            bundle.putString("ad_mediation", adMediation);
        }
        if (revenue > 0) {
            bundle.putDouble("revenue", revenue);
        }
        return bundle;
    }

    /**
     * Each setter changes the one instance made in the constructor, and build returns that same
     * instance, so setters called after build still change it.
     */
    public static class Builder {
        private final AdEventInfo adEventInfo;
        public Builder(@NonNull String eventName) {
            this.adEventInfo = new AdEventInfo(eventName);
        }

        public AdEventInfo build() {
            return adEventInfo;
        }

        public Builder setAdId(String adId) {
            adEventInfo.adId = adId;
            return this;
        }

        public Builder setAdMediation(String adMediation) {
            adEventInfo.adMediation = adMediation;
            return this;
        }

        public Builder setAdProvider(String adProvider) {
            adEventInfo.adProvider = adProvider;
            return this;
        }

        public Builder setAdType(String adType) {
            adEventInfo.adType = adType;
            return this;
        }

        public Builder setAdUnit(String adUnit) {
            adEventInfo.adUnit = adUnit;
            return this;
        }

        /**
         * Null is ignored, so flags can be replaced but never cleared.
         */
        public Builder setFlags(String flags) {
            if (flags != null) {
                adEventInfo.flags = flags;
            }
            return this;
        }

        /**
         * Overwrites any earlier flags with has_ad or no_ad.
         */
        public Builder setHasAd(boolean hasAd) {
            if (hasAd) {
                setFlags("has_ad");
            } else {
                setFlags("no_ad");
            }
            return this;
        }

        /**
         * Zero, negative and NaN values are ignored and the previous revenue is kept; for example,
         * setRevenue(0.5) followed by setRevenue(-1) leaves 0.5.
         */
        public Builder setRevenue(double revenue) {
            if (revenue > 0) {
                adEventInfo.revenue = revenue;
            }
            return this;
        }
    }
}
