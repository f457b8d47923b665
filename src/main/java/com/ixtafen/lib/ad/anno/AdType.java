/*
 * Limits String parameters, fields, methods and locals to the six ad type names through Android's
 * StringDef lint check; with SOURCE retention the annotation does not exist at runtime.
 */
package com.ixtafen.lib.ad.anno;

import androidx.annotation.StringDef;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The ad types of IxtafenAd.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
@Documented
@StringDef({AdType.INTERSTITIAL, AdType.INTERSTITIAL_VIDEO, AdType.VIDEO, AdType.BANNER, AdType.SPLASH, AdType.NATIVE})
public @interface AdType {
    // These values match the literal type strings SdkEasyAdapter passes to SDKEasy, such as
    // "interstitial" and "video".
    String INTERSTITIAL = "interstitial";
    String INTERSTITIAL_VIDEO = "interstitial_video";
    String VIDEO = "video";
    String BANNER = "banner";
    String SPLASH = "splash";
    String NATIVE = "native";
}
