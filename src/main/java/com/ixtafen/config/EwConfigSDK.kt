package com.ixtafen.config

import android.app.Application
import com.ixtafen.config.core.DataManager
import com.ixtafen.config.core.DataManagerDefault
import com.ixtafen.config.core.DataManagerImp
import com.ixtafen.config.core.DefaultConfig
import com.ixtafen.config.debugger.Debugger
import com.ixtafen.config.interf.OnParamChangeListener
import com.ixtafen.config.interf.OnParamsListener
import com.ixtafen.config.interf.OnParamsLoadedListener
import com.ixtafen.config.notifier.AnalyticsChangeNotifier
import com.ixtafen.config.pool.FilterValueHandler
import com.ixtafen.config.util.AnalyticsVersionInfo
import com.ixtafen.config.util.ConfigLibCheck
import com.ixtafen.config.util.LibVersionInfo
import com.ixtafen.config.value.RemoteValue
import com.ixtafen.pool.StatePool
import com.ixtafen.pool.handler.ValueHandler

/**
 * Remote config: a value is taken from, in order, the force config (debug console, adb), a
 * condition of "params_config" that matches, the remote platform, the value saved from an earlier
 * read, the raw ew_default_config, and the caller's default.
 */
object EwConfigSDK {
    /**
     * The order sets the data manager ids through sourceId. Reordering changes which platform a
     * source selects.
     */
    enum class RemoteSource {
        FIREBASE,
        UMENG,
        YIFAN,
        SDKX
    }

    /** Where a value came from; a higher [value] wins. [saveAble] values are kept for later reads. */
    enum class ValueSource(val value: Int, val saveAble: Boolean) {
        STATIC(0, false),
        STATIC_FOR_USE(1, true),
        LOCAL_CONFIG(2, false),
        LOCAL_SAVED(3, false),
        REMOTE(4, true),
        CONDITION(5, true),
        FORCE_APP(6, true),
        FORCE_REMOTE(7, true),
        /**
         * Forced values from adb and the debug console are not kept for later reads.
         */
        FORCE_ADB(8, false),
        FORCE_DEBUG(9, false)
    }

    /** Reads values through one data manager. */
    class RemoteConfig internal constructor(private val manager: () -> DataManager) {
        fun get(key: String, defaultValue: String?): RemoteValue = manager().get(key, defaultValue)

        fun getStringValue(key: String, defaultValue: String): String = get(key, defaultValue).asString()

        fun getBooleanValue(key: String, defaultValue: Boolean): Boolean = get(key, defaultValue.toString()).asBoolean()
    }

    @JvmStatic
    var onParamsListener: OnParamsListener? = null

    @JvmStatic
    var onParamChangeListener: OnParamChangeListener? = null

    private val loadedListeners = AnalyticsChangeNotifier<OnParamsLoadedListener>()

    /** Until [init] runs, values come without saving from the default source. */
    internal var dataManager: DataManager = DataManagerDefault(sourceId(ConfigLibCheck.getDefaultRemoteSource()))
        /**
         * Only init replaces it.
         */
        private set

    private var initialized = false

    /**
     * The lambda reads dataManager on each call. So this object, built before init, follows the
     * manager that init installs.
     */
    private val remoteConfig = RemoteConfig { dataManager }
    private val umeng by lazy { RemoteConfig { umengManager } }
    /**
     * This is decided once, at first use. If used before init, it stays on a non-saving manager
     * for id 2 even when init later picks Umeng.
     */
    private val umengManager: DataManager by lazy {
        if (dataManager.platform.name == "umeng") dataManager else DataManagerDefault(2)
    }

    /**
     * Ids start at 1: FIREBASE gives 1, UMENG 2, YIFAN 3, SDKX 4, matching DataManager's sources.
     */
    private fun sourceId(source: RemoteSource) = source.ordinal + 1

    /**
     * Starts the remote config on [source]: records versions, loads the raw default config, lets
     * the state pool evaluate "$ft_<filter>" conditions, and starts the platform's fetch. With
     * [useCache] values are saved and outlive a remote value that disappears.
     */
    @JvmStatic
    @JvmOverloads
    fun init(application: Application, source: RemoteSource = ConfigLibCheck.getDefaultRemoteSource(), useCache: Boolean = true) {
        // A second call does nothing, even with another source or useCache.
        if (initialized) return
        initialized = true
        ConfigLibCheck.checkRemoteSource(source)
        AnalyticsVersionInfo.initialize(application)
        LibVersionInfo.initializeLib(application)
        DefaultConfig.loadLocalFile(application)
        Debugger.debugConfig
        // The pool asks each creator in turn and takes the first handler that is not null.
        @Suppress("UNCHECKED_CAST")
        StatePool.registerValueHandlerCreator({ key: String ->
            if (key.startsWith("\$ft_")) FilterValueHandler(key) else null
        } as (String) -> ValueHandler<String, Any?>)
        // Only the caching manager is handed the listeners. Without the cache, the platform is
        // started here so that loaded listeners still hear of fetches.
        dataManager = if (useCache) {
            DataManagerImp(application, source, loadedListeners)
        } else {
            DataManagerDefault(sourceId(source)).also { it.platform.initialize(application, loadedListeners) }
        }
    }

    /**
     * Listeners may be added before init, since the same notifier is handed to the platform in
     * init.
     */
    @JvmStatic
    fun addOnParamsLoadedListener(listener: OnParamsLoadedListener) = loadedListeners.addListener(listener)

    @JvmStatic
    fun removeOnParamsLoadedListener(listener: OnParamsLoadedListener) = loadedListeners.removeListener(listener)

    /**
     * Before init, reads go to the default source's manager and nothing is saved.
     */
    @JvmStatic
    @JvmOverloads
    fun get(key: String, defaultValue: String? = null): RemoteValue = dataManager.get(key, defaultValue)

    @JvmStatic
    @JvmOverloads
    fun getStringValue(key: String, defaultValue: String = ""): String = get(key, defaultValue).asString()

    @JvmStatic
    @JvmOverloads
    fun getBooleanValue(key: String, defaultValue: Boolean = false): Boolean = get(key, defaultValue.toString()).asBoolean()

    /** The values of the configured source. */
    @JvmStatic
    fun getRemoteConfig(): RemoteConfig = remoteConfig

    /** The values of Umeng remote config, whatever the configured source. */
    @JvmStatic
    fun getUMENG(): RemoteConfig = umeng
}
