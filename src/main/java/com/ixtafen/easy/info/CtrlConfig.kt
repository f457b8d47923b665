/*
 * Holds the process-wide ad display control, filled from the JSON string SDKEasyParameter returns
 * for "SDKEasy". init parses it into OLCtrlConfig, copies the parts that are present into the
 * shared companion instance and sends a success message. Callers then ask canShow on the whole
 * config or on the Ins, Video or Banner sub-config. Every canShow works in two steps: a false
 * switch vetoes outright, then an optional Ctrl compares device, locale, user attributes, app
 * version and Android version against white lists, black lists and ranges.
 */
package com.ixtafen.easy.info

import android.content.Context
import android.os.Build

import androidx.annotation.Keep

import com.ixtafen.easy.SDKEasyMessage
import com.ixtafen.easy.SDKEasyParameter
import com.ixtafen.easy.utils.LogUtil
import com.ixtafen.easy.utils.UserAttributeUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import com.google.gson.reflect.TypeToken

import java.util.Locale

@Keep
class CtrlConfig {
    companion object {
        private const val CTRL_MAP_USER_ATT = "userAtt"
        private const val CTRL_MAP_BRAND = "brand"
        private const val CTRL_MAP_MODEL = "model"
        private const val CTRL_MAP_COUNTRY = "country"

        /**
         * Set only after a parse yields a non-null OLCtrlConfig, so missing or malformed JSON
         * leaves it false and the next init tries again.
         */
        private var isInit = false
        private var ctrlConfig = CtrlConfig()

        /**
         * Returns the shared instance without parsing, so before a successful init it holds only
         * defaults.
         */
        internal val config
            get() = ctrlConfig

        /**
         * After a success it returns the instance untouched; on any failure the defaults stay and
         * the instance is still returned.
         */
        internal fun init(): CtrlConfig {
            if (!isInit) {
                try {
                    val json = SDKEasyParameter.getString("SDKEasy", null)
                    var olconfig: OLCtrlConfig? = null
                    if (json != null) {
                        // The creators build each sub-config as an inner instance of ctrlConfig,
                        // which an inner class needs, starting from its declared defaults, so JSON
                        // that leaves a field out keeps values such as switch = true and cdTime =
                        // 60. Ctrl has no creator.
                        val gson: Gson = GsonBuilder()
                            .registerTypeAdapter(InsCtrlConfig::class.java,
                                InstanceCreator<InsCtrlConfig> { ctrlConfig.InsCtrlConfig() })
                            .registerTypeAdapter(VideoCtrlConfig::class.java,
                                InstanceCreator<VideoCtrlConfig> { ctrlConfig.VideoCtrlConfig() })
                            .registerTypeAdapter(BannerCtrlConfig::class.java,
                                InstanceCreator<BannerCtrlConfig> { ctrlConfig.BannerCtrlConfig() })
                            .create()
                        try {
                            // A malformed string is swallowed, leaving olconfig null, so nothing
                            // is copied and isInit stays false.
                            olconfig = gson.fromJson<OLCtrlConfig>(json, object : TypeToken<OLCtrlConfig>() {}.type)
                        } catch (e: Exception) {

                        }
                    }
                    // Each part replaces the current one only when present; an absent part keeps
                    // what ctrlConfig already holds.
                    if (olconfig != null) {
                        if (olconfig.ctrl != null) {
                            ctrlConfig.ctrl = olconfig.ctrl
                        }
                        if (olconfig.insCtrl != null) {
                            ctrlConfig.insCtrl = olconfig.insCtrl!!
                        }
                        if (olconfig.videoCtrl != null) {
                            ctrlConfig.videoCtrl = olconfig.videoCtrl!!
                        }
                        if (olconfig.bannerCtrl != null) {
                            ctrlConfig.bannerCtrl = olconfig.bannerCtrl!!
                        }
                        // Copied unconditionally; OLCtrlConfig starts switch at true, so JSON with
                        // no switch key sets it to true.
                        ctrlConfig.switch = olconfig.switch
                        isInit = true
                        LogUtil.i("Config Init Success!")

                        // Sent after every field is copied, so anything reacting to it reads the
                        // new values.
                        SDKEasyMessage.send("sdkEasy_config_init_success", true)
                    }
                } catch (e: Exception) {
                    LogUtil.exception(e)
                }
            }

            return ctrlConfig
        }
    }

    internal var switch = true
    internal var ctrl: Ctrl? = null

    /**
     * Defaults until init copies parsed sub-configs in; init assigns new objects, so a sub-config
     * fetched earlier keeps its old values.
     */
    internal var insCtrl = InsCtrlConfig()
    internal var videoCtrl = VideoCtrlConfig()
    internal var bannerCtrl = BannerCtrlConfig()

    fun getInsCtrl() = insCtrl

    fun getVideoCtrl() = videoCtrl

    fun getBannerCtrl() = bannerCtrl

    /**
     * Example: switch = true with ctrl = null gives true; switch = false gives false without
     * looking at ctrl.
     */
    fun canShow(context: Context): Boolean {
        if (!switch) {
            return false
        }
        return ctrl?.check(context) ?: true
    }

    @Keep
    inner class Ctrl {
        /**
         * Keys are userAtt, brand, model or country; each maps to values to match, and an empty
         * array disables that key.
         */
        val whiteMap = mutableMapOf<String, Array<String>>()
        val blackMap = mutableMapOf<String, Array<String>>()
        /**
         * Two-element bounds, read by check as an allowed [low, high] when both are non-negative,
         * otherwise as a negated range to exclude.
         */
        val appVer = intArrayOf(0, 0)
        val androidVer = intArrayOf(0, 0)

        /**
         * Whitelist test for one key: the device passes only if its value is in the array. brand
         * is compared with Build.MANUFACTURER, country with the default Locale, and unknown keys
         * pass.
         */
        private fun ctrlCheckWhileMap(value: String, array: Array<String>): Boolean {
            return when (value) {
                CTRL_MAP_USER_ATT -> {
                    if (!UserAttributeUtil.containUserAtt(array)) {
                        return false
                    }
                    true
                }

                CTRL_MAP_BRAND -> {
                    if (!array.contains(Build.MANUFACTURER)) {
                        return false
                    }
                    true
                }

                CTRL_MAP_MODEL -> {
                    if (!array.contains(Build.MODEL)) {
                        return false
                    }
                    true
                }

                CTRL_MAP_COUNTRY -> {
                    if (!array.contains(Locale.getDefault().country)) {
                        return false
                    }
                    true
                }

                else -> true
            }
        }


        /**
         * Blacklist test: the device fails if its value is in the array; here brand is compared
         * with Build.BRAND.
         */
        private fun ctrlCheckBlackMap(value: String, array: Array<String>): Boolean {
            return when (value) {
                CTRL_MAP_USER_ATT -> {
                    if (UserAttributeUtil.containUserAtt(array)) {
                        return false
                    }
                    true
                }

                CTRL_MAP_BRAND -> {
                    if (array.contains(Build.BRAND)) {
                        return false
                    }
                    true
                }

                CTRL_MAP_MODEL -> {
                    if (array.contains(Build.MODEL)) {
                        return false
                    }
                    true
                }

                CTRL_MAP_COUNTRY -> {
                    if (array.contains(Locale.getDefault().country)) {
                        return false
                    }
                    true
                }

                else -> true
            }
        }

        /**
         * Runs whitelist, blacklist, app version and Android version in that order and returns
         * false at the first failure. Example: whiteMap country = [US, GB] with default locale
         * country DE returns false.
         */
        fun check(context: Context): Boolean {
            LogUtil.i("country:${Locale.getDefault().country},"
                    + "brand:${Build.MANUFACTURER},"
                    + "model:${Build.MODEL},"
                    + "userAtt:${UserAttributeUtil.getAttStr()}")

            // Fields may be left null when the instance is created by Gson
            if (!whiteMap.isNullOrEmpty()) {
                val keys = whiteMap.keys
                for (k in keys) {
                    val array = whiteMap[k]
                    if (array == null || array.isEmpty()) {
                        continue
                    }
                    if (!ctrlCheckWhileMap(k, array)) {
                        return false
                    }
                }
            }

            if (!blackMap.isNullOrEmpty()) {
                val keys = blackMap.keys
                for (k in keys) {
                    val array = blackMap[k]
                    if (array == null || array.isEmpty()) {
                        continue
                    }
                    if (!ctrlCheckBlackMap(k, array)) {
                        return false
                    }
                }
            }

            if (appVer != null && appVer.isNotEmpty()) {
                val packInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                // Both bounds non-negative: versionCode must lie in [appVer[0], appVer[1]]
                // inclusive; e.g. [10, 20] rejects 25, and [0, 0] lets only versionCode 0 pass.
                if (appVer[0] >= 0 && appVer[1] >= 0) {
                    if (packInfo.versionCode < appVer[0] || packInfo.versionCode > appVer[1]) {
                        return false
                    }
                } else {
                    // Otherwise the negated bounds name an excluded range: [-10, -20] rejects
                    // versionCode 10 through 20 and allows the rest.
                    if (packInfo.versionCode >= -appVer[0] && packInfo.versionCode <= -appVer[1]) {
                        return false
                    }
                }
            }

            if (androidVer != null && androidVer.isNotEmpty()) {
                val sdk = Build.VERSION.SDK_INT
                // Same rules on Build.VERSION.SDK_INT: [21, 28] rejects SDK 30, while [-21, -28]
                // rejects 21 through 28.
                if (androidVer[0] >= 0 && androidVer[1] >= 0) {
                    if (sdk < androidVer[0] || sdk > androidVer[1]) {
                        return false
                    }
                } else {
                    if (sdk >= -androidVer[0] && sdk <= -androidVer[1]) {
                        return false
                    }
                }
            }

            return true
        }
    }

    /**
     * canShow uses only switch and ctrl; cdTime, offset, resetAfVideoTime and step are plain
     * settings with the listed defaults.
     */
    @Keep
    inner class InsCtrlConfig {
        var switch = true
        var cdTime = 60
        var offset = 0
        var resetAfVideoTime = 0
        var step = 0
        /**
         * A val with a null initializer, so a value can only come from JSON parsing.
         */
        val ctrl: Ctrl? = null

        /**
         * Same two steps as the outer canShow; the Video and Banner sub-configs below repeat them.
         */
        fun canShow(context: Context): Boolean {
            if (!switch) {
                return false
            }
            return ctrl?.check(context) ?: true
        }
    }

    @Keep
    inner class VideoCtrlConfig {
        var switch = true
        val ctrl: Ctrl? = null

        fun canShow(context: Context): Boolean {
            if (!switch) {
                return false
            }
            return ctrl?.check(context) ?: true
        }
    }

    @Keep
    inner class BannerCtrlConfig {
        var switch = true
        val ctrl: Ctrl? = null

        fun canShow(context: Context): Boolean {
            if (!switch) {
                return false
            }
            return ctrl?.check(context) ?: true
        }
    }

}
