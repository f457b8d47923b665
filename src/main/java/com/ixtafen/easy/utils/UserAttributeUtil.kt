package com.ixtafen.easy.utils

import com.adjust.sdk.Adjust

/**
 * The user's attribution (the Adjust tracker name), matched by the "userAtt" lists of CtrlConfig.
 */
object UserAttributeUtil {
    /**
     * Checking the class first avoids NoClassDefFoundError when Adjust is not bundled.
     */
    fun getAttStr(): String =
        if (Tools.containsClass("com.adjust.sdk.Adjust")) Adjust.getAttribution()?.trackerName ?: "" else ""

    fun containUserAtt(array: Array<String>): Boolean = array.contains(getAttStr())
}
