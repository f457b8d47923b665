/*
 * Lists the ad SDK backends that the handler layer can select. BaseHandler compares these strings
 * with ==, so callers must pass the exact mixed-case values, such as "qiXun" and not "qixun".
 */
package com.ixtafen.easy.anno

import androidx.annotation.StringDef

/**
 * description:SDK版本定义
 * data:SdkPlatform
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
    SdkPlatform.QIXUN,      //Qixun
    SdkPlatform.MAX,        //Max
    SdkPlatform.TOP_ON,     //TopOn
    SdkPlatform.UNKNOWN,    //未知
)
annotation class SdkPlatform {
    companion object {
        /**
         * Qixun
         */
        const val QIXUN = "qiXun"

        /**
         * max
         */
        const val MAX = "max"

        /**
         * topOn
         */
        const val TOP_ON = "topOn"

        /**
         * unknown
         */
        const val UNKNOWN = "unknown"

    }
}
