/*
 * Resolves a parameter from forced config first, then from platform when its value is not blank,
 * and otherwise wraps the caller's default as a STATIC value. It keeps no saved record of values.
 * Each lookup passes through the init listeners, the log, platform.afterGetValue and the Debugger.
 * updateValueHandler applies forced config, then hands the StateValue straight to platform.
 */
package com.ixtafen.config.core

import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.debugger.Debugger
import com.ixtafen.config.log.ConfigLog
import com.ixtafen.config.value.RemoteValue
import com.ixtafen.config.value.RemoteValueImp
import com.ixtafen.pool.StateValue

/**
 * The source id goes unchanged to DataManager, and the class adds no fields.
 */
internal class DataManagerDefault(@RemoteSource source: Int) : DataManager(source) {

    override fun get(key: String, defaultValue: String?): RemoteValue {
        var inner = getForceConfig(key)
        if (inner == null) {
            inner = platform[key]
            // A blank platform string such as "  " counts as absent, so the STATIC default wins
            // over it.
            if (inner != null && inner.asString().isBlank()) {
                inner = null
            }
            if (inner == null) {
                inner = RemoteValueImp(EwConfigSDK.ValueSource.STATIC, defaultValue)
            }
        }

        // 参数初始化
        inner.apply {
            // resetAble is true only while the two init listeners run, with FORCE_APP as
            // resetValueSource, and is set back to false right after them.
            resetAble = true
            resetValueSource = EwConfigSDK.ValueSource.FORCE_APP
            EwConfigSDK.onParamChangeListener?.onParamInit(key, this)
            EwConfigSDK.onParamsListener?.onParamsInit(key, this)
            resetAble = false
        }

        // 记录日志
        ConfigLog.i?.info(key + "=" + inner.asString(), when (inner.source) {
            EwConfigSDK.ValueSource.FORCE_DEBUG -> "来源(Def):控制台限制"
            EwConfigSDK.ValueSource.FORCE_REMOTE -> "来源(Def):服务器限制(${platform.name})"
            EwConfigSDK.ValueSource.FORCE_APP -> "来源(Def):应用限制"
            EwConfigSDK.ValueSource.FORCE_ADB -> "来源(Def):adb命令设置"
            EwConfigSDK.ValueSource.CONDITION -> "来源(Def):服务器条件匹配(${platform.name})"
            EwConfigSDK.ValueSource.REMOTE -> "来源(Def):服务器(${platform.name})"
            EwConfigSDK.ValueSource.LOCAL_SAVED -> "来源(Def):本地记录"
            EwConfigSDK.ValueSource.LOCAL_CONFIG -> "来源(Def):本地配置"
            EwConfigSDK.ValueSource.STATIC_FOR_USE -> "来源(Def):默认使用值"
            EwConfigSDK.ValueSource.STATIC -> "来源(Def):默认值"
        })
        // The third argument is always true here, whereas DataManagerImp passes whether the key
        // had no local record.
        platform.afterGetValue(key, inner, true)
        Debugger.addParamValueToDebugger(key, inner)
        return inner
    }

    override fun updateValueHandler(stateValue: StateValue<String, Any>, firstLoad: Boolean) {
        updateForceConfig(stateValue)
        platform.update(stateValue)
        ConfigLog.i?.info("获取在线参数", "[${stateValue.key}:${stateValue.asString()}]",
                stateValue.sourceLevel, platform.name)
        platform.afterUpdate(stateValue, firstLoad)
        Debugger.addParamValueToDebugger(stateValue)
    }
}
