/*
 * Defines the four ad type strings plus UNKNOWN, and adds two checkers that normalise incoming
 * type strings. Both checkers behave the same way: a known type is returned as it is, and anything
 * else is logged as an error and becomes UNKNOWN.
 */
package com.ixtafen.easy.anno

import androidx.annotation.StringDef
import com.ixtafen.easy.utils.LogUtil

/**
 * description:广告类型定义
 * data:AdType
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
    AdType.UNKNOWN,
    AdType.VIDEO,                    //激励视频
    AdType.INTERSTITIAL,             //插屏
    AdType.BANNER,                   //Banner广告
    AdType.NATIVE,
)
annotation class AdType {
    companion object {
        /**
         * 未知广告类型
         */
        const val UNKNOWN = "unknown"

        /**
         * 激励视频广告.
         */
        const val VIDEO = "video"

        /**
         * 插屏广告
         */
        const val INTERSTITIAL = "interstitial"

        /**
         * Banner广告
         */
        const val BANNER = "banner"

        /**
         * native广告
         */
        const val NATIVE = "native"


        /**
         * Matching is exact and case-sensitive. For example, "video" stays "video", while "Video"
         * or "reward" is logged and returns "unknown".
         */
        internal fun formatMaxType(type: String): String {
            return when (type) {
                VIDEO -> type
                INTERSTITIAL -> type
                BANNER -> type
                NATIVE -> type
                else -> {
                    LogUtil.e("未知的广告类型:$type")
                    UNKNOWN
                }
            }
        }

        /**
         * This has the same mapping as formatMaxType.
         */
        internal fun toQixunType(type: String): String {
            return when (type) {
                VIDEO -> type
                INTERSTITIAL -> type
                BANNER -> type
                NATIVE -> type
                else -> {
                    LogUtil.e("未知的广告类型:$type")
                    UNKNOWN
                }
            }
        }
    }
}
