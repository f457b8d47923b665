/*
 * Keeps a map of condition keys to integer-list values built by ConditionParser from an
 * extra-config JSON string. At construction the saved random-map JSON is loaded and a background
 * thread parses the stored extra config; afterwards each getCondition call asks the provider for
 * the current string and reparses only when it has changed. Both entry points synchronize on the
 * instance, so a lookup never runs alongside the background load.
 */
package com.ixtafen.config.core

import android.app.Application
import com.ixtafen.config.util.ConditionParser
import com.ixtafen.remote_config.EwAnalyticsSDK
import com.ixtafen.remote_config.shared_preferences.PreferenceStoreProvider
import org.json.JSONObject
import values.ConfigValue
import values.RemoteValue

internal class ConditionCache(application: Application, private val provider: () -> String) {

    private val prefs = PreferenceStoreProvider.get(application)
    /**
     * Parsed results served by getCondition; cleared whenever the current content is empty or
     * fails to parse.
     */
    private val conditionValues = HashMap<String, ConfigValue>()
    /**
     * Passed to every parse and saved to preferences after each successful one, so it persists
     * across runs.
     */
    private val conditionRandomJson: JSONObject
    /**
     * Last content loaded or parsed; refreshConditions compares the provider's output with it.
     */
    private var extraConfig = ""

    init {
        val conditionRandomMap = prefs.getString("conditionRandomMap", "{}")
        conditionRandomJson = try {
            JSONObject(conditionRandomMap)
        } catch (e: Exception) {
            JSONObject()
        }

        // Loading runs off the constructing thread; since loadExtraConfig is synchronized, a
        // getCondition call that arrives while it holds the lock waits for it.
        Thread(::loadExtraConfig).start()
    }

    @Synchronized
    private fun loadExtraConfig() {
        extraConfig = prefs.getString("extra_config", "")
        // Nothing stored yet: the map stays empty until the provider supplies content.
        if (extraConfig.isEmpty()) {
            return
        }
        try {
            // A null parse result leaves the map empty and the saved random map unchanged; parse
            // errors are swallowed.
            ConditionParser.parse(JSONObject(extraConfig), conditionRandomJson)?.let { randomMap ->
                prefs.edit().run {
                    putString("conditionRandomMap", conditionRandomJson.toString())
                    apply()
                }
                randomMap.forEach {
                    val (k, v) = it
                    @Suppress("UNCHECKED_CAST")
                    conditionValues[k] = RemoteValue(EwAnalyticsSDK.ValueSource.REMOTE, v as ArrayList<Int?>)
                }
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Only called from getCondition, so it runs under the instance lock.
     */
    private fun refreshConditions() {
        val newContent = provider()
        // Identical content is skipped entirely, so repeated lookups cost one string comparison.
        if (extraConfig != newContent) {
            // Updated before parsing, so an invalid string is not parsed again by later lookups
            // until the provider returns something else.
            extraConfig = newContent
            val commitField = prefs.edit()
            // Stored regardless of the parse outcome; the whole edit is applied once at the end.
            commitField.putString("extra_config", extraConfig)
            var hasError = false
            if (extraConfig.isNotEmpty()) {
                try {
                    val randomMap = ConditionParser.parse(
                        JSONObject(newContent),
                        conditionRandomJson
                    )
                    if (randomMap != null) {
                        commitField.putString(
                            "conditionRandomMap",
                            conditionRandomJson.toString()
                        )
                        try {
                            // Old entries are dropped so keys absent from the new content stop
                            // resolving.
                            conditionValues.clear()
                            randomMap.forEach {
                                val (k, v) = it
                                @Suppress("UNCHECKED_CAST")
                                conditionValues[k] =
                                    RemoteValue(
                                        EwAnalyticsSDK.ValueSource.REMOTE,
                                        v as ArrayList<Int?>
                                    )
                            }
                        } catch (ignore: Exception) {
                        }
                    } else {
                        hasError = true
                    }
                } catch (ignore: Exception) {
                    hasError = true
                }
            } else {
                hasError = true
            }
            // Empty content, a null parse result or a parse exception all leave no conditions.
            if (hasError) {
                conditionValues.clear()
            }
            commitField.apply()
        }
    }

    @Synchronized
    fun getCondition(key: String): ConfigValue? {
        refreshConditions()
        return conditionValues[key]
    }



}
