/*
 * Serves config values through a platform while keeping a persisted cache of the last value handed
 * out for each key, so later reads can compare fresh platform values against it. The constructor
 * loads that cache from shared preferences into a JSON object and a string map, then initializes
 * the platform. createValue picks between debug override, platform, cached and default values,
 * lets registered observers see or edit the result, and writes the chosen string back through
 * saveValue.
 */
package com.ixtafen.config.core

import android.app.Application
import callback.ConfigUpdateCallback
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.EwConfigSDK.RemoteSource
import com.ixtafen.config.util.SessionCounter
import com.ixtafen.remote_config.EwAnalyticsSDK
import com.ixtafen.remote_config.shared_preferences.PreferenceStoreProvider
import debug.DebugLog
import event.ListenerHolder
import org.json.JSONObject
import values.ConfigResult
import values.ConfigValue
import values.RemoteValue

internal class CachedConfig(
    application: Application,
    source: RemoteSource,
    listener: ListenerHolder<ConfigUpdateCallback>
): RemoteConfigBase(
    when (source) {
        /**
         * The source enum becomes the integer code that RemoteConfigBase uses to choose a
         * platform, 1 through 5 in this order.
         */
        RemoteSource.FIREBASE -> 1
        RemoteSource.UMENG -> 2
        RemoteSource.YIFAN -> 3
        RemoteSource.CUSTOM -> 4
        RemoteSource.IXTAFEN -> 5
    }
) {

    private val prefs = PreferenceStoreProvider.get(application)
    // String copy of every cached key, read by createValue as the previously delivered value;
    // saveValue updates it before touching the JSON.
    private val localValues = HashMap<String, String>()
    // Keys whose save arrived while another save was running; they are merged into remoteJson at
    // the start of the next save that is not nested.
    private val pendingKeys = HashSet<String>()
    // Parsed form of the cache entry under the platform's cache key; its serialized text is what
    // saveValue writes back.
    private val remoteJson: JSONObject

    init {
        // The platform property is set up in the base constructor, so its cache key is already
        // available here.
        var jsonStr = prefs.getString(platform.getCacheKey(), "{}")
        // Copy values saved under "config_data" to the platform's key
        if (SessionCounter.getCounter() < 42 && jsonStr.length == 2) {
            // A two-character result such as the "{}" default counts as no cache, so the older
            // entry is read instead.
            jsonStr = prefs.getString("config_data", "{}")
            // Only a non-trivial older entry is copied, so later starts find it under the platform
            // key.
            if (jsonStr.length > 2) {
                prefs.edit().apply {
                    putString(platform.getCacheKey(), jsonStr)
                    apply()
                }
            }
        }
        // Malformed cache text yields an empty object instead of failing construction.
        remoteJson = try {
            JSONObject(jsonStr)
        } catch (e: Exception) {
            JSONObject()
        }
        // optString turns numeric or nested entries into strings, so localValues holds text only.
        remoteJson.keys().forEach { key ->
            val value = remoteJson.optString(key)
            localValues[key] = value
        }
        platform.initialize(application, listener)
    }

    private var saving = false
    // Persists one key; the saving flag detects a call made while a save is still running and
    // defers that key to pendingKeys instead of writing mid-save.
    private fun saveValue(key: String, value: String) {
        localValues[key] = value
        if (saving) {
            pendingKeys.add(key)
        } else {
            saving = true
            try {
                // Queued keys take their newest value from localValues; a key missing there is
                // skipped.
                if (pendingKeys.isNotEmpty()) {
                    val keys = HashSet(pendingKeys)
                    pendingKeys.clear()
                    for (k in keys) {
                        val pendingValue = localValues[k] ?: continue
                        remoteJson.put(k, pendingValue)
                    }
                }
                remoteJson.put(key, value)
                prefs.edit().apply {
                    putString(platform.getCacheKey(), remoteJson.toString())
                    apply()
                }
            } catch (e: Exception) {
            }
            // Reset outside the try so a failed write does not block later saves; localValues
            // already holds the new value even if persisting failed.
            saving = false
        }
    }

    // Takes a debug override, else a non-blank platform value, and then the cached value decides
    // the outcome. Example: cached "a", platform REMOTE "b" and canUpdate(key) false returns the
    // cached "a"; with canUpdate true it fires onValueChanged, saves "b" and returns it.
    override fun createValue(key: String, defaultValue: String?): ConfigResult {
        val backupValue = localValues[key]?.let {
            RemoteValue(EwAnalyticsSDK.ValueSource.LOCAL, it)
        }
        var value: ConfigValue? = getRemoteOverride(key)
        if (value == null) {
            value = platform.getValue(key)?.takeIf {
                it.asString().isNotBlank()
            }
        }
        // No cached value yet: this is the first read of the key, and the result is saved in
        // either branch.
        if (backupValue == null) {
            val remoteValue = value
            // Without an override or platform value, the caller's default becomes a STATIC value.
            value = value ?: RemoteValue(EwAnalyticsSDK.ValueSource.STATIC, defaultValue)
            // When canUpdate is not true or the platform had nothing, observers may edit the
            // value: the analytics observer sees it marked REMOTE, the config observer and
            // callback see it marked LOCAL, and any override they set replaces it.
            if (platform.canUpdate(key) != true || remoteValue == null) {
                value.apply {
                    setEditable(true)
                    setSource(EwAnalyticsSDK.ValueSource.REMOTE)
                }
                EwAnalyticsSDK.getValueObserver()?.onGetValue(key, value)
                value.apply {
                    setSource(EwAnalyticsSDK.ValueSource.LOCAL)
                }
                EwConfigSDK.getValueObserver()?.onGetValue(key, value)
                EwConfigSDK.getValueCallback()?.onGetValue(key, value)
                value.setEditable(false)
                value = value?.getOverrideValue() ?: value
            }
            // A result still marked STATIC saves the raw default, so the next read finds a cached
            // value and takes the later branches.
            if (value.getSource() == EwAnalyticsSDK.ValueSource.STATIC && defaultValue != null) {
                saveValue(key, defaultValue)
            } else {
                saveValue(key, value.asString())
            }
        } else if (value != null && value.getSource() == EwAnalyticsSDK.ValueSource.REMOTE && backupValue.asString() != value.asString()) {
            // The platform value differs from the cache: true accepts it, false keeps the cached
            // value, and null lets observers decide and possibly override it.
            val pass = platform.canUpdate(key)
            when (pass) {
                true -> {
                    EwConfigSDK.getValueObserver()?.onValueChanged(key, value, backupValue)
                    EwConfigSDK.getValueCallback()?.onValueChanged(key, value, backupValue)
                    saveValue(key, value.asString())
                }
                false -> {
                    // Ignore value
                    value = backupValue
                }
                else -> {
                    value.apply {
                        setEditable(true)
                        setSource(EwAnalyticsSDK.ValueSource.REMOTE)
                    }
                    EwAnalyticsSDK.getValueObserver()?.onValueChanged(key, value, backupValue)
                    value.apply {
                        setSource(EwAnalyticsSDK.ValueSource.LOCAL)
                    }
                    EwConfigSDK.getValueObserver()?.onValueChanged(key, value, backupValue)
                    EwConfigSDK.getValueCallback()?.onValueChanged(key, value, backupValue)
                    value.setEditable(false)
                    value = value?.getOverrideValue() ?: value
                    // Saved only if observers left a value that differs from the cache.
                    if (value.asString() != backupValue.asString()) {
                        saveValue(key, value.asString())
                    }
                }
            }
        } else if (value != null) {
            // Same text as cached, or a source other than REMOTE: the cache is refreshed with it.
            saveValue(key, value.asString())
        } else {
            // Nothing from override or platform: the cached value is returned as is.
            value = backupValue
        }
        DebugLog.logger.takeIf {
            it.isEnabled()
        }?.run {
            val sourceLabel = when (value.getSource()) {
                EwAnalyticsSDK.ValueSource.STATIC -> "source:static"
                EwAnalyticsSDK.ValueSource.LOCAL -> "source:local"
                EwAnalyticsSDK.ValueSource.REMOTE -> "source:remote"
            }
            log("getValue", "[$key:${value.asString()}]", sourceLabel)
        }
        // The last argument tells the platform whether this read found no cached value.
        platform.onValueRead(key, value, backupValue == null)
        return value
    }


}
