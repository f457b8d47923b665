package com.ixtafen.config.pool

import com.ixtafen.config.EwConfigSDK
import com.ixtafen.pool.StateValue
import com.ixtafen.pool.handler.ValueHandler

/**
 * State pool handler of a remote parameter: loading the value asks the config's data manager,
 * which sets it from the force config or the platform.
 */
internal class RemoteValueHandler : ValueHandler<String, Any?>() {
    override fun loadValue() {
        @Suppress("UNCHECKED_CAST")
        val value = stateValue as StateValue<String, Any>
        // Checked before addState(2), so only the first load passes firstLoad true.
        val firstLoad = stateValue.noState(2)
        stateValue.addState(2)
        EwConfigSDK.dataManager.updateValueHandler(value, firstLoad)
    }
}
