/*
 * A Platform with no data behind it: get returns null, update returns false without touching the
 * state, both after-hooks do nothing and canChangeValue gives null, so a caller only sees its
 * fixed name and spTag.
 */
package com.ixtafen.config.platform

import com.ixtafen.config.value.InnerRemoteValue
import com.ixtafen.config.value.RemoteValue
import com.ixtafen.pool.StateValue

class EmptyPlatform : Platform(){
    override val name = "empty"

    override val spTag = "empty_config_data"

    override fun get(key: String) = null

    /**
     * Has no value to set, so the state keeps what it has.
     */
    override fun update(stateValue: StateValue<String, Any>, level: Int?) = false

    override fun afterUpdate(stateValue: StateValue<String, Any>, firstGet: Boolean) {}

    override fun afterGetValue(key: String, value: RemoteValue, firstGet: Boolean) {}

    override fun canChangeValue(key: String): Boolean? = null
}
