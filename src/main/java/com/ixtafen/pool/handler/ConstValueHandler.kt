/*
 * Supplies a fixed value to a StateValue and marks that StateValue with state bit 8. The value is
 * either given directly or produced once by a loader, which receives the application context on
 * the first getValue call.
 */
package com.ixtafen.pool.handler

import android.content.Context
import com.ixtafen.pool.StatePool
import com.ixtafen.pool.StateValue

/**
 * 此类用于创建固定的一次性调用值
 */
class ConstValueHandler<K, V> private constructor(private val loadValue: ((Context?)->V?)?, private var value: V?): ValueHandler<K, V>() {

    private var initialized = false

    constructor(loadValue: (Context?)->V?): this(loadValue, null)

    constructor(value: V?): this(null, value) {
        initialized = true
    }

    override fun getValue(): V? {
        // The flag is set even when the loader returns null, so the loader never runs twice.
        if (!initialized) {
            value = loadValue?.invoke(StatePool.getApplication())
            initialized = true
        }
        return value
    }

    override fun setStateValue(stateValue: StateValue<K, V>) {
        super.setStateValue(stateValue)
        stateValue.addState(8)
    }
}
