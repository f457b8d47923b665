/*
 * Connects the Umeng remote config SDK to PlatformWithConfig: getImp and update read values from
 * UMRemoteConfig, and initialize registers the SDK's fetch callbacks. When a fetch completes, the
 * config is activated. On activation, initParamsConfig parses the rules, and then a delayed task
 * sets loadState to 2 and notifies listeners. update writes at level 300 by default, the only
 * level afterUpdate acts on.
 */
package com.ixtafen.config.platform

import android.app.Application
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.debugger.Debugger
import com.ixtafen.config.interf.OnParamsLoadedListener
import com.ixtafen.config.log.ConfigLog
import com.ixtafen.config.notifier.AnalyticsChangeNotifier
import com.ixtafen.config.util.AnalyticsMemoryHandler
import com.ixtafen.config.value.InnerRemoteValue
import com.ixtafen.config.value.RemoteValueImp
import com.ixtafen.pool.StateValue
import com.umeng.cconfig.RemoteConfigSettings
import com.umeng.cconfig.UMRemoteConfig
import com.umeng.cconfig.listener.OnConfigStatusChangedListener

internal class UmengPlatform : PlatformWithConfig() {
    override val spTag: String
        get() = "umeng_config_data"
    override val name: String
        get() = "umeng"

    override fun getImp(key: String): InnerRemoteValue? {
        // Values are tagged REMOTE, so afterGetValue may bind them to a user property.
        return UMRemoteConfig.getInstance()?.getConfigValue(key)?.let {
            RemoteValueImp(EwConfigSDK.ValueSource.REMOTE, it)
        }
    }

    override fun initialize(application: Application, listener: AnalyticsChangeNotifier<OnParamsLoadedListener>) {
        // The base initialization runs before the SDK is configured.
        super.initialize(application, listener)
        ConfigLog.info("initialize Umeng Remote Config")

        val instance = UMRemoteConfig.getInstance()
        val configSettings = RemoteConfigSettings.Builder()
            .setAutoUpdateModeEnabled(false)
            .build()
        instance.setConfigSettings(configSettings)
        Debugger.addUmengInfo()
        // Stays 1 while loading; the delayed task below sets it to 2.
        loadState = 1
        instance.setOnNewConfigfecthed(object : OnConfigStatusChangedListener {
            override fun onActiveComplete() {
                // Rules are parsed synchronously, so they are in place before any listener is
                // notified.
                initParamsConfig()
                // Because this block runs later, the success log below is written before listeners
                // hear of the load.
                AnalyticsMemoryHandler.postDelay {
                    loadState = 2
                    ConfigLog.info("onParamsLoaded")
                    listener.notifyListeners(UmengParamsLoadedNotifier)
                    EwConfigSDK.onParamsListener?.onParamsLoaded()
                }
                ConfigLog.info("initialize Umeng Remote Config Success!")
            }

            override fun onFetchComplete() {
                instance.activeFetchConfig()
                ConfigLog.info("Umeng Remote Config Fetch Complete!")
            }
        })
    }

    override fun update(stateValue: StateValue<String, Any>, level: Int?): Boolean {
        val configValue = UMRemoteConfig.getInstance()?.getConfigValue(stateValue.key) ?: return false
        // A blank value such as "  " returns false and leaves the state value unchanged, as does a
        // missing instance or a null value.
        return if (configValue.isNotBlank()) {
            stateValue.setValue(configValue, level ?: 300, false)
            true
        } else {
            false
        }
    }
}
