package com.ixtafen.pool.intef

import com.ixtafen.pool.StateValue

/**
 * Hears about a StateValue: its first real value, a forced re-announcement and each change.
 */
interface ValueObserver<K, V> {

    /**
     * All three default to no-ops, so an observer overrides only what it needs.
     */
    fun onValueInitialized(stateValue: StateValue<K, V>, value: V) {}

    fun onValueUpdated(stateValue: StateValue<K, V>, value: V) {}

    fun onValueChanged(stateValue: StateValue<K, V>, value: V, oldValue: V?) {}
}
