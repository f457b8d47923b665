/*
 * Supplies config values from Firebase Remote Config. initialize sets a one-hour minimum fetch
 * interval and starts a fetch; ActivateHandler then activates whether the fetch succeeded or
 * failed, and its LoadedHandler runs initParamsConfig, sets loadState to 2 and posts the loaded
 * notification. update copies a non-blank Firebase value into a StateValue at a level picked from
 * where the value came from, unless the caller passes a level.
 */
package com.ixtafen.config.platform

import android.annotation.SuppressLint
import android.app.Application
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.interf.OnParamsLoadedListener
import com.ixtafen.config.log.ConfigLog
import com.ixtafen.config.notifier.AnalyticsChangeNotifier
import com.ixtafen.config.util.AnalyticsMemoryHandler
import com.ixtafen.config.value.FirebaseRemoteValue
import com.ixtafen.config.value.InnerRemoteValue
import com.ixtafen.pool.StateValue
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

internal class FirebasePlatform : PlatformWithConfig() {
    override val name = "firebase"

    override val spTag = "firebase_config_data"

    /**
     * Each call asks the shared FirebaseRemoteConfig instance, so it returns whatever values are
     * active at that moment.
     */
    override fun getImp(key: String): InnerRemoteValue {
        val firebase = FirebaseRemoteConfig.getInstance()
        return FirebaseRemoteValue(firebase.getValue(key))
    }

    override fun initialize(application: Application, listener: AnalyticsChangeNotifier<OnParamsLoadedListener>) {
        // super stores the Application, which setUserProperty needs later.
        super.initialize(application, listener)
        // Marks loading in progress; set to 2 once fetch and activate have ended.
        loadState = 1
        ConfigLog.info("initialize Firebase Remote Config")
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // This call is not awaited; the fetch below starts right away.
        remoteConfig.setConfigSettingsAsync(configSettings)

        // A failed fetch (offline) still activates what an earlier fetch left and ends loading.
        val activateHandler = ActivateHandler(remoteConfig, this, listener)
        remoteConfig.fetch()
            .addOnSuccessListener(activateHandler)
            .addOnFailureListener { activateHandler(null) }
    }

    override fun update(stateValue: StateValue<String, Any>, level: Int?): Boolean {
        val key = stateValue.key
        val v = FirebaseRemoteConfig.getInstance().getValue(key)
        val value = v.asString()
        // A blank value returns false and leaves the state as it was.
        if (value.isBlank()) return false

        // The default level rises with the source: static 1, default 99, remote 300; for example a
        // fetched value with level null is stored at 300, while level 5 stores it at 5 whatever
        // the source.
        when (v.source) {
            FirebaseRemoteConfig.VALUE_SOURCE_STATIC -> {
                stateValue.setValue(value, level ?: 1, false)
            }

            FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> {
                stateValue.setValue(value, level ?: 99, false)
            }

            FirebaseRemoteConfig.VALUE_SOURCE_REMOTE -> {
                stateValue.setValue(value, level ?: 300, false)
            }
        }
        return true
    }

    /**
     * Called once the fetch ends, with null on failure; the argument is never read.
     */
    private class ActivateHandler(
        private val remoteConfig: FirebaseRemoteConfig,
        private val platform: FirebasePlatform,
        private val listener: AnalyticsChangeNotifier<OnParamsLoadedListener>
    ): (Void?) -> Unit {
        override fun invoke(result: Void?) {
            // Fetched values take effect only after activate; loading finishes in LoadedHandler,
            // with the values active before when activate fails.
            val loadedHandler = LoadedHandler(platform, listener)
            remoteConfig.activate().addOnSuccessListener(loadedHandler)
                .addOnFailureListener { loadedHandler(false) }
        }

        /**
         * Called once activate ends, with false on failure; the flag is ignored, so every outcome
         * finishes loading the same way.
         */
        private class LoadedHandler(
            private val platform: FirebasePlatform,
            private val listener: AnalyticsChangeNotifier<OnParamsLoadedListener>
        ): (Boolean) -> Unit {

            @SuppressLint("VisibleForTests")
            override fun invoke(activated: Boolean) {
                platform.initParamsConfig()
                platform.loadState = 2
                ConfigLog.info("firebase初始化成功!")
                // The notification is queued only after initParamsConfig has run and loadState is
                // 2, so listeners see the finished state.
                AnalyticsMemoryHandler.postDelay {
                    notifyLoaded(listener)
                }
            }

            private fun notifyLoaded(listener: AnalyticsChangeNotifier<OnParamsLoadedListener>) {
                ConfigLog.info("onParamsLoaded")
                // Registered listeners are called first, then the single
                // EwConfigSDK.onParamsListener if one is set.
                listener.notifyListeners(ParamsLoadedNotifier)
                EwConfigSDK.onParamsListener?.onParamsLoaded()
            }

            /**
             * Stateless, so one instance serves every notification.
             */
            private object ParamsLoadedNotifier: (OnParamsLoadedListener) -> Unit {
                override fun invoke(notifier: OnParamsLoadedListener) {
                    notifier.onParamsLoaded()
                }
            }
        }
    }
}
