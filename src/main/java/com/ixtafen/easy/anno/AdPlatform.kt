/*
 * Defines the ad platform names as string constants, checked at compile time through StringDef. It
 * also has two translators that turn names reported by a mediation SDK, or already-known keys,
 * into these constants. Any name a translator does not recognise is logged as an error and becomes
 * UNKNOWN, so callers always get back one of the defined values.
 */
package com.ixtafen.easy.anno

import androidx.annotation.StringDef
import com.ixtafen.easy.utils.LogUtil

/**
 * description:广告平台定义
 */
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.LOCAL_VARIABLE,
    AnnotationTarget.TYPE_PARAMETER
)
@StringDef(
    AdPlatform.UNKNOWN,
    AdPlatform.ADMOB,
    AdPlatform.A4G,           //a4g
    AdPlatform.ADNATIVE,      //adnative
    AdPlatform.APPLOVIN,      //applovin
    AdPlatform.APPLOVIN_BIDDING,     //applovinbidding
    AdPlatform.BYTEDANCE,     //toutiao
    AdPlatform.CHARTBOOST,    //chartboost
    AdPlatform.FACEBOOK,      //facebook
    AdPlatform.HELIUM,        //helium
    AdPlatform.INMOBI,        //inmobi
    AdPlatform.INMOBI_BIDDING,     //inmobibidding
    AdPlatform.IRONSOURCE,    //ironsrc
    AdPlatform.MOBVISTA,      //mobvista
    AdPlatform.MOBVISTA_BIDDING,    //mobvistabidding
    AdPlatform.SMAATO,        //Smaato
    AdPlatform.TAPJOY_BIDDING,      //tapjoybidding
    AdPlatform.UNITY,         //unityads
    AdPlatform.VUNGLE,
    AdPlatform.FINEADBOOST,
    AdPlatform.AdColony,
    AdPlatform.FBIDDING,

)
/**
 * The annotation has SOURCE retention, so it disappears at runtime. Only the companion's constants
 * and functions remain usable in code.
 */
annotation class AdPlatform {
    companion object {
        /**
         * This is the only public constant, so code outside the module can compare results against
         * it. The other values are visible only inside the module.
         */
        const val UNKNOWN = "unknown"

        internal const val ADMOB = "admob"//Admob
        internal const val A4G = "a4g"//a4g
        internal const val ADNATIVE = "adnative"//adnative
        internal const val APPLOVIN = "applovin"//AppLovin
        internal const val APPLOVIN_BIDDING = "applovinbidding"//applovinbidding
        internal const val BYTEDANCE = "toutiao"//ByteDance
        internal const val CHARTBOOST = "chartboost"//Chartboost
        internal const val FACEBOOK = "facebook"//Facebook
        internal const val HELIUM = "helium"//Helium
        internal const val INMOBI = "inmobi"//Inmobi
        internal const val INMOBI_BIDDING = "inmobibidding"//inmobibidding
        internal const val IRONSOURCE = "ironsrc"//Ironsource
        internal const val MOBVISTA = "mobvista"//Mintegral
        internal const val MOBVISTA_BIDDING = "mobvistabidding"//mobvistabidding
        internal const val SMAATO = "smaato"//Smaato
        internal const val TAPJOY_BIDDING = "tapjoybidding"//tapjoybidding
        internal const val UNITY = "unityads"//Unity Ads
        internal const val VUNGLE = "vungle"//Vungle
        internal const val FINEADBOOST = "fineadboost"
        internal const val AdColony = "AdColony"
        internal const val FBIDDING = "fbidding"




        /**
         * Maps the network display names reported by MAX to the internal keys by exact,
         * case-sensitive match. For example, "Google AdMob" becomes "admob" and "Mintegral"
         * becomes "mobvista". "google admob" or any unlisted name is logged and returns "unknown".
         */
        fun formatMaxPlatform(name: String): String {
            return when (name) {
                "AppLovin" -> APPLOVIN //AppLovin
                "Google AdMob" -> ADMOB //Admob
                "Adnative" -> ADNATIVE //adnative
                "Facebook" -> FACEBOOK //Facebook
                "ByteDance" -> BYTEDANCE //ByteDance
                "Ironsource" -> IRONSOURCE //Ironsource
                "Unity Ads" -> UNITY //Unity Ads
                "Mintegral" -> MOBVISTA //Mintegral
                "Chartboost" -> CHARTBOOST //Chartboost
                "Inmobi" -> INMOBI //Inmobi
                "Helium" -> HELIUM //Helium
                "Vungle" -> VUNGLE //Vungle
                "Smaato" -> SMAATO //Smaato
                "Fineadboost" -> FINEADBOOST
                "AdColony" -> AdColony
                "Fbidding" -> FBIDDING
                else -> {
                    LogUtil.e("未知的平台:$name")
                    UNKNOWN
                }
            }
        }


        /**
         * Returns the name unchanged only if it is one of the keys listed below, and otherwise
         * logs it and returns UNKNOWN. For example, "ironsrc" stays "ironsrc", while "Ironsource"
         * becomes "unknown" because this function expects keys, not display names. A UNKNOWN input
         * also takes the else branch and is logged.
         */
        fun toQixunPlatform(name: String): String {
            return when (name) {
                APPLOVIN -> name
                ADMOB -> name
                ADNATIVE -> name
                FACEBOOK -> name
                BYTEDANCE -> name
                IRONSOURCE -> name
                UNITY -> name
                MOBVISTA -> name
                CHARTBOOST -> name
                FBIDDING -> name
                INMOBI -> name
                HELIUM -> name
                VUNGLE -> name
                SMAATO -> name
                A4G -> name
                INMOBI_BIDDING -> name
                MOBVISTA_BIDDING -> name
                TAPJOY_BIDDING -> name
                APPLOVIN_BIDDING -> name
                FINEADBOOST -> name
                else -> {
                    LogUtil.e("未知的平台:$name")
                    UNKNOWN
                }
            }
        }


    }
}
