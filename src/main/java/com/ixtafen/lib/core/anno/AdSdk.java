package com.ixtafen.lib.core.anno;

import androidx.annotation.StringDef;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Some constants differ from their names, e.g. TopOn is "TopON"; compare by constant, not by a
 * hand-written string.
 */
@StringDef({AdSdk.MAX, AdSdk.TopOn, AdSdk.AdMob, AdSdk.IronSource, AdSdk.FineBoost, AdSdk.GroMore, AdSdk.Huawei, AdSdk.Other})
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER, ElementType.METHOD})
@Documented
public @interface AdSdk {
    // getAdSdk in IxtafenCore only returns MAX, AdMob, TopOn, Huawei or Other; the remaining
    // values are not produced by it.
    String MAX = "MAX";
    String TopOn = "TopON";
    String AdMob = "AdMob";
    String IronSource = "IronSource";
    String FineBoost = "FineBoost";
    String GroMore = "GroMore";
    String Huawei = "Huawei";
    String Other = "Other";
}
