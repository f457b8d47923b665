/*
 * Reads a bundled raw JSON file on a background thread and fills two maps. configMap receives the
 * "config" object's values as strings, and paramConfigs receives a Param built from each "params"
 * entry. DataManagerImp uses configMap as its LOCAL_CONFIG fallback. Until the thread finishes,
 * the maps may be empty, and any exception stops loading silently.
 */
package com.ixtafen.config.core

import android.content.Context

import com.ixtafen.analytics.config.R
import com.ixtafen.config.bean.Param
import com.ixtafen.debugger.DebuggerHelper

import org.json.JSONObject

internal object DefaultConfig {
    internal val configMap = HashMap<String, String>()
    internal val paramConfigs = HashMap<String, Param>()

    fun loadLocalFile(context: Context) {
        Thread {
            DebuggerHelper.readRawFile(context, R.raw.ew_default_config)?.let {
                try {
                    JSONObject(it).let { json ->
                        json.optJSONObject("config")?.let { config ->
                            for (key in config.keys()) {
                                // Null values are skipped with continue, and other values are
                                // stored via toString, so numbers become their text.
                                configMap[key] = config.opt(key)?.toString()?:continue
                            }
                        }
                        json.optJSONObject("params")?.let { params ->
                            for (key in params.keys()) {
                                // Entries that are not JSON objects are skipped.
                                paramConfigs[key] = Param.getInstance(params.optJSONObject(key)?:continue)
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }.start()
    }
}
