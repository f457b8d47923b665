/*
 * Keeps a set of Long bit flags in a PolicySpValue stored under spName, so every check or change
 * reads or writes the stored value.
 */
package com.ixtafen.policy.state

import android.content.Context

class PolicySpState(
    context: Context,
    spName: String,
    value: Long = 0L
) : PolicyState<Long> {

    private val state = PolicySpValue(context, spName, value)

    override fun hasState(flag: Long, doAction: (() -> Unit)?): Boolean {
        // True only if every bit of flag is set, e.g. value 0b0110 with flag 0b0100 is true and
        // with flag 0b0101 is false; a zero flag is always true.
        val result = (state.value and flag) == flag
        if (result) doAction?.invoke()
        return result
    }

    override fun noState(flag: Long, addAction: (() -> Boolean)?): Boolean {
        // True only if no bit of flag is set; the flag is then added only when addAction exists
        // and returns true, yet the result reports the state before adding.
        val result = (state.value and flag) == 0L
        if (result && (addAction?.invoke() == true)) addState(flag)
        return result
    }

    override fun containState(flag: Long): Boolean {
        return (state.value and flag) != 0L
    }

    override fun addState(flag: Long) {
        state.value = state.value or flag
    }

    override fun restState() {
        state.value = 0L
    }

    override fun clearState(flag: Long) {
        // Clears just the bits in flag, e.g. 0b0111 with flag 0b0010 leaves 0b0101.
        state.value = state.value and flag.inv()
    }

    override fun update(state: PolicyState<Long>) {
        this.state.value = state.value()
    }

    override fun value(): Long {
        return state.value
    }
}
