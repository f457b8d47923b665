package com.ixtafen.config.core

import androidx.annotation.IntDef
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.debugger.Debugger
import com.ixtafen.config.platform.EmptyPlatform
import com.ixtafen.config.platform.FirebasePlatform
import com.ixtafen.config.platform.Platform
import com.ixtafen.config.platform.UmengPlatform
import com.ixtafen.config.platform.YifanPlatform
import com.ixtafen.config.util.ConfigLibCheck
import com.ixtafen.config.util.ConfigSystemProperty
import com.ixtafen.config.value.InnerRemoteValue
import com.ixtafen.config.value.RemoteValue
import com.ixtafen.config.value.RemoteValueImp
import com.ixtafen.debugger.DebuggerDataManager
import com.ixtafen.pool.StateValue

/**
 * Reads a parameter from one remote source (1 Firebase, 2 Umeng, 3 Yifan, 4 SdkX, which has no
 * config platform), below the force config of the debug console and adb.
 */
abstract class DataManager(@RemoteSource source: Int) {
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(1, 2, 3)
    annotation class LoadState

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(1, 2, 3, 4)
    annotation class RemoteSource

    /**
     * A source whose library is absent, and source 4, get EmptyPlatform.
     */
    val platform: Platform = when {
        source == 1 && ConfigLibCheck.supportFirebase -> FirebasePlatform()
        source == 2 && ConfigLibCheck.supportUmeng -> UmengPlatform()
        source == 3 && ConfigLibCheck.supportYifan -> YifanPlatform()
        else -> EmptyPlatform()
    }

    abstract fun get(key: String, defaultValue: String?): RemoteValue

    /** The value saved for key, or null; only a caching manager saves. */
    open fun loadValue(key: String): String? = null

    open fun saveValue(key: String, value: String) {}

    /**
     * firstLoad is true only the first time the state pool loads this state.
     */
    abstract fun updateValueHandler(stateValue: StateValue<String, Any>, firstLoad: Boolean)

    companion object {
        private const val ADB_SWITCH = "debug.ewanalytics.config"

        /**
         * The value set for key in the debug console (while its switch is on) or by adb
         * (`setprop debug.ewanalytics.config true` and `debug.ewanalytics.config.<key>`), else null.
         */
        @JvmStatic
        fun getForceConfig(key: String): InnerRemoteValue? {
            // The debug console wins over adb. When both are set, the console value is returned.
            if (Debugger.debuggerEnable) {
                DebuggerDataManager.POOL.getValue("config_$key").value?.let {
                    return RemoteValueImp(EwConfigSDK.ValueSource.FORCE_DEBUG, it.toString())
                }
            }
            // adb values apply only while the switch property is true. For example,
            // debug.ewanalytics.config.ad_on set to false forces ad_on to "false".
            if (ConfigSystemProperty.getBoolProperty(ADB_SWITCH)) {
                // An empty property counts as unset, so the result falls through to null.
                ConfigSystemProperty.getProperty("$ADB_SWITCH.$key")?.takeIf { it.isNotEmpty() }?.let {
                    return RemoteValueImp(EwConfigSDK.ValueSource.FORCE_ADB, it)
                }
            }
            return null
        }

        /** Puts the force config of the state's key into the state, above every other level. */
        @JvmStatic
        fun updateForceConfig(stateValue: StateValue<String, Any>) {
            getForceConfig(stateValue.key)?.let {
                stateValue.setValue(it.asString(), StateValue.LEVEL_FORCE_SET, false)
            }
        }
    }
}
