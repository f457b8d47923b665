/*
 * Defines bit-flag state over a number type: test, add or clear flags, reset, copy another state,
 * read the value.
 */
package com.ixtafen.policy.state

interface PolicyState<T : Number> {

    fun hasState(flag: T, doAction: (()->Unit)? = null): Boolean

    fun noState(flag: T, addAction: (()->Boolean)? = null): Boolean

    fun containState(flag: T): Boolean

    fun addState(flag: T)

    fun clearState(flag: T)

    fun restState()

    fun update(state: PolicyState<T>)

    fun value(): T
}
