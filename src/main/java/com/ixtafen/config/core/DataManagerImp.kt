/*
 * Stores resolved parameter values in SharedPreferences as one JSON object under platform.spTag,
 * and combines them with forced, platform, bundled and static values when a key is read. The init
 * block loads that JSON into localMap, moving data over from an older "config_data" entry when
 * needed, and then initializes platform. loadValue reads from memory, while saveValue also writes
 * to the preferences. get() compares the saved value with the pushed one and uses source priority
 * and platform.canChangeValue to keep, replace or save it, calling the SDK listeners along the
 * way. updateValueHandler makes the same three-way canChangeValue choice for incoming StateValues.
 */
package com.ixtafen.config.core

import android.app.Application
import android.content.SharedPreferences

import androidx.core.content.edit

import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.debugger.Debugger
import com.ixtafen.config.interf.OnParamsLoadedListener
import com.ixtafen.config.log.ConfigLog
import com.ixtafen.config.notifier.AnalyticsChangeNotifier
import com.ixtafen.config.util.LibVersionInfo
import com.ixtafen.config.value.RemoteValue
import com.ixtafen.config.value.RemoteValueImp
import com.ixtafen.pool.StateValue
import com.ixtafen.pool.expand.SpfHelper

import org.json.JSONObject

/**
 * Each RemoteSource is mapped to the integer id that the DataManager constructor takes.
 */
internal class DataManagerImp(application: Application, source: EwConfigSDK.RemoteSource,
                              listener: AnalyticsChangeNotifier<OnParamsLoadedListener>) :
        DataManager(when (source) {
            EwConfigSDK.RemoteSource.YIFAN -> 3
            EwConfigSDK.RemoteSource.UMENG -> 2
            EwConfigSDK.RemoteSource.FIREBASE -> 1
            EwConfigSDK.RemoteSource.SDKX -> 4
        }) {
    // While locked is set, saveValue only records keys in blocked, and the next unlocked save
    // writes them out.
    private var locked = false
    // Mirrors the object stored under platform.spTag, and every write saves the whole object back.
    private val json: JSONObject
    private val sharedPreferences: SharedPreferences
    // In-memory copy read by loadValue, updated on every save even when the disk write is
    // deferred.
    private val localMap = HashMap<String, String>()
    private val blocked = HashSet<String>()

    init {
        // The !! makes construction throw if SpfHelper returns null for this name.
        sharedPreferences = SpfHelper.getSpf("ew_analytics")!!
        var config = sharedPreferences.getString(platform.spTag, "{}") ?: "{}"
        // Runs only when the library was upgraded from a version below 42 and the current entry
        // has two characters, such as the "{}" default. Example: spTag holds "{}" and config_data
        // holds {"a":"1"}, so the latter is copied under spTag and parsed.
        if (LibVersionInfo.libUpgradeFromVersion < 42 && config.length == 2) {
            // 迁移旧版本保存在 config_data 中的数据
            val localJson = sharedPreferences.getString("config_data", "{}") ?: "{}"
            if (localJson.length > 2) {
                sharedPreferences.edit {
                    putString(platform.spTag, localJson)
                }
            }
            config = localJson
        }
        // Unparseable stored text falls back to an empty object, so init starts with no saved
        // values instead of failing.
        json = try {
            JSONObject(config)
        } catch (e: Exception) {
            JSONObject()
        }
        for (key in json.keys()) {
            // optString keeps each stored value as text, including numbers or nested objects.
            localMap[key] = json.optString(key)
        }
        // platform is initialized only after localMap is filled.
        platform.initialize(application, listener)
    }

    override fun loadValue(key: String): String? = localMap[key]

    // Example: saving "a" while locked only updates localMap and adds "a" to blocked. A later
    // unlocked save of "b" copies localMap["a"] into json, puts b, and writes everything at once.
    override fun saveValue(key: String, value: String) {
        localMap[key] = value
        if (locked) {
            blocked.add(key)
        } else {
            locked = true
            try {
                if (blocked.isNotEmpty()) {
                    // Iterates over a copy, and a blocked key with no localMap entry is skipped.
                    for (str in HashSet(blocked)) {
                        localMap[str]?.let { s ->
                            json.put(str, s)
                        }
                    }
                    blocked.clear()
                }
                json.put(key, value)
                sharedPreferences.edit {
                    putString(platform.spTag, json.toString())
                }
            } catch (ignored: Exception) {
            }
            // Any Exception from the JSON or preferences write is dropped, and locked is reset so
            // later saves are not stuck.
            locked = false
        }
    }

    override fun get(key: String, defaultValue: String?): RemoteValue {
        ConfigLog.i?.info("开始获取参数[$key]")

        // load recode
        val local = loadValue(key)?.let {
            RemoteValueImp(EwConfigSDK.ValueSource.LOCAL_SAVED, it)
        }

        // 获取初始值
        val push = getForceConfig(key) ?: platform[key]?.takeIf { it.asString().isNotBlank() }
        var value = push
        // ValueSource.value ranks sources. A push ranked FORCE_ADB or higher is returned as is,
        // with no listener call or save.
        if (push == null || push.source.value < EwConfigSDK.ValueSource.FORCE_ADB.value) {
            // With no local record, the value is the push, else the DefaultConfig entry, else a
            // STATIC value holding defaultValue.
            if (local == null) {
                if (push == null) {
                    value = DefaultConfig.configMap[key]?.let {
                        RemoteValueImp(EwConfigSDK.ValueSource.LOCAL_CONFIG, it)
                    }
                    if (value == null) {
                        value = RemoteValueImp(EwConfigSDK.ValueSource.STATIC, defaultValue)
                    }
                }
                // Init listeners run when canChangeValue is not true (false or null) or when
                // nothing was pushed. A non-null result from clearProxyValue replaces the value.
                if (platform.canChangeValue(key) != true || push == null) {
                    value!!.apply {
                        resetAble = true
                        resetValueSource = EwConfigSDK.ValueSource.FORCE_APP
                        EwConfigSDK.onParamsListener?.onParamsInit(key, this)
                        EwConfigSDK.onParamChangeListener?.onParamInit(key, this)
                        resetAble = false
                    }.clearProxyValue()?.let {
                        value = it
                    }
                }
                val data = value!!
                // Only saveAble sources with non-empty text are recorded, so a later call finds
                // them as LOCAL_SAVED.
                if (data.source.saveAble && data.asString().isNotEmpty()) {
                    saveValue(key, data.asString())
                }
            } else if (push != null) {
                // A differing push ranked REMOTE or higher is settled by canChangeValue. True
                // takes and saves the push, false keeps the local value, and null lets the change
                // listeners adjust the push.
                if (push.source.value >= EwConfigSDK.ValueSource.REMOTE.value
                    && local.asString() != push.asString()) {
                    when (platform.canChangeValue(key)) {
                        true -> {
                            EwConfigSDK.onParamsListener?.onParamsChange(key, push, local)
                            EwConfigSDK.onParamChangeListener?.onParamValueChange(key, push, local)
                            if (push.source.saveAble) {
                                saveValue(key, push.asString())
                            }
                            // The returned value carries FORCE_REMOTE as its source, with the
                            // push's text.
                            value = RemoteValueImp(EwConfigSDK.ValueSource.FORCE_REMOTE, push.asString())
                        }
                        false -> {
                            // Keeps the saved text but resets its source to FORCE_REMOTE.
                            value = local.apply {
                                resetSource(EwConfigSDK.ValueSource.FORCE_REMOTE)
                            }
                        }
                        else -> {
                            value = push.apply {
                                resetAble = true
                                resetValueSource = EwConfigSDK.ValueSource.FORCE_APP
                                EwConfigSDK.onParamsListener?.onParamsChange(key, this, local)
                                EwConfigSDK.onParamChangeListener?.onParamValueChange(key, this, local)
                                resetAble = false
                            }.clearProxyValue()?:push
                            // Saved only when the listeners' result differs from the local record.
                            if (value!!.asString() != local.asString() && value!!.source.saveAble) {
                                saveValue(key, value!!.asString())
                            }
                        }
                    }
                } else if (push.source.saveAble) {
                    // An equal or lower-ranked push is returned as is and, when saveAble,
                    // overwrites the local record.
                    saveValue(key, value!!.asString())
                }
            } else {
                // Nothing was pushed but a saved value exists, so it is returned as LOCAL_SAVED.
                value = local
            }
        }

        ConfigLog.i?.info("$key=${value!!.asString()}", when (value!!.source) {
            EwConfigSDK.ValueSource.FORCE_DEBUG -> "来源:控制台限制"
            EwConfigSDK.ValueSource.FORCE_REMOTE -> "来源:服务器限制(${platform.name})"
            EwConfigSDK.ValueSource.FORCE_APP -> "来源:应用限制"
            EwConfigSDK.ValueSource.FORCE_ADB -> "来源:adb命令设置"
            EwConfigSDK.ValueSource.CONDITION -> "来源:服务器条件匹配(${platform.name})"
            EwConfigSDK.ValueSource.REMOTE -> "来源:服务器(${platform.name})"
            EwConfigSDK.ValueSource.LOCAL_SAVED -> "来源:本地记录"
            EwConfigSDK.ValueSource.LOCAL_CONFIG -> "来源:本地配置"
            EwConfigSDK.ValueSource.STATIC_FOR_USE -> "来源:默认使用值"
            EwConfigSDK.ValueSource.STATIC -> "来源:默认值"
        })
        // The third argument tells platform whether the key had no local record before this call.
        platform.afterGetValue(key, value!!, local == null)
        Debugger.addParamValueToDebugger(key, value!!)
        return value!!
    }

    override fun updateValueHandler(stateValue: StateValue<String, Any>, firstLoad: Boolean) {
        updateForceConfig(stateValue)
        val canChange = platform.canChangeValue(stateValue.key)
        if (canChange == true) {
            platform.update(stateValue, 500)
        } else if (canChange == false) {
            // When canChangeValue is false, platform is not updated. The StateValue is set to its
            // own current value, and a null value leaves it untouched.
            stateValue.value?.let { oValue ->
                stateValue.setValue(oValue, 500, false)
            }
        } else if (canChange == null) {
            platform.update(stateValue)
        }
        ConfigLog.i?.info("获取在线参数", "[${stateValue.key}:${stateValue.asString()}]",
                stateValue.sourceLevel, platform.name)
        platform.afterUpdate(stateValue, firstLoad)
        Debugger.addParamValueToDebugger(stateValue)
    }
}
