package com.ixtafen.pool.intef

import com.ixtafen.pool.StateValue

/**
 * May replace a StateValue's value before it is stored: the returned value is the one kept.
 */
interface ValueController<K, V> {

    /**
     * Called for the first value; return the argument to keep it unchanged.
     */
    fun onInitializeValue(stateValue: StateValue<K, V>, value: V, level: Int): V

    fun onChangeValue(stateValue: StateValue<K, V>, value: V, level: Int, oldValue: V?): V
}
