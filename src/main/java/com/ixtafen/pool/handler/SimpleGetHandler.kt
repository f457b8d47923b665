/*
 * Recomputes the value on every read by calling the supplied function with the application
 * context, which may be null. It marks its StateValue with state bit 4.
 */
package com.ixtafen.pool.handler

import android.content.Context
import com.ixtafen.pool.StatePool
import com.ixtafen.pool.StateValue

/**
 * 此类用于每次调用获取值时，获取到的都是最新值
 */
class SimpleGetHandler<K, V>(private val getValue: (Context?)->V?): ValueHandler<K, V>() {

    override fun getValue(): V? {
        return getValue.invoke(StatePool.getApplication())
    }

    override fun setStateValue(stateValue: StateValue<K, V>) {
        super.setStateValue(stateValue)
        stateValue.addState(4)
    }

}
