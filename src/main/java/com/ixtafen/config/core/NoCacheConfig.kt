/*
 * Resolves each value without any local cache: a debug override, else a non-blank platform value,
 * else the caller's default marked STATIC. The chosen value is logged with its source, shown while
 * editable to the analytics observer marked REMOTE and to the config callback and observer marked
 * LOCAL, and the platform is told every read had no cached value.
 */
package com.ixtafen.config.core

import com.ixtafen.config.EwConfigSDK
import com.ixtafen.remote_config.EwAnalyticsSDK
import debug.DebugLog
import values.ConfigResult
import values.RemoteValue

internal class NoCacheConfig(source: Int): RemoteConfigBase(source) {

    override fun createValue(key: String, defaultValue: String?): ConfigResult {
        val value = (getRemoteOverride(key)
            ?: platform.getValue(key)?.takeIf { it.asString().isNotBlank() })
            ?: RemoteValue(EwAnalyticsSDK.ValueSource.STATIC, defaultValue)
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
        value.setEditable(true)
        value.setSource(EwAnalyticsSDK.ValueSource.REMOTE)
        EwAnalyticsSDK.getValueObserver()?.onGetValue(key, value)
        // The source set last is LOCAL, so even a default reaches RemoteConfigBase.getValue as
        // non-STATIC and gets converted rather than returning defValue directly.
        value.setSource(EwAnalyticsSDK.ValueSource.LOCAL)
        EwConfigSDK.getValueCallback()?.onGetValue(key, value)
        EwConfigSDK.getValueObserver()?.onGetValue(key, value)
        value.setEditable(false)
        platform.onValueRead(key, value, true)
        return value
    }

}
