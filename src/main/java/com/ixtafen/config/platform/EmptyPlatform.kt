package com.ixtafen.config.platform

import com.ixtafen.config.value.InnerRemoteValue
import com.ixtafen.config.value.RemoteValue
import com.ixtafen.pool.StateValue

class EmptyPlatform : Platform(){
    override fun getName() = "empty"

    override fun getSpTag() = "empty_config_data"

    /**
     * Always reports no value, so callers fall back to their own defaults.
     */
    override fun get(key: String) = null

    /**
     * Throws NotImplementedError if called; callers must not route updates here.
     */
    override fun update(stateValue: StateValue<String, Any>, level: Int?) = TODO("Not yet implemented")

    override fun afterUpdate(stateValue: StateValue<String, Any>, firstGet: Boolean) = TODO("Not yet implemented")

    override fun afterGetValue(key: String, value: RemoteValue, firstGet: Boolean) {}

    /**
     * Null leaves the decision on changing a value to the caller.
     */
    override fun canChangeValue(key: String): Boolean? = null
}
