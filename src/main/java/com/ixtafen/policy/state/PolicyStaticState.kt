/*
 * Holds Long bit flags in memory only, starting at zero, with the same flag rules as
 * PolicySpState.
 */
package com.ixtafen.policy.state

class PolicyStaticState: PolicyState<Long> {
    private var state = 0L


    override fun hasState(flag: Long, doAction: (() -> Unit)?): Boolean {
        val result = (state and flag) == flag
        if (result) doAction?.invoke()
        return result
    }

    override fun noState(flag: Long, addAction: (() -> Boolean)?): Boolean {
        val result = (state and flag) == 0L
        // addAction runs only when no bit of flag is set; a true result adds the flag, but the
        // returned value still reflects the state before.
        if (result && (addAction?.invoke() == true)) addState(flag)
        return result
    }

    override fun containState(flag: Long): Boolean {
        return (state and flag) != 0L
    }

    override fun addState(flag: Long) {
        state = state or flag
    }

    override fun restState() {
        state = 0L
    }

    override fun clearState(flag: Long) {
        state = state and flag.inv()
    }

    override fun update(state: PolicyState<Long>) {
        // Copies the other state's raw bits, replacing all current flags.
        this.state = state.value()
    }

    override fun value(): Long {
        return state
    }
}
