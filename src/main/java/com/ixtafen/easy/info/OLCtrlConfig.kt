/*
 * Gson target for the "SDKEasy" JSON; CtrlConfig.init copies switch and each non-null part into
 * the shared config.
 */
package com.ixtafen.easy.info

import androidx.annotation.Keep

@Keep
class OLCtrlConfig {
    val switch = true
    val ctrl: CtrlConfig.Ctrl? = null

    val insCtrl: CtrlConfig.InsCtrlConfig? = null
    val videoCtrl: CtrlConfig.VideoCtrlConfig? = null
    val bannerCtrl: CtrlConfig.BannerCtrlConfig? = null
}
