/*
 * Reports each key's init and changes, and sends a no-argument onParamsLoaded signal.
 */
package com.ixtafen.config.interf

import com.ixtafen.config.value.RemoteValue

interface OnParamsListener {
    fun onParamsInit(key: String, value: RemoteValue)
    fun onParamsChange(key: String, value: RemoteValue, oldValue: RemoteValue)
    fun onParamsLoaded()
}
