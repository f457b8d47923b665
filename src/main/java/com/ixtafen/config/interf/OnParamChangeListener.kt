/*
 * Called per key on init and on each change; a change also receives the previous value.
 */
package com.ixtafen.config.interf

import com.ixtafen.config.value.RemoteValue

interface OnParamChangeListener {
    fun onParamInit(key: String, value: RemoteValue)
    fun onParamValueChange(key: String, value: RemoteValue, oldValue: RemoteValue)
}
